// Part of the API stand-in (see ApiStubServer): the peer-to-peer hosting endpoints and
// a car's reported damages. A host's cars live in "hostCars" (their uploads in "hostAttachments"),
// the models that may be hosted in "hostCarModels", registered hosts in "hosts", trips on hosted
// cars in "hostTrips", host invoices in "hostInvoices", the host agreement in "hostTerms" and the
// damages of the service's cars in "carDamages" (by car id). The check-up of a car is the
// service's staff's work: a test approves or rejects a car by setting its "status" (and "note",
// the rejection reasons, comma-separated) in state().
package stubserver;

import static stubserver.ApiStubServer.API;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.YearMonth;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubserver.ApiStubServer.Call;
import stubserver.ApiStubServer.Reply;

final class HostRoutes {

    /** What the server answers to enable while the car's fresh photos are missing. */
    static final int PHOTOS_NEEDED = 235009;

    private static final Pattern VIN = Pattern.compile("[A-HJ-NPR-Z0-9]{17}");
    private static final Pattern PLATE = Pattern.compile("[A-Z0-9 ]{2,10}");
    private static final Pattern BANK_ACCOUNT = Pattern.compile("LT[0-9]{8,18}");
    private static final String[] DOCUMENTS = {"carRegistration", "carTechnicalInspection", "carInsurance"};
    private static final int PHOTO = 3;

    private HostRoutes() {
    }

    static void register(ApiStubServer s) {
        JsonObject state = s.state();

        s.route("GET", API + "torroNo/models", true, call -> Reply.json(s.list("hostCarModels")));

        // A new car in registration, known by its VIN only.
        s.route("POST", API + "torroNo/{vin}/add", true, call -> {
            String vin = call.param("vin").trim().toUpperCase();
            if (!VIN.matcher(vin).matches()) {
                return fieldError("vin", "A VIN has 17 letters and digits (no I, O or Q)");
            }
            if (s.find("hostCars", "vin", vin) != null) {
                return fieldError("vin", "This car is already registered");
            }
            JsonObject car = new JsonObject();
            car.addProperty("id", nextId(s.list("hostCars"), 301));
            car.add("userId", call.user.get("id"));
            car.addProperty("vin", vin);
            car.add("plateNumber", JsonNull.INSTANCE);
            car.add("modelId", JsonNull.INSTANCE);
            car.add("odometer", JsonNull.INSTANCE);
            car.addProperty("status", "Registration");
            car.addProperty("documentStatus", "Upload");
            car.addProperty("lockStatus", "Unlocked");
            car.add("disableAt", JsonNull.INSTANCE);
            car.add("note", JsonNull.INSTANCE);
            car.addProperty("reviewed", false);
            car.addProperty("freshPhotos", false);
            JsonObject documents = new JsonObject();
            for (String document : DOCUMENTS) {
                documents.addProperty(document, "Upload");
            }
            car.add("documents", documents);
            s.list("hostCars").add(car);
            // A user who may host becomes a host in waiting with the first car.
            JsonObject profile = call.user.getAsJsonObject("profile");
            if ("Eligible".equals(profile.get("hostStatus").getAsString())) {
                profile.addProperty("hostStatus", "Pending");
            }
            JsonObject o = new JsonObject();
            o.add("id", car.get("id"));
            return Reply.json(o);
        });

        // {modelId, plateNumber, odometer}: each field checked, the errors by field name.
        s.route("PUT", API + "torroNo/{carId}", true, call -> {
            JsonObject car = ownCar(s, call);
            if (car == null) {
                return noCar(call);
            }
            JsonObject body = call.json();
            String plate = string(body, "plateNumber").trim().toUpperCase();
            if (!PLATE.matcher(plate).matches()) {
                return fieldError("plateNumber", "Enter the car's plate number");
            }
            if (!body.has("modelId") || s.find("hostCarModels", "id", body.get("modelId").getAsString()) == null) {
                return fieldError("modelId", "Choose the car's model");
            }
            if (!body.has("odometer") || body.get("odometer").getAsInt() < 0 || body.get("odometer").getAsInt() > 4) {
                return fieldError("odometer", "Choose the car's mileage");
            }
            car.addProperty("plateNumber", plate);
            car.add("modelId", body.get("modelId"));
            car.add("odometer", body.get("odometer"));
            return Reply.empty();
        });

        s.route("GET", API + "torroNo/cars", true, call -> {
            JsonArray cars = new JsonArray();
            for (JsonObject car : ownCars(s, call)) {
                JsonObject o = new JsonObject();
                o.add("id", car.get("id"));
                o.addProperty("plateNumberOrVin", car.get("plateNumber").isJsonNull() ? car.get("vin").getAsString() : car.get("plateNumber").getAsString());
                o.add("status", car.get("status"));
                o.add("documentStatus", car.get("documentStatus"));
                o.add("model", model(s, car));
                cars.add(o);
            }
            return Reply.json(cars);
        });

        s.route("DELETE", API + "torroNo/{carId}", true, call -> {
            JsonObject car = ownCar(s, call);
            if (car == null) {
                return noCar(call);
            }
            s.list("hostCars").remove(car);
            return Reply.empty();
        });

        s.route("GET", API + "torroNo/{carId}/details", true, call -> {
            JsonObject car = ownCar(s, call);
            if (car == null) {
                return noCar(call);
            }
            JsonObject model = model(s, car);
            JsonObject o = new JsonObject();
            o.add("id", car.get("id"));
            o.add("plateNumber", car.get("plateNumber"));
            o.add("modelName", model == null ? JsonNull.INSTANCE : model.get("name"));
            o.add("status", car.get("status"));
            o.add("vin", car.get("vin"));
            o.addProperty("isCharging", false);
            o.add("distanceUntilRecharge", car.has("distanceUntilRecharge") ? car.get("distanceUntilRecharge") : JsonNull.INSTANCE);
            o.add("lifetimeDistanceKm", car.has("lifetimeDistanceKm") ? car.get("lifetimeDistanceKm") : JsonNull.INSTANCE);
            o.add("battery", car.has("battery") ? car.get("battery") : JsonNull.INSTANCE);
            o.add("lockStatus", car.get("lockStatus"));
            o.add("location", car.has("location") ? car.get("location") : JsonNull.INSTANCE);
            JsonObject documents = new JsonObject();
            for (String document : DOCUMENTS) {
                JsonObject info = new JsonObject();
                info.add("status", car.getAsJsonObject("documents").get(document));
                info.add("validUntil", car.has("documentsValidUntil") ? car.get("documentsValidUntil") : JsonNull.INSTANCE);
                documents.add(document, info);
            }
            o.add("documents", documents);
            o.add("disableAt", car.get("disableAt"));
            return Reply.json(o);
        });

        // The car's photos go to the staff's check-up.
        s.route("POST", API + "torroNo/{carId}/submitForReview", true, call -> {
            JsonObject car = ownCar(s, call);
            if (car == null) {
                return noCar(call);
            }
            if (attachments(s, car, PHOTO).isEmpty()) {
                return Reply.error(400, 400, "photos_missing", "Add photos of the car first");
            }
            car.addProperty("status", "UnderReview");
            car.addProperty("reviewed", false);
            return Reply.empty();
        });

        // The host has seen the outcome of the check-up (or of the documents' review).
        s.route("POST", API + "torroNo/{carId}/markAsReviewed", true, call -> {
            JsonObject car = ownCar(s, call);
            if (car == null) {
                return noCar(call);
            }
            car.addProperty("reviewed", true);
            return Reply.empty();
        });

        s.route("GET", API + "torroNo/{carId}/notes", true, call -> {
            JsonObject car = ownCar(s, call);
            if (car == null) {
                return noCar(call);
            }
            JsonObject model = model(s, car);
            JsonObject o = new JsonObject();
            o.add("note", car.get("note"));
            o.add("email", state.getAsJsonObject("helpData").get("email"));
            o.addProperty("subject", (model == null ? "" : model.get("name").getAsString() + " ")
                    + (car.get("plateNumber").isJsonNull() ? car.get("vin").getAsString() : car.get("plateNumber").getAsString()));
            return Reply.json(o);
        });

        // The renewed documents go to review: each one must have been uploaded.
        s.route("POST", API + "torroNo/{carId}/submitForRevision", true, call -> {
            JsonObject car = ownCar(s, call);
            if (car == null) {
                return noCar(call);
            }
            JsonObject documents = car.getAsJsonObject("documents");
            boolean any = false;
            for (int category = 0; category < DOCUMENTS.length; category++) {
                if (!attachments(s, car, category).isEmpty()) {
                    documents.addProperty(DOCUMENTS[category], "UnderReview");
                    any = true;
                }
            }
            if (!any) {
                return Reply.error(400, 400, "documents_missing", "Upload the car's documents first");
            }
            car.addProperty("documentStatus", "UnderReview");
            car.addProperty("reviewed", false);
            return Reply.empty();
        });

        // The host's cars whose outcome the host has not seen yet.
        s.route("GET", API + "torroNo/notifications", true, call -> {
            JsonArray pending = new JsonArray();
            for (JsonObject car : ownCars(s, call)) {
                String status = pendingStatus(car);
                if (status == null || car.get("reviewed").getAsBoolean()) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.add("id", car.get("id"));
                o.addProperty("status", status);
                o.add("plateNumber", car.get("plateNumber"));
                pending.add(o);
            }
            JsonObject o = new JsonObject();
            JsonObject host = s.find("hosts", "userId", call.user.get("id").getAsString());
            o.addProperty("payoutStatus", host == null ? "" : "Active");
            o.add("pendingCars", pending);
            return Reply.json(o);
        });

        // A document (category 0-2) or a photo (3) of the car; the body is the file.
        s.route("POST", API + "hostAttachment/upload/{torroNoId}/{category}", true, call -> {
            JsonObject car = s.find("hostCars", "id", call.param("torroNoId"));
            if (car == null || !car.get("userId").equals(call.user.get("id"))) {
                return Reply.error(404, 404, "unknown_car", "No such car: " + call.param("torroNoId"));
            }
            int category = Integer.parseInt(call.param("category"));
            if (category < 0 || category > PHOTO) {
                return Reply.error(400, 400, "unknown_category", "No such document category: " + category);
            }
            if (call.body.length == 0) {
                return Reply.error(400, 400, "empty_file", "No file was sent");
            }
            JsonObject attachment = new JsonObject();
            attachment.addProperty("id", nextId(s.list("hostAttachments"), 1));
            attachment.add("carId", car.get("id"));
            attachment.addProperty("category", category);
            attachment.addProperty("contentType", call.header("Content-Type"));
            attachment.addProperty("size", call.body.length);
            s.list("hostAttachments").add(attachment);
            if (category == PHOTO && car.get("status").getAsString().equals("Disabled")) {
                car.addProperty("freshPhotos", true);
            }
            JsonObject o = new JsonObject();
            o.add("id", attachment.get("id"));
            return Reply.json(o);
        });

        s.route("DELETE", API + "hostAttachment/{id}", true, call -> {
            JsonObject attachment = s.find("hostAttachments", "id", call.param("id"));
            JsonObject car = attachment == null ? null : s.find("hostCars", "id", attachment.get("carId").getAsString());
            if (car == null || !car.get("userId").equals(call.user.get("id"))) {
                return Reply.error(404, 404, "unknown_attachment", "No such upload: " + call.param("id"));
            }
            s.list("hostAttachments").remove(attachment);
            return Reply.empty();
        });

        // A disabled car is enabled again only with photos sent after it was disabled.
        s.route("POST", API + "hostMaintenance/{carId}/enable", true, call -> {
            JsonObject car = ownCar(s, call);
            if (car == null) {
                return noCar(call);
            }
            if (car.get("status").getAsString().equals("Disabled") && !car.get("freshPhotos").getAsBoolean()) {
                return Reply.error(400, PHOTOS_NEEDED, "photos_needed", "Take fresh photos of the car to make it available");
            }
            car.addProperty("status", "Free");
            car.add("disableAt", JsonNull.INSTANCE);
            car.addProperty("freshPhotos", false);
            return Reply.empty();
        });

        // {disableAt}: from that time on (seconds since the epoch, as the details carry it), or now when absent or past.
        s.route("POST", API + "hostMaintenance/{carId}/disable", true, call -> {
            JsonObject car = ownCar(s, call);
            if (car == null) {
                return noCar(call);
            }
            JsonObject body = call.body.length == 0 ? new JsonObject() : call.json();
            JsonElement at = body.has("disableAt") ? body.get("disableAt") : JsonNull.INSTANCE;
            if (at.isJsonNull() || at.getAsLong() * 1000 <= System.currentTimeMillis()) {
                car.addProperty("status", "Disabled");
                car.add("disableAt", JsonNull.INSTANCE);
            } else {
                car.add("disableAt", at);
            }
            car.addProperty("freshPhotos", false);
            return Reply.empty();
        });

        s.route("POST", API + "hostMaintenance/{carId}/lock", true, call -> lockStatus(s, call, "Locked"));
        s.route("POST", API + "hostMaintenance/{carId}/unlock", true, call -> lockStatus(s, call, "Unlocked"));

        // A private person (code = business number) or a company; the bank account is LT and digits.
        s.route("POST", API + "host/register", true, call -> {
            JsonObject body = call.json();
            boolean privatePerson = body.has("privatePerson") && body.get("privatePerson").getAsBoolean();
            if (!BANK_ACCOUNT.matcher(string(body, "bankAccountNumber")).matches()) {
                return fieldError("bankAccountNumber", "Enter the bank account number");
            }
            if (string(body, "code").isBlank()) {
                return fieldError("code", "Enter the business number");
            }
            if (!privatePerson) {
                for (String field : new String[]{"name", "address", "email", "phoneNumber"}) {
                    if (string(body, field).isBlank()) {
                        return fieldError(field, "Fill in this field");
                    }
                }
            }
            JsonObject host = s.find("hosts", "userId", call.user.get("id").getAsString());
            if (host == null) {
                host = new JsonObject();
                host.add("userId", call.user.get("id"));
                s.list("hosts").add(host);
            }
            for (String field : new String[]{"privatePerson", "name", "address", "code", "vatCode", "phoneNumber", "countryPhoneCodeId", "email", "bankAccountNumber"}) {
                host.add(field, body.has(field) ? body.get(field) : JsonNull.INSTANCE);
            }
            if (privatePerson) {
                // A private person hosts under their own name and phone, as the profile holds them.
                JsonObject profile = call.user.getAsJsonObject("profile");
                host.addProperty("name", string(profile, "firstName") + " " + string(profile, "lastName"));
                host.add("phoneNumber", profile.get("phoneNumber"));
                host.add("countryPhoneCodeId", profile.get("phoneCode").isJsonObject() ? profile.getAsJsonObject("phoneCode").get("id") : JsonNull.INSTANCE);
            }
            call.user.getAsJsonObject("profile").addProperty("hostStatus", "Registered");
            return Reply.empty();
        });

        s.route("GET", API + "host", true, call -> {
            JsonObject host = s.find("hosts", "userId", call.user.get("id").getAsString());
            if (host == null) {
                return Reply.error(404, 404, "not_a_host", "You are not registered as a host");
            }
            JsonObject o = host.deepCopy();
            o.remove("userId");
            JsonElement codeId = host.get("countryPhoneCodeId");
            JsonObject phoneCode = codeId == null || codeId.isJsonNull() ? null : s.find("phoneCodes", "id", codeId.getAsString());
            if (phoneCode == null) {
                o.add("phoneCode", JsonNull.INSTANCE);
            } else {
                JsonObject code = new JsonObject();
                code.add("id", phoneCode.get("id"));
                code.add("code", phoneCode.get("code"));
                o.add("phoneCode", code);
            }
            o.add("termsAndConditions", state.get("hostTerms"));
            return Reply.json(o);
        });

        s.route("GET", API + "host/termsAndConditions", true, call -> Reply.json(state.get("hostTerms")));

        // type 0: the revenue not paid out yet, 1: all time; a row for each of the host's cars.
        s.route("GET", API + "host/revenue/{type}", true, call -> {
            boolean current = call.param("type").equals("0");
            double total = 0;
            JsonArray rows = new JsonArray();
            for (JsonObject car : ownCars(s, call)) {
                double amount = 0;
                for (JsonObject trip : trips(s, car)) {
                    if (!current || !trip.get("paidOut").getAsBoolean()) {
                        amount += trip.get("revenue").getAsDouble();
                    }
                }
                total += amount;
                JsonObject row = new JsonObject();
                JsonObject model = model(s, car);
                row.add("modelName", model == null ? JsonNull.INSTANCE : model.get("name"));
                row.add("numberPlate", car.get("plateNumber"));
                row.addProperty("amount", amount);
                rows.add(row);
            }
            JsonObject o = new JsonObject();
            o.addProperty("amount", total);
            o.addProperty("currency", "EUR");
            o.add("cars", rows);
            return Reply.json(o);
        });

        // Payouts are made on the first day of each month.
        s.route("GET", API + "host/payout", true, call -> {
            JsonObject host = s.find("hosts", "userId", call.user.get("id").getAsString());
            if (host == null) {
                return Reply.error(404, 404, "not_a_host", "You are not registered as a host");
            }
            JsonObject o = new JsonObject();
            o.addProperty("next", YearMonth.now(ZoneOffset.UTC).plusMonths(1).atDay(1).atStartOfDay(ZoneOffset.UTC).toEpochSecond()); // in seconds
            o.add("bankAccountNumber", host.get("bankAccountNumber"));
            return Reply.json(o);
        });

        // ?page&perPage&TorroNoIds (any number)&FilterDate (a time in the month wanted, seconds); times go out in seconds.
        s.route("GET", API + "torroNoOrder", true, call -> {
            List<JsonObject> found = filteredTrips(s, call);
            int page = intQuery(call, "page", 1);
            int perPage = intQuery(call, "perPage", 20);
            JsonArray entries = new JsonArray();
            for (int i = (page - 1) * perPage; i < Math.min(found.size(), page * perPage); i++) {
                JsonObject trip = found.get(i).deepCopy();
                JsonObject car = s.find("hostCars", "id", trip.get("carId").getAsString());
                JsonObject model = model(s, car);
                trip.remove("carId");
                trip.addProperty("orderStart", trip.get("orderStart").getAsLong() / 1000);
                trip.addProperty("orderEnd", trip.get("orderEnd").getAsLong() / 1000);
                trip.add("carModelName", model == null ? JsonNull.INSTANCE : model.get("name"));
                trip.add("plateNumber", car.get("plateNumber"));
                trip.addProperty("invoiceUrl", s.baseUrl() + API.substring(1) + "host/trips/" + trip.get("id").getAsString() + "/invoice.pdf");
                trip.addProperty("agreementUrl", state.getAsJsonObject("hostTerms").get("url").getAsString());
                trip.remove("id");
                entries.add(trip);
            }
            JsonObject o = new JsonObject();
            o.addProperty("totalEntries", found.size());
            o.add("entries", entries);
            return Reply.json(o);
        });

        s.route("GET", API + "torroNoOrder/filter/cars", true, call -> {
            JsonArray cars = new JsonArray();
            for (JsonObject car : ownCars(s, call)) {
                JsonObject o = new JsonObject();
                JsonObject model = model(s, car);
                o.add("torroNoId", car.get("id"));
                o.add("plateNumber", car.get("plateNumber"));
                o.add("modelName", model == null ? JsonNull.INSTANCE : model.get("name"));
                cars.add(o);
            }
            return Reply.json(cars);
        });

        s.route("GET", API + "host/trips/{id}/invoice.pdf", true, call -> {
            JsonObject trip = s.find("hostTrips", "id", call.param("id"));
            JsonObject car = trip == null ? null : s.find("hostCars", "id", trip.get("carId").getAsString());
            if (car == null || !car.get("userId").equals(call.user.get("id"))) {
                return Reply.error(404, 404, "unknown_trip", "No such trip");
            }
            return Reply.bytes(200, tripInvoice(car, trip), "application/pdf");
        });

        // A zip of the invoices (as host/trips/{id}/invoice.pdf serves them) of the trips the filter leaves.
        s.route("GET", API + "host/invoices/bulk", true, call -> {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                for (JsonObject trip : filteredTrips(s, call)) {
                    zip.putNextEntry(new ZipEntry("invoice_" + trip.get("id").getAsString() + ".pdf"));
                    zip.write(tripInvoice(s.find("hostCars", "id", trip.get("carId").getAsString()), trip));
                    zip.closeEntry();
                }
            }
            return Reply.bytes(200, out.toByteArray(), "application/zip");
        });

        s.route("GET", API + "host/invoices", true, call -> {
            List<JsonObject> own = new ArrayList<>();
            for (JsonElement e : s.list("hostInvoices")) {
                if (e.getAsJsonObject().get("userId").equals(call.user.get("id"))) {
                    own.add(e.getAsJsonObject());
                }
            }
            int page = intQuery(call, "page", 1);
            int perPage = intQuery(call, "perPage", 20);
            JsonArray entries = new JsonArray();
            for (int i = (page - 1) * perPage; i < Math.min(own.size(), page * perPage); i++) {
                JsonObject invoice = own.get(i).deepCopy();
                invoice.remove("userId");
                invoice.addProperty("url", s.baseUrl() + API.substring(1) + "host/invoices/" + invoice.get("id").getAsString() + ".pdf");
                entries.add(invoice);
            }
            JsonObject o = new JsonObject();
            o.addProperty("totalEntries", own.size());
            o.addProperty("totalDisplayedEntries", entries.size());
            o.add("entries", entries);
            return Reply.json(o);
        });

        s.route("GET", API + "host/invoices/{file}", true, call -> {
            JsonObject invoice = s.find("hostInvoices", "id", call.param("file").replaceFirst("\\.pdf$", ""));
            if (invoice == null || !invoice.get("userId").equals(call.user.get("id"))) {
                return Reply.error(404, 404, "unknown_invoice", "No such invoice");
            }
            return Reply.bytes(200, pdf(List.of(invoice.get("title").getAsString(), invoice.get("amount").getAsString() + " " + invoice.get("currencySymbol").getAsString())), "application/pdf");
        });

        // The damages reported on one of the service's cars, photos served below.
        s.route("GET", API + "carDamage/{carId}", true, call -> {
            JsonObject all = state.has("carDamages") ? state.getAsJsonObject("carDamages") : new JsonObject();
            JsonArray damages = new JsonArray();
            if (all.has(call.param("carId"))) {
                for (JsonElement e : all.getAsJsonArray(call.param("carId"))) {
                    JsonObject damage = e.getAsJsonObject().deepCopy();
                    JsonArray images = new JsonArray();
                    for (JsonElement image : damage.getAsJsonArray("images")) {
                        images.add(s.baseUrl() + API.substring(1) + "damagePhotos/" + image.getAsString());
                    }
                    damage.add("images", images);
                    damages.add(damage);
                }
            }
            JsonObject o = new JsonObject();
            o.add("damages", damages);
            return Reply.json(o);
        });

        s.route("GET", API + "damagePhotos/{name}", false, call -> Reply.bytes(200, png(), "image/png"));
    }

    private static Reply lockStatus(ApiStubServer s, Call call, String status) {
        JsonObject car = ownCar(s, call);
        if (car == null) {
            return noCar(call);
        }
        car.addProperty("lockStatus", status);
        return Reply.empty();
    }

    /** What the host still has to see about the car, as HostPendingCar.Status names it, or null. */
    private static String pendingStatus(JsonObject car) {
        switch (car.get("status").getAsString()) {
            case "Approved":
                return "Approved";
            case "Rejected":
                return "Rejected";
            case "UnderReview":
                return "CheckUpInProgress";
            default:
                break;
        }
        switch (car.get("documentStatus").getAsString()) {
            case "NeedRevision":
                return "DocumentsNeedRevision";
            case "Rejected":
                return "DocumentsRejected";
            case "Ok":
                return "DocumentsApproved";
            default:
                return null;
        }
    }

    private static JsonObject ownCar(ApiStubServer s, Call call) {
        JsonObject car = s.find("hostCars", "id", call.param("carId"));
        return car != null && car.get("userId").equals(call.user.get("id")) ? car : null;
    }

    private static List<JsonObject> ownCars(ApiStubServer s, Call call) {
        List<JsonObject> cars = new ArrayList<>();
        for (JsonElement e : s.list("hostCars")) {
            if (e.getAsJsonObject().get("userId").equals(call.user.get("id"))) {
                cars.add(e.getAsJsonObject());
            }
        }
        return cars;
    }

    private static Reply noCar(Call call) {
        return Reply.error(404, 404, "unknown_car", "No such car: " + call.param("carId"));
    }

    /** The car's model as the app reads it ({id, name, photoUrl, promo}), or null. */
    private static JsonObject model(ApiStubServer s, JsonObject car) {
        JsonElement id = car.get("modelId");
        JsonObject model = id == null || id.isJsonNull() ? null : s.find("hostCarModels", "id", id.getAsString());
        return model == null ? null : model.deepCopy();
    }

    private static List<JsonObject> attachments(ApiStubServer s, JsonObject car, int category) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.list("hostAttachments")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("carId").equals(car.get("id")) && a.get("category").getAsInt() == category) {
                found.add(a);
            }
        }
        return found;
    }

    private static List<JsonObject> trips(ApiStubServer s, JsonObject car) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.list("hostTrips")) {
            if (e.getAsJsonObject().get("carId").equals(car.get("id"))) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    /** The host's trips, newest first, left by the query's TorroNoIds and FilterDate (its month). */
    private static List<JsonObject> filteredTrips(ApiStubServer s, Call call) {
        List<String> ids = call.queryAll("TorroNoIds");
        String date = call.query("FilterDate");
        YearMonth month = date == null || date.isEmpty() ? null : month(Long.parseLong(date) * 1000);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject car : ownCars(s, call)) {
            if (!ids.isEmpty() && !ids.contains(car.get("id").getAsString())) {
                continue;
            }
            for (JsonObject trip : trips(s, car)) {
                if (month == null || month(trip.get("orderEnd").getAsLong()).equals(month)) {
                    found.add(trip);
                }
            }
        }
        found.sort((a, b) -> Long.compare(b.get("orderEnd").getAsLong(), a.get("orderEnd").getAsLong()));
        return found;
    }

    private static YearMonth month(long epochMillis) {
        return YearMonth.from(Instant.ofEpochMilli(epochMillis).atZone(ZoneOffset.UTC));
    }

    private static int intQuery(Call call, String name, int otherwise) {
        String value = call.query(name);
        return value == null || value.isEmpty() ? otherwise : Integer.parseInt(value);
    }

    private static int nextId(JsonArray list, int first) {
        int next = first;
        for (JsonElement e : list) {
            next = Math.max(next, e.getAsJsonObject().get("id").getAsInt() + 1);
        }
        return next;
    }

    private static String string(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : "";
    }

    /** A 403 whose body names the wrong field, as the app's *ApiError classes read it. */
    private static Reply fieldError(String field, String message) {
        JsonObject o = new JsonObject();
        o.addProperty(field, message);
        return Reply.json(403, o);
    }

    /** The invoice of a trip on the host's car. */
    private static byte[] tripInvoice(JsonObject car, JsonObject trip) {
        return pdf(List.of("Trip invoice", car.get("plateNumber").getAsString(), "Revenue: " + trip.get("revenue").getAsString() + " EUR"));
    }

    /** A one-page PDF with the given lines of text. */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 14 Tf 50 780 Td 18 TL\n");
        for (String line : lines) {
            text.append('(').append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
        }
        text.append("ET");
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + text.toString().getBytes(StandardCharsets.ISO_8859_1).length + " >>\nstream\n" + text + "\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
        };
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        write(out, "%PDF-1.4\n");
        for (int i = 0; i < objects.length; i++) {
            offsets.add(out.size());
            write(out, (i + 1) + " 0 obj\n" + objects[i] + "\nendobj\n");
        }
        int xref = out.size();
        write(out, "xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets) {
            write(out, String.format("%010d 00000 n \n", offset));
        }
        write(out, "trailer\n<< /Size " + (objects.length + 1) + " /Root 1 0 R >>\nstartxref\n" + xref + "\n%%EOF\n");
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) {
        out.writeBytes(text.getBytes(StandardCharsets.ISO_8859_1));
    }

    /** A small grey PNG (a damage photo). */
    private static byte[] png() throws java.io.IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, 0x808080 + (x + y) % 32);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
