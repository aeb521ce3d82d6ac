// Stands in for the app's back end: DMR money transfer (customers, beneficiaries, the bank's account check
// and IMPS transfer), DMR stock moved to a member, and the DMR reports.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Backend.*;

class DmrApi {
    static final double MONTHLY_LIMIT = 25000;

    private static class Customer {
        String id, mobile, name, otp;
        boolean verified;
    }

    private static class Beneficiary {
        String id, customer, name, bank, account, ifsc, otp;
        boolean active;
    }

    static void register(Backend b) {
        Map<String, Customer> customers = new HashMap<>();
        Map<String, Beneficiary> beneficiaries = new LinkedHashMap<>();
        List<JsonObject> transfers = new ArrayList<>();
        List<JsonObject> stockTransfers = new ArrayList<>();
        for (JsonElement e : b.seed.getAsJsonArray("dmr_customers")) {
            Customer c = new Customer();
            c.id = b.nextId("C");
            c.mobile = str(e.getAsJsonObject(), "mobile");
            c.name = str(e.getAsJsonObject(), "name");
            c.verified = true;
            customers.put(c.mobile, c);
        }
        for (JsonElement e : b.seed.getAsJsonArray("dmr_beneficiaries")) {
            JsonObject o = e.getAsJsonObject();
            Beneficiary ben = new Beneficiary();
            ben.id = b.nextId("B");
            ben.customer = str(o, "customer_mob");
            ben.name = str(o, "ben_name");
            ben.bank = str(o, "bank_name");
            ben.account = str(o, "bank_acno");
            ben.ifsc = str(o, "ifsc");
            ben.active = true;
            beneficiaries.put(ben.id, ben);
        }

        b.on("dmr/customer-get", p -> {
            b.user(p, "MESSAGE");
            Customer c = customers.get(param(p, "mobile"));
            if (c == null || !c.verified) throw new Refused("MESSAGE", "Customer Not Found, Please Register");
            JsonArray rows = new JsonArray();
            rows.add(row("name", c.name, "mobile", c.mobile, "limit", money(limitLeft(transfers, c.mobile))));
            return withData(ok("MESSAGE", "Customer Found"), rows);
        });

        b.on("dmr/customer-add", p -> {
            b.user(p, "MESSAGE");
            String mobile = param(p, "mobile");
            if (!mobile.matches("\\d{10}")) throw new Refused("MESSAGE", "Invalid Mobile Number");
            if (param(p, "name").isEmpty()) throw new Refused("MESSAGE", "Please Enter Name");
            Customer c = customers.get(mobile);
            if (c != null && c.verified) throw new Refused("MESSAGE", "Customer Already Registered");
            c = new Customer();
            c.id = b.nextId("C");
            c.mobile = mobile;
            c.name = param(p, "name");
            c.otp = otp();
            customers.put(mobile, c);
            b.sendSms(mobile, "Your DMR registration OTP is " + c.otp);
            return row("RESPONSESTATUS", "1", "MESSAGE", "OTP Sent", "OTPSENT", "1");
        });

        b.on("dmr/customer-verify-otp", p -> {
            b.user(p, "MESSAGE");
            Customer c = customers.get(param(p, "mobile"));
            if (c == null || c.verified || !c.otp.equals(param(p, "otp"))) throw new Refused("MESSAGE", "Invalid OTP");
            c.verified = true;
            return ok("MESSAGE", "Customer Registered Successfully");
        });

        b.on("dmr/beneficiary-list", p -> {
            b.user(p, "MESSAGE");
            Customer c = customer(customers, param(p, "customer_mob"));
            JsonArray rows = new JsonArray();
            for (Beneficiary ben : beneficiaries.values()) {
                if (!ben.active || !ben.customer.equals(c.mobile)) continue;
                rows.add(row("ben_id", ben.id, "ben_name", ben.name, "bank_name", ben.bank, "bank_acno", ben.account,
                        "ifsc", ben.ifsc, "customer_mob", c.mobile, "customer_name", c.name, "customer_id", c.id,
                        "otp", "1"));
            }
            return withData(ok(null, null), rows);
        });

        b.on("dmr/bank-list", p -> {
            b.user(p, "MESSAGE");
            return withData(ok(null, null), b.seedList("dmr_banks"));
        });

        b.on("dmr/beneficiary-add", p -> {
            b.user(p, "MESSAGE");
            Customer c = customer(customers, param(p, "customer_mob"));
            Beneficiary ben = new Beneficiary();
            ben.customer = c.mobile;
            ben.name = param(p, "ben_name");
            ben.bank = param(p, "bank_name");
            ben.account = param(p, "bank_acno");
            ben.ifsc = param(p, "ifsc");
            if (ben.bank.isEmpty()) throw new Refused("MESSAGE", "Please Select Bank");
            if (ben.name.isEmpty() || ben.account.isEmpty() || ben.ifsc.isEmpty()) {
                throw new Refused("MESSAGE", "Please Enter Name, Account Number and IFSC");
            }
            ben.id = b.nextId("B");
            ben.otp = otp();
            beneficiaries.put(ben.id, ben);
            b.sendSms(c.mobile, "OTP to add beneficiary " + ben.name + " is " + ben.otp);
            return row("RESPONSESTATUS", "1", "MESSAGE", "OTP Sent", "BENEFICIARYID", ben.id, "OTPSENT", "1");
        });

        b.on("dmr/beneficiary-add-verify-otp", p -> {
            b.user(p, "MESSAGE");
            Beneficiary ben = beneficiaries.get(param(p, "ben_id"));
            if (ben == null || ben.active || !ben.customer.equals(param(p, "customer_mob"))) {
                throw new Refused("MESSAGE", "Invalid Beneficiary");
            }
            if (!ben.otp.equals(param(p, "otp"))) return ok("MESSAGE", "Invalid OTP, Please Try Again");
            ben.active = true;
            return ok("MESSAGE", "Beneficiary added successfully");
        });

        b.on("dmr/beneficiary-verify-account", p -> {
            b.user(p, "MESSAGE");
            Beneficiary ben = active(beneficiaries, param(p, "ben_id"));
            JsonObject o = ok("MESSAGE", "Account Verified");
            o.addProperty("TRANSACTIONSTATUS", "Success");
            o.addProperty("BENEFICIARYNAME", ben.name);
            return o;
        });

        b.on("dmr/transfer", p -> {
            User u = b.user(p, "MESSAGE");
            Beneficiary ben = active(beneficiaries, param(p, "ben_id"));
            double amount = amount(p, "Amt", "MESSAGE");
            if (amount > limitLeft(transfers, ben.customer)) throw new Refused("MESSAGE", "Monthly Limit Exceeded");
            if (amount > u.dmr) throw new Refused("MESSAGE", "Insufficient DMR Balance");
            u.dmr -= amount;
            String reference = b.nextId("IMPS");
            transfers.add(row("user", u.username, "head", ben.name, "date", now(), "acc", ben.account,
                    "stock", money(amount), "status", "Success", "successid", reference, "mobile", ben.customer,
                    "txnno", b.nextId("D")));
            JsonObject o = ok("MESSAGE", "₹" + money(amount) + " sent to " + ben.name + ", Bank Ref " + reference);
            o.addProperty("TRANSACTIONSTATUS", "Success");
            return o;
        });

        b.on("dmr/beneficiary-deactivate", p -> {
            b.user(p, "MESSAGE");
            Beneficiary ben = active(beneficiaries, param(p, "ben_id"));
            ben.otp = otp();
            b.sendSms(ben.customer, "OTP to delete beneficiary " + ben.name + " is " + ben.otp);
            return row("RESPONSESTATUS", "1", "MESSAGE", "OTP Sent", "OTPSENT", "1");
        });

        b.on("dmr/beneficiary-deactivate-verify-otp", p -> {
            b.user(p, "MESSAGE");
            Beneficiary ben = active(beneficiaries, param(p, "ben_id"));
            if (!ben.otp.equals(param(p, "otp"))) throw new Refused("MESSAGE", "Invalid OTP");
            beneficiaries.remove(ben.id);
            return ok("MESSAGE", "Beneficiary deleted successfully");
        });

        b.on("dmr-stock-transfer", p -> {
            User u = b.user(p, "MESSAGE");
            User member = b.byMobile(param(p, "mobile"));
            if (member == null || !member.parent.equals(u.username)) {
                throw new Refused("MESSAGE", "Not Your Member");
            }
            double amount = amount(p, "amount", "MESSAGE");
            if (amount > u.dmr) throw new Refused("MESSAGE", "Insufficient DMR Balance");
            u.dmr -= amount;
            member.dmr += amount;
            String txnNo = b.nextId("DS");
            stockTransfers.add(row("user", u.username, "head", member.name, "date", now(), "acc", member.username,
                    "stock", money(amount), "status", "Success", "successid", txnNo, "mobile", member.mobile,
                    "txnno", txnNo));
            return ok("MESSAGE", "₹" + money(amount) + " DMR stock transferred to " + member.name);
        });

        b.on("dmr/dmr-list", p -> withData(ok(null, null), rowsOf(transfers, b.user(p, "MESSAGE"))));

        b.on("dmr/dmr-transfer-list", p -> withData(ok(null, null), rowsOf(stockTransfers, b.user(p, "MESSAGE"))));
    }

    /** The monthly limit less the customer's transfers of this month. */
    static double limitLeft(List<JsonObject> transfers, String mobile) {
        String month = now().substring(0, 7);
        double used = 0;
        for (JsonObject t : transfers) {
            if (str(t, "mobile").equals(mobile) && str(t, "date").startsWith(month)) {
                used += Double.parseDouble(str(t, "stock"));
            }
        }
        return MONTHLY_LIMIT - used;
    }

    private static Customer customer(Map<String, Customer> customers, String mobile) throws Refused {
        Customer c = customers.get(mobile);
        if (c == null || !c.verified) throw new Refused("MESSAGE", "Customer Not Found");
        return c;
    }

    private static Beneficiary active(Map<String, Beneficiary> beneficiaries, String id) throws Refused {
        Beneficiary ben = beneficiaries.get(id);
        if (ben == null || !ben.active) throw new Refused("MESSAGE", "Invalid Beneficiary");
        return ben;
    }

    /** The user's rows of a report list. */
    private static JsonArray rowsOf(List<JsonObject> list, User u) {
        JsonArray rows = new JsonArray();
        for (JsonObject o : list) if (str(o, "user").equals(u.username)) rows.add(o);
        return rows;
    }
}
