// Stands in for the app's back end: members (add, list), stock transfer, payment requests and the payment
// gateway's page (which never takes a payment nor credits money).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static backend.Backend.*;

class MemberApi {
    static void register(Backend b) {
        List<JsonObject> paymentRequests = new ArrayList<>();

        seedRoute(b, "designations", "designations");

        b.on("create-account", p -> {
            User u = b.user(p, "MESSAGE");
            User m = b.newUser(p, "designations", otp(), u.username);
            b.sendSms(m.mobile, "Welcome " + m.name + ", your username is " + m.username + " and password " + m.password);
            return ok("MESSAGE", "Member " + m.name + " added with username " + m.username);
        });

        b.on("account-list", p -> {
            User u = b.user(p, "MESSAGE");
            JsonArray rows = new JsonArray();
            for (User m : b.users.values()) {
                if (!m.parent.equals(u.username)) continue;
                rows.add(row("name", m.name, "acc", m.username, "code", m.designation, "type", m.type,
                        "mobile", m.mobile, "stock", money(m.balance), "dmr", money(m.dmr)));
            }
            return withData(ok(null, null), rows);
        });

        b.on("stock-transfer", p -> {
            User u = b.user(p, "MESSAGE");
            User m = b.byMobile(param(p, "mobile"));
            if (m == null || !m.parent.equals(u.username)) throw new Refused("MESSAGE", "This mobile is not your member");
            double amount = amount(p, "amount", "MESSAGE");
            if (amount > u.balance) throw new Refused("MESSAGE", "Insufficient Balance");
            String txnNo = b.nextId("ST");
            u.balance -= amount;
            m.balance += amount;
            b.stockTransfers.add(row("txn_no", txnNo, "date", now(), "from", u.username, "to", m.username,
                    "amount", money(amount)));
            b.ledger(u, "Stock Transfer", m.name, txnNo, "Stock to " + m.username, 0, amount);
            b.ledger(m, "Stock Received", u.name, txnNo, "Stock from " + u.username, amount, 0);
            return ok("MESSAGE", "₹ " + money(amount) + " transferred to " + m.name);
        });

        seedRoute(b, "get-bank", "company_banks");

        b.on("pmt-request-insert", p -> {
            User u = b.user(p, "MESSAGE");
            String bank = param(p, "bank"), ref = param(p, "ref_no");
            if (bank.isEmpty() || ref.isEmpty()) throw new Refused("MESSAGE", "Select Bank and enter Reference No.");
            double amount = amount(p, "amount", "MESSAGE");
            paymentRequests.add(row("user", u.username, "date", now(), "bank", bank, "amount", money(amount),
                    "ref_no", ref, "status", "Pending"));
            return ok("MESSAGE", "Payment request " + ref + " received, status Pending");
        });

        seedRoute(b, "paytm-types", "paytm_types");

        b.on("paytm", p -> {
            User u = b.sessions.get(param(p, "username"));
            JsonObject type = byId(b.seedList("paytm_types"), param(p, "type"));
            return new Raw("<html><body><h3>Payment gateway</h3>"
                    + "<p>Amount: ₹ " + html(param(p, "amount")) + "</p>"
                    + "<p>Type: " + (type == null ? "-" : str(type, "name")) + "</p>"
                    + "<p>User: " + (u == null ? "unknown" : u.username + " (" + u.name + ")") + "</p>"
                    + "<p>Payment not completed: no money was taken or credited.</p></body></html>", "text/html");
        });
    }

    /** A list of the seed's, for a logged-in user. */
    private static void seedRoute(Backend b, String path, String seedName) {
        b.on(path, p -> {
            b.user(p, "MESSAGE");
            return withData(ok(null, null), b.seedList(seedName));
        });
    }

    /** The seed row with that "id", or null. */
    private static JsonObject byId(JsonArray rows, String id) {
        for (JsonElement e : rows) if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;");
    }
}
