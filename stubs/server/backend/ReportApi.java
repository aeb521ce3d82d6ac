// Stands in for the app's back end: the reports (recharges, ledger, stock, commission, AEPS), recharge
// disputes and status checks, all read from what the other calls recorded and from the seed.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import static backend.Backend.*;

class ReportApi {
    static void register(Backend b) {
        List<JsonObject> tickets = new ArrayList<>();

        b.on("recharge-list", p -> {
            User u = b.user(p, "MESSAGE");
            return withData(ok(null, null), recharges(b, u, r -> true));
        });

        b.on("recharge-search", p -> {
            User u = b.user(p, "message");
            String mob = param(p, "mob");
            JsonArray rows = recharges(b, u, r -> r.number.equals(mob));
            if (rows.size() == 0) throw new Refused("message", "No Recharge Found for " + mob);
            return withData(ok(null, null), rows);
        });

        b.on("create-ticket", p -> {
            User u = b.user(p, "MESSAGE");
            Recharge r = recharge(b, u, param(p, "txnid"));
            if (param(p, "message").isEmpty()) throw new Refused("MESSAGE", "Please Enter Message");
            String ticket = b.nextId("TK");
            tickets.add(row("ticket", ticket, "user", u.username, "txnid", r.txnNo, "message", param(p, "message"),
                    "date", now(), "status", "Open"));
            return ok("MESSAGE", "Ticket " + ticket + " raised for " + r.txnNo);
        });

        b.on("check-status", p -> {
            Recharge r = recharge(b, b.user(p, "MESSAGE"), param(p, "txnid"));
            return row("RESPONSESTATUS", "1", "TXNO", r.txnNo, "STATUS", r.status.toUpperCase(),
                    "AMOUNT", money(r.amount), "MOBILE", r.number);
        });

        b.on("ledger-list", p -> withData(ok(null, null), newestFirst(ofUser(b.user(p, "MESSAGE"), b.ledger))));

        b.on("stock-transfer-list", p -> withData(ok(null, null), transfers(b, b.user(p, "MESSAGE"), true)));

        b.on("purchase-list", p -> withData(ok(null, null), transfers(b, b.user(p, "MESSAGE"), false)));

        b.on("my-commission", p -> {
            b.user(p, "MESSAGE");
            JsonArray rows = new JsonArray();
            for (JsonElement e : b.seed.getAsJsonArray("operators")) {
                JsonObject o = e.getAsJsonObject();
                rows.add(row("ref", str(o, "commission"), "operator", str(o, "std_op_name"), "category", str(o, "category")));
            }
            return withData(ok(null, null), rows);
        });

        b.on("aeps/banks/list", p -> withData(ok(null, null), ofUser(b.user(p, "MESSAGE"), b.seedList("aeps_banks"))));

        b.on("aeps/settlement/list", p -> withData(ok(null, null), ofUser(b.user(p, "MESSAGE"), b.seedList("aeps_settlements"))));
    }

    /** The user's recharges that pass the test, as report rows, newest first. */
    private static JsonArray recharges(Backend b, User u, Predicate<Recharge> test) {
        JsonArray rows = new JsonArray();
        for (Recharge r : b.recharges) {
            if (!r.user.equals(u.username) || !test.test(r)) continue;
            rows.add(row("t_no", r.txnNo, "t_date", r.date, "acc_name", u.name, "op_name", r.operator,
                    "rch_no", r.number, "amount", money(r.amount), "t_status", r.status, "success_opr_id", r.successId,
                    "closing_bal", money(r.closing), "opening_bal", money(r.opening), "acc_no", u.username));
        }
        return newestFirst(rows);
    }

    /** The user's recharge with that transaction no., else refused. */
    private static Recharge recharge(Backend b, User u, String txnNo) throws Refused {
        for (Recharge r : b.recharges) if (r.user.equals(u.username) && r.txnNo.equals(txnNo)) return r;
        throw new Refused("MESSAGE", "Transaction Not Found");
    }

    /** The stock transfers the user received, and with made also those he made, newest first. */
    private static JsonArray transfers(Backend b, User u, boolean made) {
        JsonArray rows = new JsonArray();
        for (JsonObject t : b.stockTransfers) {
            boolean out = str(t, "from").equals(u.username);
            if (!(out && made) && !str(t, "to").equals(u.username)) continue;
            User other = b.users.get(str(t, out ? "to" : "from"));
            rows.add(row("head", (out ? "Transferred to " : "Received from ") + other.name, "date", str(t, "date"),
                    "acc", other.username, "stock", str(t, "amount")));
        }
        return newestFirst(rows);
    }

    /** The rows that belong to the user, without their "user" field. */
    private static JsonArray ofUser(User u, Iterable<? extends JsonElement> all) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : all) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            if (o.remove("user").getAsString().equals(u.username)) rows.add(o);
        }
        return rows;
    }

    private static JsonArray newestFirst(JsonArray rows) {
        JsonArray reversed = new JsonArray();
        for (int i = rows.size() - 1; i >= 0; i--) reversed.add(rows.get(i));
        return reversed;
    }
}
