// Part of the API stand-in (see ApiStubServer): the endpoints the app calls at start:
// initial state, app state with the list hashes, profile, countries and phone codes, the car,
// model, station, parking, rate, long-term-trip and help lists (public and signed-in), the active
// promotion, the installation id and the notification tokens.
package stubserver;

import static stubserver.ApiStubServer.API;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import stubserver.ApiStubServer.Call;
import stubserver.ApiStubServer.Reply;

final class StartRoutes {

    private StartRoutes() {
    }

    static void register(ApiStubServer s) {
        JsonObject state = s.state();

        // {language, country}: the client's Language header when supported, else the default;
        // the signed-in user's country, else the default.
        s.route("GET", API + "initialState", false, call -> {
            JsonObject defaults = state.getAsJsonObject("defaults");
            String language = call.header("Language");
            boolean supported = false;
            for (JsonElement e : s.list("languages")) {
                supported |= e.getAsString().equals(language);
            }
            JsonObject o = new JsonObject();
            o.addProperty("language", supported ? language : defaults.get("language").getAsString());
            o.addProperty("country", countryOf(call, state));
            return Reply.json(o);
        });

        // Hashes of the lists the client caches, plus the user's reservation and lease.
        s.route("GET", API + "v3/state", false, call -> {
            JsonObject o = new JsonObject();
            o.addProperty("carsHash", ApiStubServer.hash(s.list("cars")));
            o.addProperty("modelsHash", ApiStubServer.hash(s.list("models")));
            o.addProperty("ratesHash", ApiStubServer.hash(state.get("rates")));
            o.addProperty("parkingHash", ApiStubServer.hash(s.list("parking")));
            o.addProperty("stationsHash", ApiStubServer.hash(s.list("stations")));
            o.addProperty("longTermTripHash", ApiStubServer.hash(s.list("longTermTrips")));
            for (String held : new String[] {"reservation", "lease"}) {
                JsonElement shown = MapRoutes.withClocks(call.user, held);
                // On a plan with limits, the reservation or trip carries what is left of them.
                JsonObject left = shown.isJsonObject() ? MembershipRoutes.limitsLeft(s, call.user) : null;
                if (left != null && (left.get("freeKmTotal").getAsInt() > 0 || left.get("freeMinTotal").getAsInt() > 0)) {
                    shown.getAsJsonObject().add("maasLimits", left);
                }
                o.add(held, shown);
            }
            return Reply.json(o);
        });

        s.route("GET", API + "profile", true, call -> Reply.json(call.user.getAsJsonObject("profile")));

        // Supported countries, each with its phone code from "phoneCodes".
        s.route("GET", API + "classifier/supportedCountries", false, call -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("countries")) {
                JsonObject country = e.getAsJsonObject().deepCopy();
                JsonObject phoneCode = s.find("phoneCodes", "countryCode", country.get("code").getAsString());
                JsonObject code = new JsonObject();
                code.add("id", phoneCode.get("id"));
                code.add("code", phoneCode.get("code"));
                country.add("phoneCode", code);
                out.add(country);
            }
            return Reply.json(out);
        });

        s.route("GET", API + "country/phoneCodes", true, call -> Reply.json(s.list("phoneCodes")));
        s.route("GET", API + "public/country/phoneCodes", false, call -> Reply.json(s.list("phoneCodes")));

        // The cached lists: the same data signed in or not, with its hash in Cache-Hash.
        cachedList(s, "v2/cars", "public/cars", "cars");
        cachedList(s, "models", "public/models", "models");
        cachedList(s, "stations", "public/stations", "stations");
        cachedList(s, "parking", "public/parking", "parking");
        cachedList(s, "v2/rates", "v2/public/rates", "rates");
        cachedList(s, "longTermTrip", "public/longTermTrip", "longTermTrips");

        // Help data; signed in, it carries the plate number of the user's last car.
        s.route("GET", API + "public/v2/reports/data", false, call -> Reply.json(state.get("helpData")));
        s.route("GET", API + "v2/reports/data", true, call -> {
            JsonObject o = state.getAsJsonObject("helpData").deepCopy();
            o.add("lastPlateNumber", field(call.user, "lastPlateNumber"));
            return Reply.json(o);
        });

        // The first promotion of the user's country that is valid now; {} (no promotion) otherwise.
        s.route("GET", API + "promotions/activePromotion", true, call -> {
            String country = countryOf(call, state);
            long now = System.currentTimeMillis() / 1000;
            for (JsonElement e : s.list("promotions")) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("country").getAsString().equals(country)
                        && p.get("validFrom").getAsLong() <= now && now < p.get("validTo").getAsLong()) {
                    return Reply.json(p.get("promotion"));
                }
            }
            return Reply.json(new JsonObject());
        });

        // A promotion opened from a link (deeplink/promo?id=...): 404 with code 404 for an unknown id.
        s.route("GET", API + "promotions/deeplinkPromo", false, call -> {
            JsonObject promo = s.find("deeplinkPromos", "promoId", call.query("promoId"));
            if (promo == null) {
                return Reply.error(404, 404, "not_found", "No promotion " + call.query("promoId"));
            }
            return Reply.json(promo.get("promo"));
        });

        // The user's location check (the position comes in the X-Latitude/X-Longitude headers):
        // kept on the user as the last check.
        s.route("POST", API + "state/carAvailabilityCheck/{accuracy}", true, call -> {
            JsonObject check = new JsonObject();
            check.addProperty("accuracy", call.param("accuracy"));
            check.addProperty("latitude", call.header("X-Latitude"));
            check.addProperty("longitude", call.header("X-Longitude"));
            call.user.add("lastLocationCheck", check);
            return Reply.empty();
        });

        // Remembers which installation (and user, when signed in) runs on which OS type.
        s.route("POST", API + "state/saveAppInstanceId/{osType}/{appInstanceId}", false, call -> {
            JsonObject entry = s.find("appInstances", "appInstanceId", call.param("appInstanceId"));
            if (entry == null) {
                entry = new JsonObject();
                entry.addProperty("appInstanceId", call.param("appInstanceId"));
                s.list("appInstances").add(entry);
            }
            entry.addProperty("osType", call.param("osType"));
            entry.add("userId", call.user == null ? JsonNull.INSTANCE : call.user.get("id"));
            return Reply.empty();
        });

        // Push tokens: a token belongs to one user at a time.
        s.route("POST", API + "v2/profile/notificationtoken/add", true, call -> {
            JsonObject request = call.json();
            String token = request.get("token").getAsString();
            for (JsonElement u : s.list("users")) {
                removeToken(u.getAsJsonObject(), token);
            }
            if (!call.user.has("notificationTokens")) {
                call.user.add("notificationTokens", new JsonArray());
            }
            call.user.getAsJsonArray("notificationTokens").add(request);
            return Reply.empty();
        });
        s.route("POST", API + "profile/notificationtoken/remove", true, call -> {
            removeToken(call.user, call.json().get("token").getAsString());
            return Reply.empty();
        });
    }

    private static void cachedList(ApiStubServer s, String userPath, String publicPath, String name) {
        ApiStubServer.Handler handler = call -> {
            JsonElement value = s.state().get(name);
            return Reply.json(value).header("Cache-Hash", ApiStubServer.hash(value));
        };
        s.route("GET", API + userPath, true, handler);
        s.route("GET", API + publicPath, false, handler);
    }

    private static String countryOf(Call call, JsonObject state) {
        JsonElement country = field(call.user == null ? null : call.user.getAsJsonObject("profile"), "currentCountry");
        return country.isJsonNull() ? state.getAsJsonObject("defaults").get("country").getAsString() : country.getAsString();
    }

    /** o[name], or JSON null when o or the field is missing. */
    private static JsonElement field(JsonObject o, String name) {
        return o != null && o.has(name) ? o.get(name) : JsonNull.INSTANCE;
    }

    private static void removeToken(JsonObject user, String token) {
        JsonArray tokens = user.getAsJsonArray("notificationTokens");
        if (tokens != null) {
            tokens.asList().removeIf(t -> t.getAsJsonObject().get("token").getAsString().equals(token));
        }
    }
}
