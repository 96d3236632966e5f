/*
 * Serves JSON over a loopback HttpServer, with handle routing each request by method and path:
 * image paths get the bundled PNG, sign-up, OTP and sign-in calls and the course list need no
 * token, and the rest go to authorised only when the Authorization header is a token that signedIn
 * issued. Because handle is synchronized on the instance, requests are answered one at a time, and
 * a caller holding the Backend's monitor delays every reply until it lets go. The parsed seed data
 * is the shared store that signUp and the course change write into, while tokens and OTPs sit in
 * maps that a new instance starts empty. Documents are built by toResource and link calling each
 * other: link puts a placeholder into included before converting the related record, so a record
 * already there, even one still being built, is linked and not converted again.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend, which can't be had: a small HTTP server on a loopback port that
 * answers the paths of labs.silicon.alif.a.AlifApi from the seed data in seed.json and from what
 * earlier calls stored. Students, sign-in tokens and OTPs live in memory only. Resources are
 * JSON:API documents; errors are {"message": ...}. The SMS gateway is stood in for by printing
 * "SMS to phone: otp". Run alone: mvn -q compile exec:java -Dexec.mainClass=backend.Backend
 */
public class Backend {
    /** The relationships of each resource type: field name to related type. */
    private static final Map<String, Map<String, String>> RELATIONSHIPS = Map.of(
            "student", Map.of("course", "course"),
            "chapter", Map.of("exam", "exam"),
            "exam", Map.of("questions", "question"),
            "question", Map.of("question_options", "question_option"));
    private static final Pattern COURSE_ITEMS = Pattern.compile("/courses/(\\w+)/(subjects|stories)");
    private static final Pattern CHAPTER = Pattern.compile("/chapters/(\\w+)");

    private final JsonObject data;
    private final Map<String, String> studentsByToken = new HashMap<>();
    private final Map<String, String> otps = new HashMap<>();
    private final Map<String, String> sentSms = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;
    private final byte[] image;

    private Backend(int port) throws IOException {
        try (InputStream seed = Backend.class.getResourceAsStream("seed.json");
             InputStream png = Backend.class.getResourceAsStream("placeholder.png")) {
            data = new JsonParser().parse(new InputStreamReader(seed, StandardCharsets.UTF_8)).getAsJsonObject();
            image = png.readAllBytes();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on a loopback port; 0 takes a free one. */
    public static Backend start(int port) throws IOException {
        return new Backend(port);
    }

    public static void main(String[] args) throws IOException {
        Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in at " + backend.url());
    }

    /** The base URL, ending in a slash. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The last OTP the SMS gateway stand-in sent to a phone, or null. */
    public synchronized String lastSms(String phone) {
        return sentSms.get(phone);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        JsonObject body = method.equals("POST") ? readBody(exchange) : null;
        if (path.startsWith("/images/")) {
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            send(exchange, 200, image);
        } else if (method.equals("POST") && path.equals("/students")) {
            signUp(exchange, body);
        } else if (method.equals("POST") && path.equals("/otp")) {
            sendOtp(exchange, string(body, "phone"));
        } else if (method.equals("POST") && path.equals("/sessions/otp")) {
            signInOtp(exchange, string(body, "phone"), string(body, "otp"));
        } else if (method.equals("POST") && path.equals("/sessions/google")) {
            JsonObject student = findStudent("email", string(body, "token"));
            if (student == null) {
                message(exchange, 404, "No student has this Google account");
            } else {
                signedIn(exchange, student);
            }
        } else if (method.equals("GET") && path.equals("/courses")) {
            sendDocument(exchange, all("course", null, null));
        } else {
            JsonObject student = find("student", studentsByToken.get(exchange.getRequestHeaders().getFirst("Authorization")));
            if (student == null) {
                message(exchange, 401, "Invalid token");
                return;
            }
            authorised(exchange, method, path, body, student);
        }
    }

    private void authorised(HttpExchange exchange, String method, String path, JsonObject body, JsonObject student)
            throws IOException {
        Matcher courseItems = COURSE_ITEMS.matcher(path);
        Matcher chapter = CHAPTER.matcher(path);
        if (method.equals("GET") && path.equals("/profile")) {
            sendDocument(exchange, resource("student", student));
        } else if (method.equals("POST") && path.equals("/profile/course")) {
            String courseId = string(body, "course_id");
            if (find("course", courseId) == null) {
                message(exchange, 422, "No such class");
                return;
            }
            student.addProperty("course", courseId);
            student.addProperty("paid_for_current_course", false);
            sendDocument(exchange, resource("student", student));
        } else if (method.equals("GET") && path.equals("/videos")) {
            sendDocument(exchange, all("video", null, null));
        } else if (method.equals("GET") && courseItems.matches()) {
            boolean subjects = courseItems.group(2).equals("subjects");
            JsonObject document = all(subjects ? "subject" : "story", "course", courseItems.group(1));
            // The app reads a class's subjects as course resources.
            for (JsonElement subject : subjects ? document.getAsJsonArray("data") : new JsonArray()) {
                subject.getAsJsonObject().addProperty("type", "course");
            }
            sendDocument(exchange, document);
        } else if (method.equals("GET") && chapter.matches() && find("chapter", chapter.group(1)) != null) {
            sendDocument(exchange, resource("chapter", find("chapter", chapter.group(1))));
        } else {
            message(exchange, 404, "Not found");
        }
    }

    private void signUp(HttpExchange exchange, JsonObject body) throws IOException {
        JsonObject user = body.has("user_attributes") ? body.getAsJsonObject("user_attributes") : new JsonObject();
        String name = string(user, "name");
        String email = string(user, "email");
        String phone = string(user, "phone");
        if (name.isEmpty() || email.isEmpty() || phone.isEmpty()) {
            message(exchange, 422, "Name, email and phone are required");
        } else if (findStudent("phone", phone) != null) {
            message(exchange, 422, "Phone has already been taken");
        } else if (findStudent("email", email) != null) {
            message(exchange, 422, "Email has already been taken");
        } else if (find("course", string(body, "course_id")) == null) {
            message(exchange, 422, "No such class");
        } else {
            JsonArray students = data.getAsJsonArray("student");
            String id = String.valueOf(students.size() + 1);
            JsonObject student = new JsonObject();
            student.addProperty("id", id);
            student.addProperty("name", name);
            student.addProperty("email", email);
            student.addProperty("phone", phone);
            student.addProperty("madhhab", string(body, "madhhab"));
            student.addProperty("medium", string(body, "medium"));
            student.addProperty("course", string(body, "course_id"));
            student.addProperty("referral_code", name.replaceAll("\\W", "").toUpperCase() + id);
            student.addProperty("reffered_by_code", string(body, "reffered_by_code"));
            student.addProperty("paid_for_current_course", false);
            students.add(student);
            signedIn(exchange, student);
        }
    }

    private void sendOtp(HttpExchange exchange, String phone) throws IOException {
        if (findStudent("phone", phone) == null) {
            message(exchange, 404, "No student has this phone");
            return;
        }
        String otp = String.valueOf(10000 + random.nextInt(90000));
        otps.put(phone, otp);
        sentSms.put(phone, otp);
        System.out.println("SMS to " + phone + ": " + otp);
        send(exchange, 204, null);
    }

    private void signInOtp(HttpExchange exchange, String phone, String otp) throws IOException {
        if (otp.isEmpty() || !otp.equals(otps.get(phone))) {
            message(exchange, 401, "Invalid OTP");
            return;
        }
        otps.remove(phone);
        signedIn(exchange, findStudent("phone", phone));
    }

    /** Answers a new token for the student. */
    private void signedIn(HttpExchange exchange, JsonObject student) throws IOException {
        String token = UUID.randomUUID().toString();
        studentsByToken.put(token, student.get("id").getAsString());
        JsonObject reply = new JsonObject();
        reply.addProperty("auth_token", token);
        sendJson(exchange, 200, reply);
    }

    private JsonObject find(String type, String id) {
        for (JsonElement record : data.getAsJsonArray(type)) {
            if (record.getAsJsonObject().get("id").getAsString().equals(id)) {
                return record.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject findStudent(String field, String value) {
        for (JsonElement record : data.getAsJsonArray("student")) {
            if (string(record.getAsJsonObject(), field).equalsIgnoreCase(value)) {
                return record.getAsJsonObject();
            }
        }
        return null;
    }

    /** A document of every resource of a type, or of those whose field holds the value. */
    private JsonObject all(String type, String field, String value) {
        JsonObject document = new JsonObject();
        JsonArray list = new JsonArray();
        JsonArray included = new JsonArray();
        for (JsonElement record : data.getAsJsonArray(type)) {
            if (field == null || string(record.getAsJsonObject(), field).equals(value)) {
                list.add(toResource(type, record.getAsJsonObject(), included));
            }
        }
        document.add("data", list);
        document.add("included", included);
        return document;
    }

    /** A document of one resource with the resources it relates to included. */
    private JsonObject resource(String type, JsonObject record) {
        JsonObject document = new JsonObject();
        JsonArray included = new JsonArray();
        document.add("data", toResource(type, record, included));
        document.add("included", included);
        return document;
    }

    private JsonObject toResource(String type, JsonObject record, JsonArray included) {
        Map<String, String> relations = RELATIONSHIPS.getOrDefault(type, Map.of());
        JsonObject attributes = new JsonObject();
        JsonObject relationships = new JsonObject();
        for (Map.Entry<String, JsonElement> field : record.entrySet()) {
            String relatedType = relations.get(field.getKey());
            if (relatedType == null) {
                if (!field.getKey().equals("id")) {
                    attributes.add(field.getKey(), absolute(field.getKey(), field.getValue()));
                }
            } else if (field.getValue().isJsonArray()) {
                JsonArray links = new JsonArray();
                for (JsonElement id : field.getValue().getAsJsonArray()) {
                    links.add(link(relatedType, id.getAsString(), included));
                }
                relationships.add(field.getKey(), wrap(links));
            } else {
                relationships.add(field.getKey(), wrap(link(relatedType, field.getValue().getAsString(), included)));
            }
        }
        JsonObject resource = new JsonObject();
        resource.addProperty("type", type);
        resource.addProperty("id", record.get("id").getAsString());
        resource.add("attributes", attributes);
        resource.add("relationships", relationships);
        return resource;
    }

    /** A relationship's link, with the related resource added to included once. */
    private JsonObject link(String type, String id, JsonArray included) {
        JsonObject link = new JsonObject();
        link.addProperty("type", type);
        link.addProperty("id", id);
        for (JsonElement resource : included) {
            if (resource.getAsJsonObject().get("type").getAsString().equals(type)
                    && resource.getAsJsonObject().get("id").getAsString().equals(id)) {
                return link;
            }
        }
        JsonObject placeholder = link.deepCopy();
        included.add(placeholder);
        JsonObject related = toResource(type, find(type, id), included);
        placeholder.add("attributes", related.get("attributes"));
        placeholder.add("relationships", related.get("relationships"));
        return link;
    }

    private static JsonObject wrap(JsonElement data) {
        JsonObject relationship = new JsonObject();
        relationship.add("data", data);
        return relationship;
    }

    /** URLs of this server's own files are given in full. */
    private JsonElement absolute(String key, JsonElement value) {
        String text = value.isJsonPrimitive() ? value.getAsString() : "";
        if (key.endsWith("_url") && text.startsWith("/")) {
            return new com.google.gson.JsonPrimitive(url() + text.substring(1));
        }
        return value;
    }

    private static String string(JsonObject object, String key) {
        return object != null && object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }

    private static JsonObject readBody(HttpExchange exchange) throws IOException {
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        try {
            return new JsonParser().parse(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private void message(HttpExchange exchange, int status, String message) throws IOException {
        JsonObject reply = new JsonObject();
        reply.addProperty("message", message);
        sendJson(exchange, status, reply);
    }

    private void sendDocument(HttpExchange exchange, JsonObject document) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.api+json");
        send(exchange, 200, document.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void sendJson(HttpExchange exchange, int status, JsonObject reply) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        send(exchange, status, reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(status, bytes == null ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (bytes != null) {
                out.write(bytes);
            }
        }
    }
}
