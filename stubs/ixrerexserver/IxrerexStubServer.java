// Stand-in for the ID-check SDK's (Ixrerex) backend and CDN, which cannot be reached here. It
// listens on https://127.0.0.1 with its own test certificate (server.p12, certificate in
// server.pem: the SDK trusts it through the setting ixrerex.trustedCertificates, and still checks
// the host). Point the SDK at it with the setting ixrerex.endpoint = baseUrl().
//   CDN     GET  cdn/android/4.12.1.json    the model list: feature, file, hash (SHA-256 of the
//                                           file as served), key and iv (Base64, this stand-in's own)
//           GET  cdn/android/<file>          a model, AES-GCM encrypted with its key and iv
//   Backend (per data center: eu/, us/, sg/)
//           POST {dc}/v1/initiate            Authorization: Bearer <token>; only tokens the API
//                                           stand-in gave out (state "ixrerexTokens") open a session:
//                                           the workflow (licence FRONTSIDE + BACKSIDE or a digital
//                                           document; face FACE_JALLELOR) and the CDN features
//           POST {dc}/v1/sessions/{id}/parts multipart: part "metadata" (JSON array, one object per
//                                           file: multipartName, uploadType, fileType, ...) and the files
//           POST {dc}/v1/sessions/{id}/face/validate   {passed} from the liveness stand-in's result
//           POST {dc}/v1/sessions/{id}/finish          needs every part; marks the user (API stand-in
//                                           state) so ixrerex/status reports Processing
// Sessions, uploads and face results are kept in memory.
package ixrerexserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import stubserver.ApiStubServer;

public final class IxrerexStubServer {

    /** The SDK version whose model list the CDN serves. */
    public static final String VERSION = "4.12.1";
    private static final String PASSWORD = "standin";

    /** One uploaded file: the metadata object the SDK sent and the bytes. */
    public record Upload(JsonObject metadata, byte[] data) {
    }

    /** One ID-check session. */
    public static final class Session {
        public final String id;
        public final String userId;
        public final String livenessToken;
        public final List<Upload> uploads = Collections.synchronizedList(new ArrayList<>());
        public volatile Boolean facePassed;
        public volatile boolean finished;

        Session(String id, String userId, String livenessToken) {
            this.id = id;
            this.userId = userId;
            this.livenessToken = livenessToken;
        }
    }

    private record Feature(String name, String file, byte[] encrypted, String key, String iv) {
    }

    private final ApiStubServer api;
    private final HttpsServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Feature> features = new LinkedHashMap<>();
    private final Map<String, Session> sessions = Collections.synchronizedMap(new HashMap<>());
    private volatile String livenessUrl = "";
    private volatile Predicate<String> livenessResult = token -> false;
    private volatile Supplier<String> livenessTokens = () -> UUID.randomUUID().toString();

    /**
     * Starts on 127.0.0.1:port (0 = any free port) next to the API stand-in, whose state holds
     * the SDK tokens and the users; models: feature name to model file content.
     */
    public IxrerexStubServer(int port, ApiStubServer api, Map<String, byte[]> models) throws IOException, GeneralSecurityException {
        this.api = api;
        for (Map.Entry<String, byte[]> model : models.entrySet()) {
            addFeature(model.getKey(), model.getValue());
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12", "SUN");
        try (InputStream in = open("server.p12")) {
            keyStore.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", this::dispatch);
        server.start();
    }

    /** The SDK token the API stand-in hands out on GET ixrerex, recorded for the user. */
    public static String issueToken(ApiStubServer api, JsonObject user) {
        String token = UUID.randomUUID().toString();
        JsonObject entry = new JsonObject();
        entry.addProperty("token", token);
        entry.add("userId", user.get("id"));
        if (!api.state().has("ixrerexTokens")) {
            api.state().add("ixrerexTokens", new JsonArray());
        }
        api.list("ixrerexTokens").add(entry);
        return token;
    }

    /** The certificate (PEM file) the SDK must trust to talk to this server. */
    public static Path certificate() {
        return Path.of("stubs", "ixrerexserver", "server.pem");
    }

    /**
     * Where the face step's liveness server is, where a session's liveness token comes from, and
     * how it tells a liveness token's result.
     */
    public void setLiveness(String url, Supplier<String> tokens, Predicate<String> result) {
        livenessUrl = url;
        livenessTokens = tokens;
        livenessResult = result;
    }

    public String baseUrl() {
        return "https://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public Session session(String id) {
        return sessions.get(id);
    }

    public List<Session> sessions() {
        synchronized (sessions) {
            return new ArrayList<>(sessions.values());
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void addFeature(String name, byte[] content) throws GeneralSecurityException {
        byte[] key = new byte[16];
        byte[] iv = new byte[12];
        random.nextBytes(key);
        random.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        Base64.Encoder b64 = Base64.getEncoder();
        features.put(name, new Feature(name, "models/" + name + ".tflite.enc", cipher.doFinal(content), b64.encodeToString(key), b64.encodeToString(iv)));
    }

    private static InputStream open(String name) throws IOException {
        InputStream in = IxrerexStubServer.class.getResourceAsStream(name);
        return in != null ? in : Files.newInputStream(Path.of("stubs", "ixrerexserver", name));
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getPath();
            byte[] body = exchange.getRequestBody().readAllBytes();
            String[] s = path.substring(1).split("/");
            if (path.equals("/cdn/android/" + VERSION + ".json")) {
                reply(exchange, 200, modelList());
            } else if (path.startsWith("/cdn/android/")) {
                String file = path.substring("/cdn/android/".length());
                Feature feature = features.values().stream().filter(f -> f.file.equals(file)).findFirst().orElse(null);
                send(exchange, feature == null ? 404 : 200, feature == null ? new byte[0] : feature.encrypted, "application/octet-stream");
            } else if (s.length >= 3 && s[0].matches("eu|us|sg") && s[1].equals("v1") && exchange.getRequestMethod().equals("POST")) {
                backend(exchange, s, body);
            } else {
                reply(exchange, 404, error("not_found", path));
            }
        } catch (Exception e) {
            reply(exchange, 500, error("server_error", String.valueOf(e)));
        }
    }

    private JsonArray modelList() {
        JsonArray list = new JsonArray();
        for (Feature f : features.values()) {
            JsonObject o = new JsonObject();
            o.addProperty("feature", f.name);
            o.addProperty("file", f.file);
            o.addProperty("hash", sha256(f.encrypted));
            o.addProperty("key", f.key);
            o.addProperty("iv", f.iv);
            list.add(o);
        }
        return list;
    }

    private void backend(HttpExchange exchange, String[] s, byte[] body) throws IOException {
        if (s[2].equals("initiate") && s.length == 3) {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : "";
            JsonObject issued = api.find("ixrerexTokens", "token", token);
            if (token.isEmpty() || issued == null) {
                reply(exchange, 401, error("invalid_token", "Unknown SDK token"));
                return;
            }
            Session session = new Session(UUID.randomUUID().toString(), issued.get("userId").getAsString(), livenessTokens.get());
            sessions.put(session.id, session);
            reply(exchange, 200, workflow(session));
            return;
        }
        Session session = s.length >= 4 && s[2].equals("sessions") ? sessions.get(s[3]) : null;
        if (session == null || session.finished) {
            reply(exchange, 404, error("unknown_session", "No such open session"));
            return;
        }
        String action = String.join("/", java.util.Arrays.copyOfRange(s, 4, s.length));
        switch (action) {
            case "parts" -> {
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                Map<String, byte[]> parts = multipart(body, type.substring(type.indexOf("boundary=") + 9));
                JsonArray metadata = JsonParser.parseString(new String(parts.get("metadata"), StandardCharsets.UTF_8)).getAsJsonArray();
                for (JsonElement e : metadata) {
                    JsonObject m = e.getAsJsonObject();
                    byte[] data = parts.get(m.get("multipartName").getAsString());
                    if (data == null || data.length == 0) {
                        reply(exchange, 400, error("missing_file", m.get("multipartName").getAsString()));
                        return;
                    }
                    session.uploads.add(new Upload(m, data));
                }
                reply(exchange, 200, new JsonObject());
            }
            case "face/validate" -> {
                session.facePassed = livenessResult.test(session.livenessToken);
                JsonObject o = new JsonObject();
                o.addProperty("passed", session.facePassed);
                reply(exchange, 200, o);
            }
            case "finish" -> {
                boolean licence = uploaded(session, "FRONTSIDE") && uploaded(session, "BACKSIDE");
                if (!(licence || uploaded(session, "DIGITAL")) || !Boolean.TRUE.equals(session.facePassed)) {
                    reply(exchange, 409, error("incomplete", "Parts or the face check are missing"));
                    return;
                }
                session.finished = true;
                JsonObject user = api.find("users", "id", session.userId);
                if (user != null) {
                    user.addProperty("verificationStatus", "Processing");
                }
                JsonObject o = new JsonObject();
                o.addProperty("status", "DONE");
                reply(exchange, 200, o);
            }
            default -> reply(exchange, 404, error("not_found", action));
        }
    }

    private static boolean uploaded(Session session, String uploadType) {
        synchronized (session.uploads) {
            return session.uploads.stream().anyMatch(u -> u.metadata.get("uploadType").getAsString().equals(uploadType));
        }
    }

    private JsonObject workflow(Session session) {
        JsonObject o = new JsonObject();
        o.addProperty("sessionId", session.id);
        JsonArray credentials = new JsonArray();
        JsonObject id = new JsonObject();
        id.addProperty("category", "ID");
        JsonArray parts = new JsonArray();
        parts.add("FRONTSIDE");
        parts.add("BACKSIDE");
        id.add("parts", parts);
        JsonArray digital = new JsonArray();
        digital.add("application/pdf");
        digital.add("image/jpeg");
        digital.add("image/png");
        id.add("digitalMimeTypes", digital);
        credentials.add(id);
        JsonObject face = new JsonObject();
        face.addProperty("category", "FACE");
        JsonArray faceParts = new JsonArray();
        faceParts.add("FACE");
        face.add("parts", faceParts);
        face.addProperty("scanMode", "FACE_JALLELOR");
        face.addProperty("livenessUrl", livenessUrl);
        face.addProperty("livenessToken", session.livenessToken);
        credentials.add(face);
        o.add("credentials", credentials);
        JsonArray featureList = new JsonArray();
        for (JsonElement e : modelList()) {
            JsonObject f = e.getAsJsonObject();
            JsonObject g = new JsonObject();
            g.add("name", f.get("feature"));
            g.add("file", f.get("file"));
            g.add("key", f.get("key"));
            g.add("iv", f.get("iv"));
            featureList.add(g);
        }
        o.add("features", featureList);
        return o;
    }

    /** The parts of a multipart/form-data body by name. */
    private static Map<String, byte[]> multipart(byte[] body, String boundary) {
        Map<String, byte[]> parts = new HashMap<>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headersStart);
            if (next < 0) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            int nameAt = headers.indexOf("name=\"") + 6;
            String name = headers.substring(nameAt, headers.indexOf('"', nameAt));
            parts.put(name, java.util.Arrays.copyOfRange(body, headersEnd + 4, next - 2));
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String sha256(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject error(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", code);
        o.addProperty("message", message);
        return o;
    }

    private static void reply(HttpExchange exchange, int status, JsonElement body) throws IOException {
        send(exchange, status, body.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
