// Part of the API stand-in (see ApiStubServer): the endpoints of onboarding: the ID-check
// price and voucher (state "ixrerexPrices", per country), the registration fee charged to the
// user's card (a card whose last digits are in state "insufficientFundsCardDigits" cannot pay it,
// as a payment test card cannot; a paid fee adds the voucher and lets the ID check start), the
// ID-check SDK token (issued through IxrerexStubServer), the SDK's success callback, the licence
// photos sent by hand and the check of a local licence number in the register. The user's verification status (state
// "verificationStatus", read by ixrerex/status) moves on with each of them; the review of a check
// that is Processing (to Verified or Denied) is the back office's and is not made here.
package stubserver;

import static stubserver.ApiStubServer.API;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

import ixrerexserver.IxrerexStubServer;
import stubserver.ApiStubServer.Reply;

final class OnboardingRoutes {

    /** A local (Lithuanian) driving licence number: two letters and seven digits. */
    private static final Pattern LICENCE_NUMBER = Pattern.compile("[A-Z]{2}\\d{7}");
    /** Licence photos the manual upload needs: front, back, selfie, selfie with the licence. */
    private static final int LICENCE_PHOTOS = 4;

    private OnboardingRoutes() {
    }

    static void register(ApiStubServer s) {
        s.route("GET", API + "v2/jumio/priceAndVoucher", true, call -> {
            JsonObject price = priceOf(s, call.user);
            if (price == null) {
                return Reply.error(404, 404, "no_price", "The ID check is not offered in your country");
            }
            JsonObject o = new JsonObject();
            o.add("experience", price.get("experience"));
            o.add("registrationFee", price.get("registrationFee"));
            o.add("voucher", price.get("voucher"));
            o.add("currencySymbol", price.get("currencySymbol"));
            return Reply.json(o);
        });

        // Verified when no fee is due (or it is paid); Processing while there is no card to charge;
        // else the fee is charged to the selected card (or the first one): a declined card stays
        // Denied until another card is chosen.
        s.route("GET", API + "v2/payment/jumioRegistrationStatus", true, call -> {
            JsonObject user = call.user;
            String status;
            JsonObject card = cardToCharge(user);
            JsonObject payment = user.has("registrationPayment") ? user.getAsJsonObject("registrationPayment") : null;
            if (!feeDue(s, user)) {
                status = "Verified";
            } else if (card == null) {
                status = "Processing";
            } else if (payment != null && payment.get("cardId").getAsString().equals(card.get("id").getAsString())) {
                status = payment.get("status").getAsString();
            } else {
                JsonObject price = priceOf(s, user);
                if (price == null) {
                    return Reply.error(404, 404, "no_price", "The ID check is not offered in your country");
                }
                boolean declined = false;
                for (JsonElement e : s.list("insufficientFundsCardDigits")) {
                    declined |= e.getAsString().equals(text(card, "digits"));
                }
                status = declined ? "Denied" : "Verified";
                payment = new JsonObject();
                payment.add("cardId", card.get("id"));
                payment.add("amount", price.get("registrationFee"));
                payment.addProperty("status", status);
                user.add("registrationPayment", payment);
                if (!declined) {
                    user.addProperty("registrationFeePaid", true);
                    user.addProperty("verificationStatus", "ShowIxrerex");
                    JsonObject voucher = new JsonObject();
                    voucher.add("value", price.get("voucher"));
                    voucher.add("remainingValue", price.get("voucher"));
                    voucher.addProperty("expirationDate", System.currentTimeMillis() / 1000 + 365L * 86400);
                    voucher.add("currencySymbol", price.get("currencySymbol"));
                    voucher.add("country", user.getAsJsonObject("profile").get("currentCountry"));
                    if (!user.has("vouchers")) {
                        user.add("vouchers", new JsonArray());
                    }
                    user.getAsJsonArray("vouchers").add(voucher);
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("ixrerexPaymentStatus", status);
            return Reply.json(o);
        });

        // The SDK token, once the ID check may start (no fee due) and is not already done.
        s.route("GET", API + "ixrerex", true, call -> {
            String status = verificationStatus(s, call.user);
            if (feeDue(s, call.user) || !(status.startsWith("Show") || status.equals("ResubmitIxrerexWithNoSelfie"))) {
                return Reply.error(400, 400, "check_not_allowed", "The ID check cannot be started now");
            }
            JsonObject o = new JsonObject();
            o.addProperty("sdkToken", IxrerexStubServer.issueToken(s, call.user));
            return Reply.json(o);
        });

        // The SDK finished with success: the check waits for review.
        s.route("POST", API + "ixrerex/callback", true, call -> {
            boolean issued = false;
            for (JsonElement e : s.list("ixrerexTokens")) {
                issued |= e.getAsJsonObject().get("userId").equals(call.user.get("id"));
            }
            if (!issued) {
                return Reply.error(400, 400, "no_check", "No ID check was started");
            }
            String status = verificationStatus(s, call.user);
            if (status.startsWith("Show") || status.startsWith("Resubmit")) {
                call.user.addProperty("verificationStatus", "Processing");
            }
            return Reply.empty();
        });

        // The licence photos sent by hand: files this user uploaded, one each.
        s.route("POST", API + "auth/attachDocuments", true, call -> {
            JsonArray guids = call.json().getAsJsonArray("guids");
            Set<String> distinct = new HashSet<>();
            for (JsonElement e : guids) {
                JsonObject file = s.find("files", "guid", e.getAsString());
                if (file == null || !file.get("userId").equals(call.user.get("id"))) {
                    return Reply.error(400, 400, "unknown_file", "A photo was not uploaded");
                }
                distinct.add(e.getAsString());
            }
            if (distinct.size() != LICENCE_PHOTOS || guids.size() != LICENCE_PHOTOS) {
                return Reply.error(400, 400, "photos_missing", "Send all " + LICENCE_PHOTOS + " photos of the licence");
            }
            call.user.add("licenceDocuments", guids);
            call.user.addProperty("verificationStatus", "Processing");
            licence(call.user).addProperty("status", "PENDING");
            return Reply.empty();
        });

        // A local licence number to check again in the register: well formed and nobody else's.
        s.route("POST", API + "profile/recheckRegitra", true, call -> {
            String number = String.valueOf(call.query("licenseNumber")).trim().toUpperCase(Locale.ROOT);
            if (!"RESUBMITREGITRA".equals(text(licence(call.user), "status"))
                    && !"ResubmitRegitra".equals(verificationStatus(s, call.user))) {
                return Reply.error(400, 400, "nothing_to_check", "The driving licence needs no new number");
            }
            if (!LICENCE_NUMBER.matcher(number).matches()) {
                return Reply.error(400, 400, "invalid_licence_number", "This is not a valid driving licence number");
            }
            for (JsonElement e : s.list("users")) {
                JsonObject other = e.getAsJsonObject();
                if (!other.get("id").equals(call.user.get("id")) && number.equals(text(licence(other), "number"))) {
                    return Reply.error(400, 400, "licence_in_use", "This driving licence number belongs to another account");
                }
            }
            licence(call.user).addProperty("number", number);
            licence(call.user).addProperty("status", "OK");
            call.user.addProperty("verificationStatus", "Verified");
            return Reply.empty();
        });
    }

    /** The price of the user's country in state "ixrerexPrices", or null. */
    private static JsonObject priceOf(ApiStubServer s, JsonObject user) {
        JsonElement country = user.getAsJsonObject("profile").get("currentCountry");
        String code = country == null || country.isJsonNull()
                ? s.state().getAsJsonObject("defaults").get("country").getAsString() : country.getAsString();
        return s.find("ixrerexPrices", "country", code);
    }

    private static String verificationStatus(ApiStubServer s, JsonObject user) {
        return user.has("verificationStatus") ? user.get("verificationStatus").getAsString()
                : s.state().getAsJsonObject("defaults").get("verificationStatus").getAsString();
    }

    /** A fee is due while the price is shown, for a user without a company (bank) card, until paid. */
    private static boolean feeDue(ApiStubServer s, JsonObject user) {
        if (user.has("registrationFeePaid") && user.get("registrationFeePaid").getAsBoolean()) {
            return false;
        }
        if (!verificationStatus(s, user).equals("ShowPriceAndVoucher")) {
            return false;
        }
        for (JsonElement e : user.getAsJsonObject("profile").getAsJsonArray("cards")) {
            if (text(e.getAsJsonObject(), "origin").equals("Bank")) {
                return false;
            }
        }
        return true;
    }

    /** The selected card, else the first personal card, or null. */
    private static JsonObject cardToCharge(JsonObject user) {
        JsonObject profile = user.getAsJsonObject("profile");
        JsonObject first = null;
        for (JsonElement e : profile.getAsJsonArray("cards")) {
            JsonObject card = e.getAsJsonObject();
            if (text(card, "id").equals(text(profile, "cardId"))) {
                return card;
            }
            if (first == null && !text(card, "origin").equals("Bank")) {
                first = card;
            }
        }
        return first;
    }

    private static JsonObject licence(JsonObject user) {
        JsonObject profile = user.getAsJsonObject("profile");
        if (!profile.has("drivingLicence") || !profile.get("drivingLicence").isJsonObject()) {
            profile.add("drivingLicence", new JsonObject());
        }
        return profile.getAsJsonObject("drivingLicence");
    }

    private static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }
}
