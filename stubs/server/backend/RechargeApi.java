// Stands in for the app's back end: recharges and bill payments.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static backend.Backend.*;

class RechargeApi {
    static void register(Backend b) {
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

    /** The seed's operator with that id, or null. */
    static JsonObject operator(Backend b, String id) {
        for (JsonElement e : b.seed.getAsJsonArray("operators")) {
            if (str(e.getAsJsonObject(), "std_op_id").equals(id)) return e.getAsJsonObject();
        }
        return null;
    }
}
