// Part of the API stand-in (see ApiStubServer): the endpoints of the menu and account screens:
// default card, password change, account removal, the app language, pending terms and
// their confirmation, vouchers and coupons (state "coupons"), membership plans, loyalty points and
// prizes (state "loyaltyPrizes"), the referral programme (state "referralProgram") and the company
// search (state "companies"). Each works on the signed-in user's data in memory.
package stubserver;

import static stubserver.ApiStubServer.API;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubserver.ApiStubServer.Reply;

final class AccountRoutes {

    private AccountRoutes() {
    }

    static void register(ApiStubServer s) {
        JsonObject state = s.state();

        // Makes one of the user's own cards the default.
        s.route("POST", API + "payment/switchCardToken/{id}", true, call -> {
            JsonObject profile = call.user.getAsJsonObject("profile");
            for (JsonElement e : profile.getAsJsonArray("cards")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(call.param("id"))) {
                    profile.addProperty("cardId", call.param("id"));
                    return Reply.empty();
                }
            }
            return Reply.error(400, 400, "unknown_card", "No such card");
        });

        // Per-field codes (0 valid, 1 empty, 3 wrong, 4 weak): changed only when both are 0.
        s.route("POST", API + "profile/update/password", true, call -> {
            JsonObject r = call.json();
            String current = text(r, "currentPassword");
            String next = text(r, "newPassword");
            JsonObject codes = new JsonObject();
            codes.addProperty("currentPassword", current.isEmpty() ? 1 : current.equals(call.user.get("password").getAsString()) ? 0 : 3);
            codes.addProperty("newPassword", next.isEmpty() ? 1 : strong(next) ? 0 : 4);
            if (codes.get("currentPassword").getAsInt() == 0 && codes.get("newPassword").getAsInt() == 0) {
                call.user.addProperty("password", next);
            }
            return Reply.json(codes);
        });

        // Removes the account and ends its sessions.
        s.route("POST", API + "v2/forgetMe", true, call -> {
            s.list("users").remove(call.user);
            s.endSessions(call.user.get("id").getAsString());
            return Reply.empty();
        });

        // The language the user chose; the Language header of the call is kept beside it.
        s.route("POST", API + "profile/language/{language}", true, call -> {
            if (!s.list("languages").contains(new com.google.gson.JsonPrimitive(call.param("language")))) {
                return Reply.error(400, 400, "unknown_language", "Unsupported language " + call.param("language"));
            }
            call.user.addProperty("language", call.param("language"));
            call.user.addProperty("languageHeader", call.header("Language"));
            return Reply.empty();
        });

        // Terms the user has not accepted yet (user "pendingAgreements"); confirm accepts them all.
        s.route("GET", API + "pending", true, call -> Reply.json(userList(call.user, "pendingAgreements")));
        s.route("POST", API + "confirm", true, call -> {
            call.user.add("pendingAgreements", new JsonArray());
            call.user.getAsJsonObject("profile").addProperty("hasPendingAgreements", false);
            return Reply.empty();
        });

        // The user's vouchers, newest first, one page.
        s.route("GET", API + "v2/discountCoupon/{perPage}/{page}", true, call -> {
            int perPage = Integer.parseInt(call.param("perPage"));
            int page = Integer.parseInt(call.param("page"));
            JsonArray all = userList(call.user, "vouchers");
            JsonArray out = new JsonArray();
            for (int i = all.size() - 1 - (page - 1) * perPage; i >= 0 && out.size() < perPage; i--) {
                out.add(all.get(i));
            }
            return Reply.json(out);
        });

        // A code of state "coupons", once per user: a Regular one adds a voucher; a membership one
        // answers its plan information and waits for activateMembership.
        s.route("POST", API + "v2/discountCoupon/add/{code}", true, call -> {
            JsonObject coupon = couponOf(s, call.param("code"));
            if (coupon == null) {
                return Reply.error(400, 400, "unknown_coupon", "This code is not valid");
            }
            JsonArray used = userList(call.user, "usedCoupons");
            if (used.contains(coupon.get("code"))) {
                return Reply.error(400, 400, "coupon_used", "This code has already been used");
            }
            JsonObject o = new JsonObject();
            o.add("type", coupon.get("type"));
            if (coupon.get("type").getAsString().equals("Regular")) {
                used.add(coupon.get("code"));
                JsonObject voucher = new JsonObject();
                voucher.add("value", coupon.get("value"));
                voucher.add("remainingValue", coupon.get("value"));
                voucher.addProperty("expirationDate", now() + coupon.get("validDays").getAsLong() * 86400);
                voucher.add("currencySymbol", coupon.get("currencySymbol"));
                voucher.add("country", call.user.getAsJsonObject("profile").get("currentCountry"));
                userList(call.user, "vouchers").add(voucher);
                o.addProperty("message", coupon.get("value").getAsBigDecimal().stripTrailingZeros().toPlainString() + " " + coupon.get("currencySymbol").getAsString() + " added to your vouchers");
            } else {
                o.add("couponMembershipInfo", coupon.get("membership"));
            }
            return Reply.json(o);
        });

        // Starts the coupon's plan (a trial) for the user.
        s.route("POST", API + "v2/discountCoupon/activateMembership", true, call -> {
            JsonObject coupon = couponOf(s, text(call.json(), "couponCode"));
            JsonArray used = userList(call.user, "usedCoupons");
            if (coupon == null || coupon.get("type").getAsString().equals("Regular") || used.contains(coupon.get("code"))) {
                return Reply.error(400, 400, "unknown_coupon", "This code is not valid");
            }
            JsonObject info = coupon.getAsJsonObject("membership");
            JsonObject plan = planOf(s, info.get("membershipPlanId").getAsLong());
            used.add(coupon.get("code"));
            JsonObject own = new JsonObject();
            own.add("id", plan.get("id"));
            own.add("title", plan.get("title"));
            own.addProperty("status", "Active");
            own.addProperty("paymentValidTo", now() + info.get("duration").getAsLong() * 86400);
            own.addProperty("hasPendingPayment", false);
            own.add("nextPlan", null);
            own.add("exclusiveCar", plan.get("exclusiveCar"));
            JsonObject trial = new JsonObject();
            trial.add("duration", info.get("duration"));
            own.add("trial", trial);
            JsonObject profile = call.user.getAsJsonObject("profile");
            profile.add("userMembershipPlan", own);
            profile.addProperty("hasCoupon", true);
            return Reply.empty();
        });

        s.route("GET", API + "v3/membershipPlans", true, call -> {
            JsonObject o = new JsonObject();
            // Terms kept among the app's own pages ("pages/...") are given at this server's address.
            JsonArray plans = s.list("membershipPlans").deepCopy();
            for (JsonElement e : plans) {
                JsonObject plan = e.getAsJsonObject();
                if (plan.get("termsUrl").getAsString().startsWith("pages/")) plan.addProperty("termsUrl", s.baseUrl() + plan.get("termsUrl").getAsString());
            }
            o.add("memberships", plans);
            o.add("ratesPromo", null);
            return Reply.json(o);
        });

        // Points of the user (user "loyaltyPoints"), with the programme's text.
        s.route("GET", API + "loyalty/info", true, call -> {
            JsonObject o = state.getAsJsonObject("loyalty").deepCopy();
            o.addProperty("points", points(call.user));
            return Reply.json(o);
        });
        s.route("GET", API + "loyalty/prizes", true, call -> Reply.json(s.list("loyaltyPrizes")));

        // Buys a prize with points: a Coupon prize becomes a voucher of its value.
        s.route("POST", API + "loyalty/purchasePrize/{id}", true, call -> {
            JsonObject prize = s.find("loyaltyPrizes", "id", call.param("id"));
            if (prize == null) {
                return Reply.error(400, 400, "unknown_prize", "No such prize");
            }
            int price = prize.get("price").getAsInt();
            if (points(call.user) < price) {
                return Reply.error(400, 400, "not_enough_points", "Not enough points for this prize");
            }
            call.user.addProperty("loyaltyPoints", points(call.user) - price);
            if (prize.get("type").getAsString().equals("Coupon")) {
                JsonObject voucher = new JsonObject();
                voucher.add("value", prize.get("value"));
                voucher.add("remainingValue", prize.get("value"));
                voucher.addProperty("expirationDate", now() + 90 * 86400L);
                voucher.add("currencySymbol", prize.get("currencySymbol"));
                voucher.add("country", call.user.getAsJsonObject("profile").get("currentCountry"));
                userList(call.user, "vouchers").add(voucher);
            }
            return Reply.empty();
        });

        // The user's code and the programme's amounts; counts of the users who came with the code
        // (user "referredBy") and what the user earned from those who finished registering.
        s.route("GET", API + "profile/referrer", true, call -> {
            JsonObject program = state.getAsJsonObject("referralProgram");
            int started = 0;
            int completed = 0;
            for (JsonElement e : s.list("users")) {
                JsonObject u = e.getAsJsonObject();
                if (u.has("referredBy") && u.get("referredBy").getAsString().equals(call.user.get("id").getAsString())) {
                    started++;
                    completed += u.get("registered").getAsBoolean() ? 1 : 0;
                }
            }
            JsonObject o = new JsonObject();
            o.add("referralCode", call.user.getAsJsonObject("profile").get("referralCode"));
            o.add("referrerCouponAmount", program.get("referrerCouponAmount"));
            o.add("referredCouponAmount", program.get("referredCouponAmount"));
            o.addProperty("earnedAmount", completed * program.get("referrerCouponAmount").getAsDouble());
            o.addProperty("registrationStartedCount", started);
            o.addProperty("registrationCompletedCount", completed);
            o.add("currencySymbol", program.get("currencySymbol"));
            return Reply.json(o);
        });

        // Companies of a country whose name contains the text, at most maxResults.
        s.route("GET", API + "v2/autocomplete", true, call -> {
            String name = String.valueOf(call.query("name")).toLowerCase();
            int max = Integer.parseInt(String.valueOf(call.query("maxResults")));
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("companies")) {
                JsonObject c = e.getAsJsonObject();
                if (out.size() < max && c.get("country").getAsString().equals(call.query("countryCode"))
                        && c.get("name").getAsString().toLowerCase().contains(name)) {
                    out.add(c);
                }
            }
            return Reply.json(out);
        });
    }

    /** Eight characters or more with a digit, an upper-case letter and a punctuation mark (the app's rules). */
    private static boolean strong(String password) {
        return password.length() >= 8 && password.matches(".*\\d.*") && password.matches(".*\\p{Lu}.*")
                && password.matches(".*\\p{Punct}.*");
    }

    private static JsonObject couponOf(ApiStubServer s, String code) {
        for (JsonElement e : s.list("coupons")) {
            if (e.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(code.trim())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject planOf(ApiStubServer s, long id) {
        for (JsonElement e : s.list("membershipPlans")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new IllegalStateException("No membership plan " + id);
    }

    private static int points(JsonObject user) {
        return user.has("loyaltyPoints") ? user.get("loyaltyPoints").getAsInt() : 0;
    }

    /** The array user[name] (created empty when missing). */
    private static JsonArray userList(JsonObject user, String name) {
        if (!user.has(name) || !user.get(name).isJsonArray()) {
            user.add(name, new JsonArray());
        }
        return user.getAsJsonArray(name);
    }

    private static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
