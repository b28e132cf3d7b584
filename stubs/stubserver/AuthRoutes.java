// Part of the API stand-in (see ApiStubServer): the endpoints of logging in and signing up:
// the token endpoint's other grants (two-step login: 221004 with a token and masked
// contacts, then token + SMS code; Google/Facebook tokens through grant_type=external), the
// password reminder, the identity confirmation SMS, agreements, registration with per-field codes,
// the phone number update and its SMS confirmation, the profile picture upload, and the ID-check
// status. Text messages are not sent anywhere: they are kept in state "smsOutbox" ({to, text}) for
// whoever stands in for the phone; e-mails likewise in "mailOutbox".
package stubserver;

import static stubserver.ApiStubServer.API;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Pattern;

import stubserver.ApiStubServer.Call;
import stubserver.ApiStubServer.Reply;

final class AuthRoutes {

    /** Seconds an SMS code stays valid (the app's countdown). */
    private static final long CODE_LIFETIME = 120;
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final SecureRandom RANDOM = new SecureRandom();

    private AuthRoutes() {
    }

    /** A code sent by SMS: for whom, to which number, until when. */
    private record Code(String userId, String phone, String code, long expires) {
    }

    static void register(ApiStubServer s) {
        JsonObject state = s.state();
        // Two-step logins waiting for their SMS code, by login token.
        Map<String, Code> identityTokens = new HashMap<>();
        // Phone numbers waiting for confirmation, by user id.
        Map<String, Code> phoneCodes = new HashMap<>();

        // The grants the built-in token endpoint does not know; everything else goes on to it.
        s.route("POST", "/identity/core/connect/token", false, call -> {
            Map<String, String> form = call.form();
            String grantType = String.valueOf(form.get("grant_type"));
            JsonObject client = s.find("clients", "id", String.valueOf(form.get("client_id")));
            boolean knownClient = client != null && client.get("secret").getAsString().equals(form.get("client_secret"));
            List<String> scope = List.of(form.getOrDefault("scope", "").trim().split(" +"));
            if (knownClient && grantType.equals("local") && form.containsKey("username")) {
                // A user with two-step login gets a login token and must confirm by SMS first.
                JsonObject user = userByEmail(s, form.get("username"));
                if (user != null && user.get("password").getAsString().equals(form.get("password"))
                        && twoStep(user)) {
                    String token = randomDigits(32);
                    identityTokens.put(token, new Code(user.get("id").getAsString(), null, null, 0));
                    JsonObject o = error(221004, "identity_confirmation_required", "Confirm your identity to log in");
                    o.addProperty("token", token);
                    o.addProperty("phoneNumber", maskPhone(phoneOf(user)));
                    o.addProperty("email", maskEmail(user.getAsJsonObject("profile").get("email").getAsString()));
                    return Reply.json(400, o);
                }
            } else if (knownClient && grantType.equals("local") && form.containsKey("token")) {
                Code pending = identityTokens.get(form.get("token"));
                if (pending == null) {
                    return Reply.error(400, 221005, "invalid_token", "The login has expired, log in again");
                }
                if (pending.code == null || !pending.code.equals(form.get("code")) || pending.expires <= now()) {
                    return Reply.error(400, 221003, "invalid_code", "The code is wrong or has expired");
                }
                identityTokens.remove(form.get("token"));
                return s.issue(s.find("users", "id", pending.userId), form.get("client_id"), now(), scope);
            } else if (knownClient && grantType.equals("external")) {
                // acr_values = "<provider> <provider token>": a token seen for the first time
                // belongs to a new, not yet registered user.
                String[] acr = String.valueOf(form.get("acr_values")).split(" ", 2);
                if (acr.length < 2 || !(acr[0].equals("Google") || acr[0].equals("Facebook")) || acr[1].isBlank()) {
                    return Reply.oauthError("invalid_grant", "Unknown external provider or empty token");
                }
                JsonObject account = null;
                for (JsonElement e : s.list("externalAccounts")) {
                    JsonObject a = e.getAsJsonObject();
                    if (a.get("provider").getAsString().equals(acr[0]) && a.get("token").getAsString().equals(acr[1])) {
                        account = a;
                    }
                }
                if (account == null) {
                    JsonObject user = newUser(s, false);
                    account = new JsonObject();
                    account.addProperty("provider", acr[0]);
                    account.addProperty("token", acr[1]);
                    account.add("userId", user.get("id"));
                    s.list("externalAccounts").add(account);
                }
                return s.issue(s.find("users", "id", account.get("userId").getAsString()), form.get("client_id"), now(), scope);
            }
            return s.token(call);
        });

        // The reminder goes to the e-mail of an existing user only.
        s.route("POST", API + "auth/remind/email", false, call -> {
            String email = call.json().get("email").getAsString();
            JsonObject user = userByEmail(s, email);
            if (user == null) {
                return Reply.error(400, 221001, "unknown_email", "No account uses this e-mail");
            }
            JsonObject mail = new JsonObject();
            mail.add("to", user.getAsJsonObject("profile").get("email"));
            mail.addProperty("text", "Reset your Spark password");
            s.list("mailOutbox").add(mail);
            return Reply.empty();
        });

        // Sends the SMS code of a two-step login.
        s.route("POST", "/auth/confirm/sms", false, call -> {
            String token = call.json().get("token").getAsString();
            Code pending = identityTokens.get(token);
            if (pending == null) {
                return Reply.error(400, 221005, "invalid_token", "The login has expired, log in again");
            }
            JsonObject user = s.find("users", "id", pending.userId);
            Code code = new Code(pending.userId, phoneOf(user), randomDigits(6), now() + CODE_LIFETIME);
            identityTokens.put(token, code);
            sendSms(s, code);
            return expiresIn();
        });

        // A new code for the phone number waiting for confirmation.
        s.route("POST", API + "v2/profile/resend", true, call -> {
            Code pending = phoneCodes.get(call.user.get("id").getAsString());
            if (pending == null) {
                return Reply.error(400, 400, "nothing_to_confirm", "No phone number waits for confirmation");
            }
            Code code = new Code(pending.userId, pending.phone, randomDigits(6), now() + CODE_LIFETIME);
            phoneCodes.put(code.userId, code);
            sendSms(s, code);
            return expiresIn();
        });

        s.route("GET", API + "agreements", false, call -> {
            String country = call.query("country");
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("agreements")) {
                JsonObject a = e.getAsJsonObject();
                if (country == null || a.get("country").getAsString().equals(country)) {
                    JsonObject o = new JsonObject();
                    o.add("title", a.get("title"));
                    o.add("url", a.get("url"));
                    out.add(o);
                }
            }
            return Reply.json(out);
        });

        // Per-field codes (0 valid, 1 empty, 2 taken, 3 bad format, 4 weak password); the
        // account is made only when all are 0. A signed-in, not yet registered user (a new
        // Google/Facebook account) is completed instead of a new one, and signs in through that
        // account: it sends no password.
        s.route("POST", API + "v3/auth/register", false, call -> {
            JsonObject r = call.json();
            String email = text(r, "email").trim();
            String phone = text(r, "phoneNumber");
            String referral = text(r, "referralCode");
            String personalCode = text(r, "personalCode");
            JsonObject phoneCode = r.has("phoneCodeId") ? s.find("phoneCodes", "id", r.get("phoneCodeId").getAsString()) : null;
            JsonObject social = call.user != null && !call.user.get("registered").getAsBoolean() ? call.user : null;
            JsonObject codes = new JsonObject();
            codes.addProperty("firstName", text(r, "firstName").isBlank() ? 1 : 0);
            codes.addProperty("lastName", text(r, "lastName").isBlank() ? 1 : 0);
            codes.addProperty("email", email.isEmpty() ? 1 : !EMAIL.matcher(email).matches() ? 3 : userByEmail(s, email) != null ? 2 : 0);
            String password = text(r, "password");
            codes.addProperty("password", password.isEmpty() ? (social != null ? 0 : 1) : password.length() < 8 || !password.matches(".*\\d.*") ? 4 : 0);
            codes.addProperty("phoneNumber", phone.isEmpty() ? 1 : !phone.matches("\\d{5,12}") ? 3 : phoneCode != null && userByPhone(s, "+" + phoneCode.get("code").getAsString() + phone) != null ? 2 : 0);
            // Only registered users have a personal code.
            codes.addProperty("personalCode", personalCode.isBlank() ? 1 : s.find("users", "personalCode", personalCode) != null ? 2 : 0);
            codes.addProperty("language", 0);
            codes.addProperty("country", s.find("countries", "code", text(r, "country")) == null ? 3 : 0);
            codes.addProperty("phoneCodeId", phoneCode == null ? 3 : 0);
            codes.addProperty("referralCode", referral.isEmpty() || referrer(s, referral) != null ? 0 : 3);
            for (Map.Entry<String, JsonElement> e : codes.entrySet()) {
                if (e.getValue().getAsInt() != 0) {
                    return Reply.json(codes);
                }
            }
            JsonObject user = social != null ? social : newUser(s, false);
            user.addProperty("password", password);
            user.addProperty("registered", true);
            user.addProperty("referredBy", referral.isEmpty() ? null : referral);
            user.addProperty("personalCode", personalCode);
            user.addProperty("agreeMarketing", r.has("agreeMarketing") && r.get("agreeMarketing").getAsBoolean());
            JsonObject profile = user.getAsJsonObject("profile");
            profile.addProperty("firstName", text(r, "firstName"));
            profile.addProperty("lastName", text(r, "lastName"));
            profile.addProperty("email", email);
            profile.addProperty("phoneNumber", phone);
            JsonObject code = new JsonObject();
            code.add("id", phoneCode.get("id"));
            code.add("code", phoneCode.get("code"));
            profile.add("phoneCode", code);
            profile.addProperty("currentCountry", text(r, "country"));
            profile.add("agreementCountry", s.find("countries", "code", text(r, "country")).get("country"));
            return Reply.json(codes);
        });

        // A phone number other than the confirmed one is not taken over until its SMS code is
        // confirmed: 221009 with the code's lifetime.
        s.route("POST", API + "v2/profile/update", true, call -> {
            JsonObject r = call.json();
            JsonObject profile = call.user.getAsJsonObject("profile");
            JsonObject phoneCode = s.find("phoneCodes", "id", r.get("phoneCodeId").getAsString());
            String phone = text(r, "phoneNumber");
            JsonObject codes = new JsonObject();
            codes.addProperty("phoneNumber", phone.matches("\\d{5,12}") ? 0 : 3);
            codes.addProperty("city", 0);
            codes.addProperty("address", 0);
            codes.addProperty("phoneCodeId", phoneCode == null ? 3 : 0);
            if (phoneCode == null || codes.get("phoneNumber").getAsInt() != 0) {
                return Reply.json(codes);
            }
            if (r.has("address") && !r.get("address").isJsonNull()) {
                profile.add("address", r.get("address"));
            }
            String full = "+" + phoneCode.get("code").getAsString() + phone;
            if (!phoneConfirmed(call.user) || !full.equals(phoneOf(call.user))) {
                Code code = new Code(call.user.get("id").getAsString(), full, randomDigits(6), now() + CODE_LIFETIME);
                phoneCodes.put(code.userId, code);
                sendSms(s, code);
                JsonObject o = error(221009, "phone_verification_required", "Confirm the phone number");
                o.addProperty("expiresIn", CODE_LIFETIME);
                return Reply.json(400, o);
            }
            return Reply.json(codes);
        });

        s.route("POST", API + "v2/profile/confirmPhoneNumber", true, call -> {
            JsonObject r = call.json();
            Code pending = phoneCodes.get(call.user.get("id").getAsString());
            JsonObject phoneCode = s.find("phoneCodes", "id", r.get("phoneCodeId").getAsString());
            String full = phoneCode == null ? null : "+" + phoneCode.get("code").getAsString() + text(r, "phoneNumber");
            if (pending == null || !pending.phone.equals(full) || !pending.code.equals(text(r, "code")) || pending.expires <= now()) {
                return Reply.error(400, 221003, "invalid_code", "The code is wrong or has expired");
            }
            phoneCodes.remove(pending.userId);
            JsonObject profile = call.user.getAsJsonObject("profile");
            profile.addProperty("phoneNumber", text(r, "phoneNumber"));
            JsonObject code = new JsonObject();
            code.add("id", phoneCode.get("id"));
            code.add("code", phoneCode.get("code"));
            profile.add("phoneCode", code);
            profile.addProperty("forceMfa", false);
            // A new number confirmed from the settings (the phone was confirmed at sign-up) receives
            // the sign-in codes: two-step sign-in is on.
            if (phoneConfirmed(call.user)) {
                profile.getAsJsonObject("settings").addProperty("mfaEnabled", true);
            }
            call.user.addProperty("phoneConfirmed", true);
            return Reply.empty();
        });

        // Until the phone is confirmed the ID check asks for it (ForceMfa).
        s.route("GET", API + "ixrerex/status", true, call -> {
            JsonElement status = call.user.has("verificationStatus") ? call.user.get("verificationStatus")
                    : state.getAsJsonObject("defaults").get("verificationStatus");
            JsonObject o = new JsonObject();
            o.addProperty("userVerificationStatus", phoneConfirmed(call.user) ? status.getAsString() : "ForceMfa");
            return Reply.json(o);
        });

        // Uploaded files are kept by guid, with their bytes and content type; assignpicture makes one the profile picture.
        s.route("POST", API + "files/upload", true, call -> {
            if (call.body.length == 0) {
                return Reply.error(400, 400, "empty_file", "No file was sent");
            }
            String guid = java.util.UUID.randomUUID().toString();
            JsonObject file = new JsonObject();
            file.addProperty("guid", guid);
            file.add("userId", call.user.get("id"));
            file.addProperty("size", call.body.length);
            file.addProperty("contentType", call.header("Content-Type") != null ? call.header("Content-Type") : "application/octet-stream");
            file.addProperty("bytes", java.util.Base64.getEncoder().encodeToString(call.body));
            s.list("files").add(file);
            JsonObject o = new JsonObject();
            o.addProperty("guid", guid);
            return Reply.json(o);
        });
        s.route("POST", API + "profile/assignpicture/{guid}", true, call -> {
            JsonObject file = s.find("files", "guid", call.param("guid"));
            if (file == null || !file.get("userId").equals(call.user.get("id"))) {
                return Reply.error(400, 400, "unknown_file", "No such uploaded file");
            }
            call.user.getAsJsonObject("profile").addProperty("photoUrl", s.baseUrl() + "files/" + call.param("guid"));
            return Reply.empty();
        });
        // An uploaded file's bytes, at the photoUrl assignpicture sets.
        s.route("GET", "/files/{guid}", false, call -> {
            JsonObject file = s.find("files", "guid", call.param("guid"));
            if (file == null) {
                return Reply.error(404, 404, "unknown_file", "No such uploaded file");
            }
            return Reply.bytes(200, java.util.Base64.getDecoder().decode(file.get("bytes").getAsString()), file.get("contentType").getAsString());
        });
    }

    /** A new user from state "newUserProfile", with the next free id. */
    private static JsonObject newUser(ApiStubServer s, boolean registered) {
        int max = 0;
        for (JsonElement e : s.list("users")) {
            max = Math.max(max, e.getAsJsonObject().get("id").getAsInt());
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", String.valueOf(max + 1));
        user.addProperty("password", "");
        user.addProperty("registered", registered);
        user.addProperty("phoneConfirmed", false);
        user.addProperty("verificationStatus", s.state().getAsJsonObject("defaults").get("verificationStatus").getAsString());
        user.add("notificationTokens", new JsonArray());
        user.add("reservation", JsonNull.INSTANCE);
        user.add("lease", JsonNull.INSTANCE);
        user.add("lastPlateNumber", JsonNull.INSTANCE);
        JsonObject profile = s.state().getAsJsonObject("newUserProfile").deepCopy();
        profile.addProperty("referralCode", "SPK" + (max + 1));
        user.add("profile", profile);
        s.list("users").add(user);
        return user;
    }

    private static JsonObject userByEmail(ApiStubServer s, String email) {
        return registeredUser(s, user -> {
            JsonElement own = user.getAsJsonObject("profile").get("email");
            return own != null && !own.isJsonNull() && own.getAsString().equalsIgnoreCase(email.trim());
        });
    }

    /** The registered user whose phone (phoneOf) is "+<code><number>". */
    private static JsonObject userByPhone(ApiStubServer s, String phone) {
        return registeredUser(s, user -> phoneOf(user).equals(phone));
    }

    private static JsonObject registeredUser(ApiStubServer s, Predicate<JsonObject> matches) {
        for (JsonElement e : s.list("users")) {
            JsonObject user = e.getAsJsonObject();
            if (user.get("registered").getAsBoolean() && matches.test(user)) {
                return user;
            }
        }
        return null;
    }

    private static JsonObject referrer(ApiStubServer s, String referralCode) {
        for (JsonElement e : s.list("users")) {
            JsonObject profile = e.getAsJsonObject().getAsJsonObject("profile");
            if (profile.has("referralCode") && !profile.get("referralCode").isJsonNull()
                    && profile.get("referralCode").getAsString().equalsIgnoreCase(referralCode)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Seeded users without the field have a confirmed phone. */
    private static boolean phoneConfirmed(JsonObject user) {
        return !user.has("phoneConfirmed") || user.get("phoneConfirmed").getAsBoolean();
    }

    private static boolean twoStep(JsonObject user) {
        JsonObject settings = user.getAsJsonObject("profile").getAsJsonObject("settings");
        return settings != null && settings.has("mfaEnabled") && settings.get("mfaEnabled").getAsBoolean();
    }

    /** "+<code><number>" of the user's profile. */
    private static String phoneOf(JsonObject user) {
        JsonObject profile = user.getAsJsonObject("profile");
        return "+" + profile.getAsJsonObject("phoneCode").get("code").getAsString() + profile.get("phoneNumber").getAsString();
    }

    /** All but the last two digits hidden: +370*****67 */
    static String maskPhone(String phone) {
        return phone.substring(0, 4) + "*".repeat(Math.max(0, phone.length() - 6)) + phone.substring(phone.length() - 2);
    }

    /** The first letter of the name kept: b**@spark.test */
    static String maskEmail(String email) {
        int at = email.indexOf('@');
        return email.charAt(0) + "*".repeat(Math.max(0, at - 1)) + email.substring(at);
    }

    private static void sendSms(ApiStubServer s, Code code) {
        JsonObject sms = new JsonObject();
        sms.addProperty("to", code.phone);
        sms.addProperty("text", "<#> Your Spark code is " + code.code + ". It expires in " + CODE_LIFETIME / 60 + " minutes.");
        s.list("smsOutbox").add(sms);
    }

    private static Reply expiresIn() {
        JsonObject o = new JsonObject();
        o.addProperty("expiresIn", CODE_LIFETIME);
        return Reply.json(o);
    }

    private static JsonObject error(int code, String error, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("error", error);
        o.addProperty("error_description", description);
        return o;
    }

    private static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    private static String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
