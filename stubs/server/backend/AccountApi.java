// Stands in for the app's back end: login, OTP login, password reset, profile, news, the dashboard's summary,
// sign-up, and the change of password and MPIN.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Function;

import static backend.Backend.*;

class AccountApi {
    /** A login waiting for its OTP: the user, the OTP sent, the device it came from. */
    private static class PendingLogin {
        User user;
        String otp, device;
    }

    static void register(Backend b) {
        Map<String, PendingLogin> pending = new HashMap<>();

        b.on("validate-login-new", p -> {
            User u = b.users.get(param(p, "username"));
            if (u == null || !u.password.equals(param(p, "password"))) {
                JsonObject o = row("RESPONSESTATUS", "0", "message", "Invalid Username or Password", "user_key", "");
                return o;
            }
            String key = UUID.randomUUID().toString();
            String device = param(p, "android_id");
            String needsOtp = "0";
            if (u.device.isEmpty()) {
                u.device = device;
            }
            if (u.device.equals(device)) {
                b.sessions.put(key, u);
            } else {
                PendingLogin login = new PendingLogin();
                login.user = u;
                login.otp = otp();
                login.device = device;
                pending.put(key, login);
                b.sendSms(u.mobile, "Your login OTP is " + login.otp);
                needsOtp = "1";
            }
            JsonObject data = profile(u);
            data.addProperty("OTP", needsOtp);
            JsonArray rows = new JsonArray();
            rows.add(data);
            JsonObject o = ok("message", needsOtp.equals("1") ? "OTP Sent" : "Login Successfull");
            o.addProperty("user_key", key);
            return withData(o, rows);
        });

        b.on("validate-login-otp", p -> {
            String key = param(p, "username");
            PendingLogin login = pending.get(key);
            if (login == null || !login.otp.equals(param(p, "otp"))) {
                return row("RESPONSESTATUS", "0", "message", "Invalid OTP", "user_key", "");
            }
            pending.remove(key);
            login.user.device = login.device;
            b.sessions.put(key, login.user);
            JsonObject o = ok("message", "Login Successfull");
            o.addProperty("user_key", key);
            return o;
        });

        b.on("reset-password", p -> {
            User u = b.byMobile(param(p, "mobile"));
            if (u == null) throw new Refused("MESSAGE", "Mobile Number Not Registered");
            u.password = otp();
            b.sendSms(u.mobile, "Your new password is " + u.password);
            return ok("MESSAGE", "New password sent to your registered mobile");
        });

        b.on("profile", p -> {
            JsonArray rows = new JsonArray();
            rows.add(profile(b.user(p, "message")));
            return withData(ok("message", "Success"), rows);
        });

        b.on("news-list", p -> {
            b.user(p, "MESSAGE");
            return withData(ok(null, null), b.seedList("news"));
        });

        b.on("recharge-info", p -> {
            User u = b.user(p, "message");
            int success = 0, failure = 0, received = 0;
            double successAmt = 0, failureAmt = 0, receivedAmt = 0;
            for (Recharge r : b.recharges) {
                if (!r.user.equals(u.username)) continue;
                if (r.status.equals("Success")) {
                    success++;
                    successAmt += r.amount;
                } else if (r.status.equals("Failed")) {
                    failure++;
                    failureAmt += r.amount;
                } else {
                    received++;
                    receivedAmt += r.amount;
                }
            }
            JsonArray rows = new JsonArray();
            rows.add(row("SuccessHits", "" + success, "SuccessAmt", money(successAmt),
                    "FailureHits", "" + failure, "FailureAmt", money(failureAmt),
                    "ReceivedHits", "" + received, "ReceivedAmt", money(receivedAmt)));
            return withData(ok(null, null), rows);
        });

        b.on("designation-signup", p -> withData(ok(null, null), b.seedList("designations_signup")));

        b.on("signup", p -> {
            String password = param(p, "password");
            if (password.isEmpty()) throw new Refused("MESSAGE", "Please Enter Password");
            User u = b.newUser(p, "designations_signup", password, "");
            b.sendSms(u.mobile, "Welcome to Wellborn Group: your username is " + u.username + ", your MPIN " + u.mpin);
            return ok("MESSAGE", "Account created: your username is " + u.username);
        });

        changeSecret(b, "pass", "Password", u -> u.password, (u, v) -> u.password = v);
        changeSecret(b, "mpin", "MPIN", u -> u.mpin, (u, v) -> u.mpin = v);
    }

    /** change-pass / change-mpin: {username, old_x, new_x}; the old value must be the current one. */
    private static void changeSecret(Backend b, String x, String what, Function<User, String> get,
                                     BiConsumer<User, String> set) {
        b.on("change-" + x, p -> {
            User u = b.user(p, "MESSAGE");
            if (!get.apply(u).equals(param(p, "old_" + x))) throw new Refused("MESSAGE", "Old " + what + " is Wrong");
            if (param(p, "new_" + x).isEmpty()) throw new Refused("MESSAGE", "Please Enter New " + what);
            set.accept(u, param(p, "new_" + x));
            return ok("MESSAGE", what + " Changed Successfully");
        });
    }

    static JsonObject profile(User u) {
        return row("UName", u.name, "UMobile", u.mobile, "UType", u.type, "UBalStock", money(u.balance),
                "UUsername", u.username, "UDMRStock", money(u.dmr));
    }
}
