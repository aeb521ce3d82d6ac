// Stands in for the app's back end: recharges and bill payments.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static backend.Backend.*;

class RechargeApi {
    static void register(Backend b) {
        b.on("load-opr", p -> {
            b.user(p, "MESSAGE");
            JsonArray rows = new JsonArray();
            for (JsonElement e : b.seed.getAsJsonArray("operators")) {
                JsonObject o = e.getAsJsonObject();
                if (str(o, "category").equalsIgnoreCase(param(p, "category"))) {
                    rows.add(row("std_op_id", str(o, "std_op_id"), "std_op_name", str(o, "std_op_name"), "status", str(o, "status")));
                }
            }
            return withData(ok(null, null), rows);
        });

        b.on("check-operator", p -> {
            b.user(p, "MESSAGE");
            for (JsonElement e : b.seed.getAsJsonArray("series")) {
                JsonObject s = e.getAsJsonObject();
                if (param(p, "mobile").startsWith(str(s, "prefix"))) {
                    JsonObject o = ok(null, null);
                    o.addProperty("OPR_NAME", str(operator(b, str(s, "operator")), "std_op_name"));
                    o.addProperty("OPR_ID", str(s, "operator"));
                    o.addProperty("CIRCLE", str(circle(b, str(s, "circle")), "NAME"));
                    return o;
                }
            }
            throw new Refused("MESSAGE", "Operator Not Found");
        });

        b.on("offers/circle-list", p -> {
            b.user(p, "MESSAGE");
            return withData(ok(null, null), b.seedList("circles"));
        });

        // ViewPlan sends the circle RechargeActivity holds: the name check-operator gave, or the picked ID
        b.on("offers/check-offer-plan", p -> {
            boolean dth = param(p, "type").equals("DTH");
            JsonObject circle = circle(b, param(p, "circle"));
            JsonArray plans = new JsonArray();
            for (JsonElement e : b.seedList(dth ? "dth_plans" : "plans")) {
                JsonObject o = e.getAsJsonObject();
                if (!str(o, "operator").equals(param(p, "operator"))) continue;
                if (!dth && circle != null && !str(o, "circle").equals(str(circle, "ID"))) continue;
                o.remove("operator");
                o.remove("circle");
                plans.add(o);
            }
            JsonObject records = new JsonObject();
            records.add("Plan", plans);
            return offers(plans, records);
        });

        b.on("offers/check-offer-view", p -> {
            JsonArray rows = offersOf(b, p);
            return offers(rows, rows);
        });

        b.on("check-offer", p -> {
            JsonObject operator = operator(b, param(p, "operator"));
            StringBuilder html = new StringBuilder("<html><body><h3>")
                    .append(operator == null ? "Unknown operator" : str(operator, "std_op_name"))
                    .append(" offers for ").append(param(p, "number")).append("</h3><ul>");
            for (JsonElement e : offersOf(b, p)) {
                JsonObject o = e.getAsJsonObject();
                html.append("<li>&#8377; ").append(str(o, "rs")).append(": ").append(str(o, "desc")).append("</li>");
            }
            return new Raw(html.append("</ul></body></html>").toString(), "text/html");
        });

        b.on("do-recharge", p -> {
            User u = b.user(p, "MESSAGE");
            JsonObject operator = operator(b, param(p, "operator"));
            String number = param(p, "number");
            double amount;
            try {
                amount = amount(p, "amount", "MESSAGE");
            } catch (Refused r) {
                return refused(u, r.getMessage());
            }
            if (operator == null) return refused(u, "Invalid Operator");
            if (str(operator, "status").equals("Stop")) return refused(u, str(operator, "std_op_name") + " is down, try later");
            if (number.isEmpty()) return refused(u, "Invalid Number");
            if (amount > u.balance) return refused(u, "Insufficient Balance");
            Recharge r = new Recharge();
            r.txnNo = b.nextId("T");
            r.date = now();
            r.user = u.username;
            r.operator = str(operator, "std_op_name");
            r.number = number;
            r.amount = amount;
            r.opening = u.balance;
            u.balance -= amount;
            r.closing = u.balance;
            r.status = "Success";
            r.successId = b.nextId("OP");
            b.recharges.add(r);
            b.ledger(u, "Recharge", r.operator, r.txnNo, "Recharge of " + number, 0, amount);
            return row("RESPONSESTATUS", "1", "MESSAGE", "Recharge Success", "Balance", money(u.balance));
        });
    }

    /** do-recharge's refusal: RechargeActivity reads the balance from it too. */
    private static JsonObject refused(User u, String message) {
        return row("RESPONSESTATUS", "0", "MESSAGE", message, "Balance", money(u.balance));
    }

    /** An offers answer (not inside "server"): status "1" with the records, "0" when there are none. */
    private static Raw offers(JsonArray rows, JsonElement records) {
        JsonObject o = new JsonObject();
        o.addProperty("status", rows.size() == 0 ? "0" : "1");
        o.add("records", records);
        return new Raw(o.toString(), "application/json");
    }

    /** The seed's offers of the "operator" param, as {rs, desc} rows. */
    private static JsonArray offersOf(Backend b, Map<String, String> p) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : b.seed.getAsJsonArray("offers")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "operator").equals(param(p, "operator"))) rows.add(row("rs", str(o, "rs"), "desc", str(o, "desc")));
        }
        return rows;
    }

    /** The seed's circle with that ID or name, or null. */
    private static JsonObject circle(Backend b, String idOrName) {
        for (JsonElement e : b.seed.getAsJsonArray("circles")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "ID").equals(idOrName) || str(c, "NAME").equals(idOrName)) return c;
        }
        return null;
    }

    /** The seed's operator with that id, or null. */
    static JsonObject operator(Backend b, String id) {
        for (JsonElement e : b.seed.getAsJsonArray("operators")) {
            if (str(e.getAsJsonObject(), "std_op_id").equals(id)) return e.getAsJsonObject();
        }
        return null;
    }
}
