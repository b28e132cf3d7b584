// Part of the API stand-in (see ApiStubServer): the endpoints of the map and trips:
// reserve a car, cancel, extend, switch to a long-term offer, start and end the lease, rate the
// previous driver, report the trip's duration, settle unpaid payments, the radar, the trip history and the default charging
// instructions. A reserved or leased car leaves the "cars" list and comes back when it is freed;
// an ended lease goes to the user's "history" (newest first). The app state shows the reservation's
// and the trip's clocks run on to the time asked (withClocks).
package stubserver;

import static stubserver.ApiStubServer.API;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import stubserver.ApiStubServer.Call;
import stubserver.ApiStubServer.Reply;

final class MapRoutes {

    private MapRoutes() {
    }

    static void register(ApiStubServer s) {
        JsonObject state = s.state();

        s.route("POST", API + "reservations/cancel", true, call -> {
            JsonObject reservation = take(call.user, "reservation");
            if (reservation == null) {
                return noReservation();
            }
            s.list("cars").add(reservation.get("car"));
            return Reply.empty();
        });

        // Body {reservationMinutes}: the time is added and paid at the reservation rate.
        s.route("POST", API + "v2/reservations/extend", true, call -> {
            JsonObject reservation = object(call.user, "reservation");
            if (reservation == null) {
                return noReservation();
            }
            int minutes = (int) number(call.json(), "reservationMinutes");
            if (minutes <= 0) {
                return Reply.error(400, 20013, "invalid_minutes", "Choose how long to extend.");
            }
            JsonObject rate = rateOf(s, reservation.getAsJsonObject("car"));
            reservation.addProperty("timeRemaining", reservation.get("timeRemaining").getAsInt() + minutes * 60);
            reservation.addProperty("subtotal", reservation.get("subtotal").getAsDouble() + minutes * rate.get("reservationMinute").getAsDouble());
            return Reply.empty();
        });

        // Body {longTermTripId}: the reservation goes on under the offer.
        s.route("POST", API + "v2/reservations/switchToLongTermTrip", true, call -> {
            JsonObject reservation = object(call.user, "reservation");
            if (reservation == null) {
                return noReservation();
            }
            JsonObject trip = s.find("longTermTrips", "id", String.valueOf((long) number(call.json(), "longTermTripId")));
            if (trip == null) {
                return Reply.error(404, 20012, "offer_not_found", "This offer is no longer available.");
            }
            reservation.add("longTermTrip", longTermTrip(trip));
            return Reply.empty();
        });

        // After extend and switchToLongTermTrip, which the same path pattern would take.
        // Body {longTermTripId?, reservationMinutes?}. The user needs a card (20067) and no other
        // reservation or lease; the car must be free.
        s.route("POST", API + "v2/reservations/{carId}", true, call -> {
            JsonObject user = call.user;
            if (has(user, "reservation") || has(user, "lease")) {
                return Reply.error(409, 20010, "already_reserved", "You already have a reservation or a trip.");
            }
            if (user.getAsJsonObject("profile").getAsJsonArray("cards").isEmpty()) {
                return Reply.error(400, 20067, "no_card", "Add a payment card to reserve a car.");
            }
            JsonObject car = s.find("cars", "id", call.param("carId"));
            if (car == null) {
                return Reply.error(404, 20011, "car_not_available", "This car is no longer available.");
            }
            JsonObject body = call.text().isEmpty() ? new JsonObject() : call.json();
            JsonObject rate = rateOf(s, car);
            int freeMinutes = rate.getAsJsonObject("freeReservationMinutes").get("standard").getAsInt();
            int minutes = number(body, "reservationMinutes") > 0 ? (int) number(body, "reservationMinutes") : freeMinutes;
            JsonObject reservation = new JsonObject();
            reservation.addProperty("timeRemaining", minutes * 60);
            // Minutes beyond the free ones are paid at the reservation rate.
            reservation.addProperty("subtotal", Math.max(0, minutes - freeMinutes) * rate.get("reservationMinute").getAsDouble());
            reservation.add("car", car);
            reservation.addProperty("agreementUrl", s.baseUrl() + "agreements/rental");
            reservation.addProperty("fee", 0.0);
            reservation.addProperty("reservedAt", now());
            // Paid with the card the user has chosen.
            reservation.add("cardId", user.getAsJsonObject("profile").get("cardId"));
            if (number(body, "longTermTripId") > 0) {
                JsonObject trip = s.find("longTermTrips", "id", String.valueOf((long) number(body, "longTermTripId")));
                if (trip == null) {
                    return Reply.error(404, 20012, "offer_not_found", "This offer is no longer available.");
                }
                reservation.add("longTermTrip", longTermTrip(trip));
            }
            s.list("cars").remove(car);
            user.add("reservation", reservation);
            return Reply.empty();
        });

        s.route("POST", API + "lease/start", true, call -> {
            JsonObject reservation = take(call.user, "reservation");
            if (reservation == null) {
                return noReservation();
            }
            JsonObject car = reservation.getAsJsonObject("car");
            JsonObject lease = new JsonObject();
            lease.addProperty("timeElapsed", 0);
            lease.addProperty("subtotal", reservation.get("subtotal").getAsDouble());
            lease.add("car", car);
            lease.addProperty("previousDriverRating", car.has("lastRating") ? car.get("lastRating").getAsDouble() : 0.0);
            lease.addProperty("reservedAt", reservation.get("reservedAt").getAsLong());
            lease.addProperty("startedAt", now());
            lease.add("cardId", reservation.get("cardId"));
            JsonElement trip = reservation.get("longTermTrip");
            if (trip != null && trip.isJsonObject()) {
                JsonObject leaseTrip = trip.getAsJsonObject().deepCopy();
                JsonObject offer = s.find("longTermTrips", "title", leaseTrip.get("name").getAsString());
                long seconds = offer.get("freeDays").getAsLong() * 86400;
                leaseTrip.addProperty("timeRemaining", seconds);
                leaseTrip.addProperty("tripStarted", now());
                leaseTrip.addProperty("expires", now() + seconds);
                leaseTrip.addProperty("id", offer.get("id").getAsLong());
                lease.add("longTermTrip", leaseTrip);
            }
            call.user.add("lease", lease);
            return Reply.empty();
        });

        // Ends the trip: minutes are paid at the car's minute rate (at least its minimum price),
        // the trip goes into the history and the car back on the map.
        s.route("POST", API + "v2/lease/end", true, call -> {
            JsonObject lease = take(call.user, "lease");
            if (lease == null) {
                return Reply.error(409, 20015, "no_lease", "You have no trip to end.");
            }
            JsonObject car = lease.getAsJsonObject("car");
            JsonObject rate = rateOf(s, car);
            long to = now();
            long from = lease.get("startedAt").getAsLong();
            long minutes = Math.max(1, (to - from + 59) / 60);
            double total = lease.get("subtotal").getAsDouble() + minutes * rate.getAsJsonObject("minute").get("standard").getAsDouble();
            JsonElement minimum = rate.get("minimumPrice");
            if (minimum != null && minimum.isJsonObject() && minimum.getAsJsonObject().has("standard")) {
                total = Math.max(total, minimum.getAsJsonObject().get("standard").getAsDouble());
            }
            total = Math.round(total * 100) / 100.0;
            JsonArray history = call.user.has("history") ? call.user.getAsJsonArray("history") : new JsonArray();
            String id = "t" + (history.size() + 1);
            JsonArray locations = new JsonArray();
            locations.add(car.get("location"));

            JsonObject ended = new JsonObject();
            ended.addProperty("id", id);
            ended.addProperty("reservationFrom", lease.get("reservedAt").getAsLong());
            ended.addProperty("leaseFrom", from);
            ended.addProperty("to", to);
            ended.addProperty("loyaltyPointsEarned", (int) minutes);
            ended.add("gramsOfCo2Saved", null);
            ended.addProperty("total", total);
            ended.add("car", car);
            ended.add("tripLocations", locations);
            ended.addProperty("invoiceUrl", s.baseUrl() + "invoices/" + id + ".pdf");
            ended.addProperty("promptDiscountCheck", false);
            ended.addProperty("mileage", 0);
            ended.addProperty("discount", 0.0);

            JsonObject model = s.find("models", "id", car.getAsJsonObject("model").get("id").getAsString());
            JsonObject past = new JsonObject();
            past.addProperty("id", id);
            past.addProperty("total", total);
            past.add("tripLocations", locations);
            past.addProperty("leaseFrom", from);
            past.addProperty("to", to);
            JsonObject pastModel = new JsonObject();
            pastModel.add("photoUrl", model.get("photoUrl"));
            pastModel.add("title", model.get("title"));
            JsonObject pastCar = new JsonObject();
            pastCar.add("model", pastModel);
            pastCar.add("plateNumber", car.get("plateNumber"));
            past.add("car", pastCar);
            past.addProperty("currency", state.getAsJsonObject("rates").get("currency").getAsString());
            // Paid with the card the reservation was made with.
            JsonArray cards = call.user.getAsJsonObject("profile").getAsJsonArray("cards");
            JsonElement paidWith = cards.get(0);
            for (JsonElement card : cards) {
                paidWith = card.getAsJsonObject().get("id").equals(lease.get("cardId")) ? card : paidWith;
            }
            past.add("paymentMethod", paidWith);
            past.addProperty("invoiceGenerated", true);
            past.addProperty("canGenerate", true);
            past.addProperty("invoiceUrl", s.baseUrl() + "invoices/" + id + ".pdf");
            past.addProperty("invoiceDate", to);
            past.addProperty("mileage", 0);
            history.add(past);
            call.user.add("history", history);
            call.user.addProperty("lastPlateNumber", car.get("plateNumber").getAsString());
            car.remove("lastRating");
            s.list("cars").add(car);
            return Reply.json(ended);
        });

        // The driver of the current trip rates the previous driver of the car, 1 to 5 stars.
        s.route("POST", API + "lease/ratedriver/{rating}", true, call -> {
            JsonObject lease = object(call.user, "lease");
            int rating = Integer.parseInt(call.param("rating"));
            if (lease == null || rating < 1 || rating > 5) {
                return Reply.error(400, 20016, "invalid_rating", "The rating could not be saved.");
            }
            lease.addProperty("previousDriverRating", rating);
            lease.getAsJsonObject("car").addProperty("lastRating", (double) rating);
            return Reply.empty();
        });

        // The trip's duration as the user reports it, in seconds, kept on the lease.
        s.route("POST", API + "lease/duration/{duration}", true, call -> {
            JsonObject lease = object(call.user, "lease");
            long duration = Long.parseLong(call.param("duration"));
            if (lease == null || duration < 0) {
                return Reply.error(400, 20020, "invalid_duration", "The trip duration could not be saved.");
            }
            lease.addProperty("reportedDuration", duration);
            return Reply.empty();
        });

        // Pays the user's unpaid total with the card; a card marked "declined" fails with 40700.
        s.route("POST", API + "v2/payment/settle/{cardId}", true, call -> {
            JsonObject profile = call.user.getAsJsonObject("profile");
            JsonObject card = null;
            for (JsonElement e : profile.getAsJsonArray("cards")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(call.param("cardId"))) {
                    card = e.getAsJsonObject();
                }
            }
            if (card == null) {
                return Reply.error(404, 20017, "card_not_found", "This card is not on your account.");
            }
            if (card.has("declined") && card.get("declined").getAsBoolean()) {
                return Reply.error(402, 40700, "payment_failed", "The payment was declined by your bank.");
            }
            JsonObject payments = profile.getAsJsonObject("payments");
            payments.addProperty("total", 0.0);
            payments.addProperty("state", "Settled");
            return Reply.empty();
        });

        // Body {centerLatitude, centerLongitude, radiusMeters, startTime}: kept until stopped, and
        // shown (active) in the user's profile.
        s.route("POST", API + "radar/activate", true, call -> {
            JsonObject radar = call.json();
            if (number(radar, "radiusMeters") <= 0) {
                return Reply.error(400, 20018, "invalid_radius", "Choose the radar radius.");
            }
            call.user.add("radar", radar);
            JsonObject shown = radar.deepCopy();
            shown.addProperty("isActive", true);
            call.user.getAsJsonObject("profile").add("radar", shown);
            return Reply.empty();
        });

        s.route("POST", API + "radar/stop", true, call -> {
            call.user.remove("radar");
            call.user.getAsJsonObject("profile").remove("radar");
            return Reply.empty();
        });

        // Pages from 1, newest trip first.
        s.route("GET", API + "v2/reservations/history/{perPage}/{page}", true, call -> {
            int perPage = Integer.parseInt(call.param("perPage"));
            int page = Integer.parseInt(call.param("page"));
            JsonArray history = call.user.has("history") ? call.user.getAsJsonArray("history") : new JsonArray();
            JsonArray out = new JsonArray();
            for (int i = history.size() - 1 - (page - 1) * perPage; i >= 0 && out.size() < perPage; i--) {
                out.add(history.get(i));
            }
            return Reply.json(out);
        });

        // The long-term trip of the current lease runs for one more period of its offer.
        s.route("POST", API + "longTermTrip/{longTermTripId}/extend", true, call -> {
            JsonObject lease = object(call.user, "lease");
            JsonObject offer = s.find("longTermTrips", "id", call.param("longTermTripId"));
            if (lease == null || offer == null || !has(lease, "longTermTrip")) {
                return Reply.error(409, 20019, "offer_not_extendable", "This offer cannot be extended.");
            }
            JsonObject trip = lease.getAsJsonObject("longTermTrip");
            long seconds = offer.get("freeDays").getAsLong() * 86400;
            trip.addProperty("timeRemaining", trip.get("timeRemaining").getAsLong() + seconds);
            trip.addProperty("expires", trip.get("expires").getAsLong() + seconds);
            return Reply.empty();
        });

        s.route("GET", API + "stations/instructions/default", true, call -> {
            JsonObject o = new JsonObject();
            o.addProperty("url", s.baseUrl() + "instructions/charging");
            return Reply.json(o);
        });
    }

    /**
     * The user's reservation or lease as the app state reports it, its clocks run on to now: the
     * reservation's time left counts down from when it was reserved, the trip's time up from its
     * start, and a long-term offer's time left down to its expiry.
     */
    static JsonElement withClocks(JsonObject user, String name) {
        JsonObject stored = user != null ? object(user, name) : null;
        if (stored == null) {
            return JsonNull.INSTANCE;
        }
        JsonObject shown = stored.deepCopy();
        if (name.equals("reservation")) {
            shown.addProperty("timeRemaining", Math.max(0, stored.get("timeRemaining").getAsLong() - (now() - stored.get("reservedAt").getAsLong())));
        } else {
            shown.addProperty("timeElapsed", now() - stored.get("startedAt").getAsLong());
            JsonObject trip = object(shown, "longTermTrip");
            if (trip != null) {
                trip.addProperty("timeRemaining", Math.max(0, trip.get("expires").getAsLong() - now()));
            }
        }
        return shown;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static boolean has(JsonObject o, String name) {
        return object(o, name) != null;
    }

    /** The object held under name, or null. */
    static JsonObject object(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    /** Removes and returns the object held under name, or null. */
    private static JsonObject take(JsonObject o, String name) {
        JsonObject value = object(o, name);
        o.add(name, null);
        return value;
    }

    private static double number(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e != null && !e.isJsonNull() ? e.getAsDouble() : 0;
    }

    private static JsonObject rateOf(ApiStubServer s, JsonObject car) {
        for (JsonElement e : s.state().getAsJsonObject("rates").getAsJsonArray("rates")) {
            if (e.getAsJsonObject().get("id").getAsLong() == car.get("rateId").getAsLong()) {
                return e.getAsJsonObject();
            }
        }
        throw new IllegalStateException("no rate " + car.get("rateId"));
    }

    private static JsonObject longTermTrip(JsonObject offer) {
        JsonObject trip = new JsonObject();
        trip.add("name", offer.get("title"));
        trip.add("freeKm", offer.get("freeKm"));
        return trip;
    }

    private static Reply noReservation() {
        return Reply.error(409, 20014, "no_reservation", "You have no reservation.");
    }
}
