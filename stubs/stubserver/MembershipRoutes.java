// Stand-in for the membership endpoints of the app's HTTP API server: the user's
// membership limits, buying, changing or leaving a plan (state "membershipPlans", charged to the
// user's selected card, refused for the cards of "declinedCardDigits"), and the billing history.
// A membership payment is kept as one of the user's "invoices" (marked "membership"), so its PDF
// is the invoice download of PaymentRoutes. The plan list (v3/membershipPlans), the voucher
// activation and the card switch are served by AccountRoutes.
package stubserver;

import static stubserver.ApiStubServer.API;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubserver.ApiStubServer.Reply;

final class MembershipRoutes {

    private MembershipRoutes() {
    }

    static void register(ApiStubServer s) {
        // Free km and minutes left on the plan this period: the plan's "limits" less the user's
        // "membershipUsage"; plans without limits have none.
        s.route("GET", API + "membershipPlans/limits", true, call -> Reply.json(limitsLeft(s, call.user)));

        // Body ActivateMembershipRequest {paymentPlan}. A paid plan is charged to the selected card
        // (402 when the bank declines it) and starts now; the Free plan ends the paid one at its
        // valid-to date (nextPlan).
        s.route("POST", API + "membershipPlans/{id}/activate", true, call -> {
            JsonObject plan = s.find("membershipPlans", "id", call.param("id"));
            if (plan == null) {
                return Reply.error(404, 404, "not_found", "No membership plan " + call.param("id"));
            }
            JsonObject profile = call.user.getAsJsonObject("profile");
            JsonObject own = profile.get("userMembershipPlan").isJsonNull() ? null : profile.getAsJsonObject("userMembershipPlan");
            if (plan.get("type").getAsString().equals("Free")) {
                if (own == null || own.get("status").getAsString().equals("Free")) {
                    return Reply.error(400, 400, "no_membership", "There is no paid membership to end");
                }
                JsonObject next = new JsonObject();
                next.add("id", plan.get("id"));
                next.add("paymentPlan", null);
                own.add("nextPlan", next);
                own.addProperty("status", "Cancelled");
                return Reply.empty();
            }
            String paymentPlan = call.json().get("paymentPlan").getAsString();
            JsonObject price = null;
            for (JsonElement e : plan.getAsJsonArray("prices")) {
                if (e.getAsJsonObject().get("paymentPlan").getAsString().equals(paymentPlan)) {
                    price = e.getAsJsonObject();
                }
            }
            if (price == null) {
                return Reply.error(400, 400, "invalid_payment_plan", "The plan has no " + paymentPlan + " price");
            }
            JsonObject card = null;
            for (JsonElement e : profile.getAsJsonArray("cards")) {
                if (!profile.get("cardId").isJsonNull() && e.getAsJsonObject().get("id").getAsString().equals(profile.get("cardId").getAsString())) {
                    card = e.getAsJsonObject();
                }
            }
            if (card == null) {
                return Reply.error(400, 400, "no_card", "Add a payment card first");
            }
            for (JsonElement e : s.list("declinedCardDigits")) {
                if (e.getAsString().equals(card.get("digits").getAsString())) {
                    return Reply.error(402, 40700, "payment_failed", "The payment was declined by your bank.");
                }
            }
            long now = System.currentTimeMillis() / 1000;
            long days = paymentPlan.equals("Annual") ? 365 : paymentPlan.equals("Weekly") ? 7 : 30;
            JsonObject active = new JsonObject();
            active.add("id", plan.get("id"));
            active.add("title", plan.get("title"));
            active.addProperty("status", "Active");
            active.addProperty("paymentValidTo", now + days * 86400);
            active.addProperty("paymentPlan", paymentPlan);
            active.addProperty("hasPendingPayment", false);
            active.add("nextPlan", null);
            active.add("exclusiveCar", plan.get("exclusiveCar"));
            active.addProperty("hasA1", false);
            profile.add("userMembershipPlan", active);
            profile.addProperty("hadMembership", true);
            JsonArray invoices = list(call.user, "invoices");
            JsonObject invoice = new JsonObject();
            invoice.addProperty("id", "M" + (invoices.size() + 1));
            invoice.add("title", plan.get("title"));
            invoice.addProperty("membership", true);
            invoice.addProperty("paymentPlan", paymentPlan);
            invoice.addProperty("invoiceDate", now);
            invoice.add("amount", price.get("price"));
            invoice.add("currencySymbol", plan.get("currency"));
            invoice.add("paymentMethod", card.deepCopy());
            invoices.add(invoice);
            return Reply.empty();
        });

        // The membership payments of the user, newest first, page by page (pages count from 1).
        s.route("GET", API + "membershipPlans/billingHistory", true, call -> {
            int page = Integer.parseInt(call.query("page"));
            int perPage = call.query("perPage") == null ? 20 : Integer.parseInt(call.query("perPage"));
            JsonArray payments = new JsonArray();
            for (JsonElement e : list(call.user, "invoices")) {
                if (e.getAsJsonObject().has("membership")) {
                    payments.add(e);
                }
            }
            JsonArray entries = new JsonArray();
            for (int i = payments.size() - 1 - (page - 1) * perPage; i >= 0 && entries.size() < perPage; i--) {
                JsonObject invoice = payments.get(i).getAsJsonObject();
                JsonObject card = invoice.has("paymentMethod") && !invoice.get("paymentMethod").isJsonNull()
                        ? invoice.getAsJsonObject("paymentMethod") : null;
                JsonObject entry = new JsonObject();
                entry.add("title", invoice.get("title"));
                entry.add("paymentPlan", invoice.get("paymentPlan"));
                entry.add("date", invoice.get("invoiceDate"));
                entry.add("amount", invoice.get("amount"));
                entry.addProperty("currency", "EUR");
                if (card != null) {
                    JsonObject method = new JsonObject();
                    method.add("lastDigits", card.get("digits"));
                    method.add("cardType", card.get("cardType"));
                    method.add("paymentMethodType", card.get("origin"));
                    method.add("companyName", card.get("companyDetails").isJsonNull() ? null
                            : card.getAsJsonObject("companyDetails").get("name"));
                    entry.add("paymentMethod", method);
                }
                entry.addProperty("invoiceGenerated", true);
                entry.addProperty("invoiceUrl", s.baseUrl() + "api/mobile/invoice/" + invoice.get("id").getAsString() + "/download");
                entry.addProperty("canGenerate", false);
                entry.addProperty("isCoupon", false);
                entries.add(entry);
            }
            JsonObject o = new JsonObject();
            o.addProperty("totalEntries", payments.size());
            o.add("entries", entries);
            return Reply.json(o);
        });
    }

    /** What is left of the user's plan limits this period, as membershipPlans/limits answers it. */
    static JsonObject limitsLeft(ApiStubServer s, JsonObject user) {
        JsonObject own = user.getAsJsonObject("profile").get("userMembershipPlan").isJsonNull() ? null
                : user.getAsJsonObject("profile").getAsJsonObject("userMembershipPlan");
        JsonObject plan = own == null ? null : s.find("membershipPlans", "id", own.get("id").getAsString());
        JsonObject limits = plan == null || !plan.has("limits") ? new JsonObject() : plan.getAsJsonObject("limits");
        JsonObject usage = user.has("membershipUsage") ? user.getAsJsonObject("membershipUsage") : new JsonObject();
        int km = number(limits, "freeKm");
        int min = number(limits, "freeMin");
        int kmLeft = Math.max(0, km - number(usage, "km"));
        int minLeft = Math.max(0, min - number(usage, "min"));
        JsonObject o = new JsonObject();
        o.addProperty("freeKmRemaining", kmLeft);
        o.addProperty("freeKmTotal", km);
        o.addProperty("freeMinRemaining", minLeft);
        o.addProperty("freeMinTotal", min);
        o.addProperty("limitsExceeded", limits.size() > 0 && (kmLeft == 0 || minLeft == 0));
        o.addProperty("a1LimitsExceeded", false);
        return o;
    }

    private static int number(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsInt() : 0;
    }

    private static JsonArray list(JsonObject user, String name) {
        if (!user.has(name)) {
            user.add(name, new JsonArray());
        }
        return user.getAsJsonArray(name);
    }
}
