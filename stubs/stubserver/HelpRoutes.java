// Part of the API stand-in (see ApiStubServer): the help and service-staff endpoints:
// service notifications and incident reports about a car (kept in "serviceReports" and
// "incidentReports"; the help data itself and files/upload are served by StartRoutes and
// AuthRoutes), the staff's maintenance cars ("maintenanceCars") and their actions, and the city
// sector demand at the host root (/mobile/citySectors*). Staff calls need a user whose profile has
// maintenance: true.
package stubserver;

import static stubserver.ApiStubServer.API;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubserver.ApiStubServer.Call;
import stubserver.ApiStubServer.Handler;
import stubserver.ApiStubServer.Reply;

final class HelpRoutes {

    private HelpRoutes() {
    }

    static void register(ApiStubServer s) {
        JsonObject state = s.state();

        // A service notification (a name from the help data) about a known car; ?reason= optional.
        s.route("POST", API + "v2/reports/servicenotifications/{name}/{plateNumber}", true, call -> {
            if (!named(state.getAsJsonObject("helpData").getAsJsonArray("serviceNotifications"), call.param("name"))) {
                return Reply.error(400, 400, "unknown_notification", "No such service notification: " + call.param("name"));
            }
            if (!knownPlate(s, call.param("plateNumber"))) {
                return Reply.error(400, 400, "unknown_car", "No car with plate number " + call.param("plateNumber"));
            }
            JsonObject report = new JsonObject();
            report.add("userId", call.user.get("id"));
            report.addProperty("name", call.param("name"));
            report.addProperty("plateNumber", call.param("plateNumber"));
            report.addProperty("reason", call.query("reason"));
            s.list("serviceReports").add(report);
            return Reply.empty();
        });

        // {name, plateNumber, problem, photoGuids}: a known car, and photos the user uploaded.
        s.route("POST", API + "reports/incidents", true, call -> {
            JsonObject body = call.json();
            String plate = body.has("plateNumber") && !body.get("plateNumber").isJsonNull() ? body.get("plateNumber").getAsString() : "";
            if (!knownPlate(s, plate)) {
                return Reply.error(400, 400, "unknown_car", "No car with plate number " + plate);
            }
            JsonArray guids = body.has("photoGuids") && body.get("photoGuids").isJsonArray() ? body.getAsJsonArray("photoGuids") : new JsonArray();
            for (JsonElement guid : guids) {
                JsonObject file = s.find("files", "guid", guid.getAsString());
                if (file == null || !file.get("userId").equals(call.user.get("id"))) {
                    return Reply.error(400, 400, "unknown_file", "No such uploaded file: " + guid.getAsString());
                }
            }
            JsonObject report = body.deepCopy();
            report.add("userId", call.user.get("id"));
            s.list("incidentReports").add(report);
            return Reply.empty();
        });

        s.route("GET", API + "maintenance/cars", true, staff(call -> Reply.json(s.list("maintenanceCars"))));
        s.route("POST", API + "maintenance/activate/{plateNumber}", true, carAction(s, car -> car.addProperty("activated", true)));
        s.route("POST", API + "maintenance/deactivate/{plateNumber}", true, carAction(s, car -> car.addProperty("activated", false)));
        s.route("POST", API + "maintenance/lock/{plateNumber}", true, carAction(s, car -> car.addProperty("locked", true)));
        s.route("POST", API + "maintenance/unlock/{plateNumber}", true, carAction(s, car -> car.addProperty("locked", false)));
        s.route("POST", API + "maintenance/disableServiceMode/{plateNumber}", true, carAction(s, car -> {
            car.addProperty("serviceMode", false);
            car.addProperty("comment", "");
        }));
        s.route("POST", API + "v2/maintenance/enableServiceMode/{plateNumber}", true, staff(call -> {
            JsonObject car = s.find("maintenanceCars", "plateNumber", call.param("plateNumber"));
            if (car == null) {
                return Reply.error(404, 404, "unknown_car", "No car with plate number " + call.param("plateNumber"));
            }
            car.addProperty("serviceMode", true);
            car.addProperty("comment", call.json().get("comment").getAsString());
            return Reply.empty();
        }));
        // Resolving a maintenance item starts its interval again.
        s.route("POST", API + "maintenance/resolve/{plateNumber}/{name}", true, staff(call -> {
            JsonObject car = s.find("maintenanceCars", "plateNumber", call.param("plateNumber"));
            if (car == null) {
                return Reply.error(404, 404, "unknown_car", "No car with plate number " + call.param("plateNumber"));
            }
            for (JsonElement e : car.getAsJsonArray("maintenance")) {
                JsonObject item = e.getAsJsonObject();
                if (item.get("name").getAsString().equals(call.param("name"))) {
                    item.add("minutesUntilNextService", item.get("intervalMinutes"));
                    return Reply.empty();
                }
            }
            return Reply.error(400, 400, "unknown_maintenance", "No maintenance " + call.param("name") + " on " + call.param("plateNumber"));
        }));

        // City sectors with their current and wanted car counts, counted from the maintenance cars.
        s.route("GET", "/mobile/citySectors", true, staff(call -> {
            JsonArray sectors = new JsonArray();
            for (JsonElement e : s.list("citySectors")) {
                JsonObject sector = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.add("id", sector.get("id"));
                int count = 0;
                for (JsonElement c : s.list("maintenanceCars")) {
                    count += inside(c.getAsJsonObject().getAsJsonObject("location"), sector.getAsJsonArray("bounds")) ? 1 : 0;
                }
                o.addProperty("carCurrentCount", count);
                o.add("carDemandedCount", sector.get("carDemandedCount"));
                sectors.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("citySectors", sectors);
            o.add("carMaintenances", s.list("maintenanceCars"));
            return Reply.json(o);
        }));
        s.route("GET", "/mobile/citySectors/Locations", true, staff(call -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("citySectors")) {
                JsonObject o = new JsonObject();
                o.add("id", e.getAsJsonObject().get("id"));
                o.add("bounds", e.getAsJsonObject().get("bounds"));
                out.add(o);
            }
            return Reply.json(out);
        }));
    }

    private interface CarChange {
        void apply(JsonObject car);
    }

    /** A staff action on one of the maintenance cars, by plate number. */
    private static Handler carAction(ApiStubServer s, CarChange change) {
        return staff(call -> {
            JsonObject car = s.find("maintenanceCars", "plateNumber", call.param("plateNumber"));
            if (car == null) {
                return Reply.error(404, 404, "unknown_car", "No car with plate number " + call.param("plateNumber"));
            }
            change.apply(car);
            return Reply.empty();
        });
    }

    /** Only for service staff (profile maintenance: true); others get 403. */
    private static Handler staff(Handler handler) {
        return call -> {
            JsonElement maintenance = call.user.getAsJsonObject("profile").get("maintenance");
            if (maintenance == null || maintenance.isJsonNull() || !maintenance.getAsBoolean()) {
                return Reply.error(403, 403, "forbidden", "Only service staff may do this");
            }
            return handler.handle(call);
        };
    }

    /** A car on the map, a maintenance car, or the car of a user's reservation or lease (off the map). */
    private static boolean knownPlate(ApiStubServer s, String plate) {
        for (JsonElement user : s.list("users")) {
            for (String held : new String[] {"reservation", "lease"}) {
                JsonObject o = MapRoutes.object(user.getAsJsonObject(), held);
                if (o != null && o.getAsJsonObject("car").get("plateNumber").getAsString().equals(plate)) {
                    return true;
                }
            }
        }
        return s.find("cars", "plateNumber", plate) != null || s.find("maintenanceCars", "plateNumber", plate) != null;
    }

    private static boolean named(JsonArray list, String name) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get("name").getAsString().equals(name)) {
                return true;
            }
        }
        return false;
    }

    /** Whether a location lies in the polygon (ray casting over latitude/longitude). */
    private static boolean inside(JsonObject location, JsonArray bounds) {
        double x = location.get("longitude").getAsDouble();
        double y = location.get("latitude").getAsDouble();
        boolean in = false;
        for (int i = 0, j = bounds.size() - 1; i < bounds.size(); j = i++) {
            JsonObject a = bounds.get(i).getAsJsonObject();
            JsonObject b = bounds.get(j).getAsJsonObject();
            double ax = a.get("longitude").getAsDouble(), ay = a.get("latitude").getAsDouble();
            double bx = b.get("longitude").getAsDouble(), by = b.get("latitude").getAsDouble();
            if ((ay > y) != (by > y) && x < (bx - ax) * (y - ay) / (by - ay) + ax) {
                in = !in;
            }
        }
        return in;
    }
}
