// Stand-in for the app's server (https://api.student-portal.example/client_v5/*.php), written from the client's calls
// (app/.../api/UthMeService.kt, UthMeClient.kt): an HTTPS server on <ip>:443 with the users, lists and eClass files of
// data/ in memory. Tokens from login are checked on every call; changes (requests, subscriptions) last until it stops.
// Run: java -cp <classes>:<gson> stubs.server.StudentServer <ip> <stubs/server dir>, with STUDENT_API_CLIENT_ID and
// STUDENT_API_CLIENT_SECRET set (see run.sh).
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.stream.Stream;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Loads institutes, per-institute users and weekly menus, eClass accounts and courses, and request
 * types from the data folder, then serves each request in handle: a GET of eclass/download.php
 * streams a file or a zip, and every other call must be a POST whose JSON body goes to route while
 * holding the server's lock, since sessions, downloads and user lists are plain maps and arrays
 * shared by four worker threads. Endpoints other than login and institutes find the Session by its
 * Bearer token through auth. An ApiError becomes its code with an English or Greek message, chosen
 * by Accept-Language, and any other RuntimeException becomes 500. filelink.php stores a Download
 * under a new random id together with the session's eClass cookie at that moment. A logout or a
 * new eClass login replaces that cookie, after which the link answers 403.
 */
public final class StudentServer {
    static final String BASE = "https://api.student-portal.example/client_v5/";
    static final String COOKIE = "eclass_session";
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");
    static final DateTimeFormatter FILE_DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");

    /** An app user: the lists of users/<institute>/<username>.json; requests and channels change in memory. */
    static final class User {
        final String institute;
        final JsonObject data;
        long lastRequest;

        User(String institute, JsonObject data) { this.institute = institute; this.data = data; }

        JsonArray list(String key) { return data.getAsJsonArray(key); }
    }

    /** A login: its token, and the eClass account and session cookie while an eClass login stands. */
    static final class Session {
        final String token;
        final User user;
        String fcmToken;
        JsonObject eclass;
        String cookie;

        Session(String token, User user, String fcmToken) { this.token = token; this.user = user; this.fcmToken = fcmToken; }
    }

    record Download(Session session, String cookie, Path path, String name) {}

    /** An answer other than 200: HTTP code plus an ErrorMessage {message, key}, in English or Greek. */
    static final class ApiError extends RuntimeException {
        final int code;
        final String key, greek;

        ApiError(int code, String key, String english, String greek) { super(english); this.code = code; this.key = key; this.greek = greek; }

        JsonObject body(boolean el) {
            JsonObject o = new JsonObject();
            o.addProperty("message", el ? greek : getMessage());
            o.addProperty("key", key);
            return o;
        }
    }

    final Path data;
    final String clientId = System.getenv("STUDENT_API_CLIENT_ID"), clientSecret = System.getenv("STUDENT_API_CLIENT_SECRET");
    final JsonArray institutes = new JsonArray();
    final Map<String, User> users = new HashMap<>();
    final Map<String, JsonArray> food = new HashMap<>();
    final JsonArray accounts, requestTypes;
    final JsonObject courses;
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, Download> downloads = new HashMap<>();
    final SecureRandom random = new SecureRandom();

    StudentServer(Path data) throws IOException {
        this.data = data;
        for (JsonElement e : read("institutes.json").getAsJsonArray("institutes")) {
            JsonObject inst = e.getAsJsonObject();
            String id = inst.get("id").getAsString();
            institutes.add(inst);
            Path dir = data.resolve("users").resolve(id), menu = data.resolve("food").resolve(id + ".json");
            if (Files.isDirectory(dir)) {
                try (Stream<Path> files = Files.list(dir)) {
                    for (Path f : (Iterable<Path>) files::iterator) {
                        String name = f.getFileName().toString().replaceFirst("\\.json$", "");
                        users.put(id + "/" + name, new User(id, read(data.relativize(f).toString())));
                    }
                }
            }
            if (Files.exists(menu)) food.put(id, read("food/" + id + ".json").getAsJsonArray("days"));
        }
        accounts = read("eclass/accounts.json").getAsJsonArray("accounts");
        courses = read("eclass/courses.json").getAsJsonObject("courses");
        requestTypes = read("secretary-types.json").getAsJsonArray("types");
    }

    JsonObject read(String file) throws IOException {
        return JsonParser.parseString(Files.readString(data.resolve(file))).getAsJsonObject();
    }

    public static void main(String[] args) throws Exception {
        Path dir = Path.of(args[1]);
        StudentServer s = new StudentServer(dir.resolve("data"));
        if (s.clientId == null || s.clientSecret == null) throw new IllegalStateException("STUDENT_API_CLIENT_ID and STUDENT_API_CLIENT_SECRET must be set");
        char[] pass = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(dir.resolve("target/tls/server.p12"))) { ks.load(in, pass); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(args[0]), 443), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(ctx));
        server.createContext("/", s::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        System.out.println("[server] https://api.student-portal.example/ on " + server.getAddress() + ", " + s.users.size() + " users");
    }

    void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            boolean el = String.valueOf(ex.getRequestHeaders().getFirst("Accept-Language")).startsWith("el");
            int code = 200;
            JsonElement body;
            try {
                if (path.equals("/client_v5/eclass/download.php") && "GET".equals(ex.getRequestMethod())) {
                    download(ex);
                    return;
                }
                if (!"POST".equals(ex.getRequestMethod())) throw new ApiError(405, "MethodNotAllowed", "Only POST is served", "Μόνο POST");
                JsonObject request = body(ex);
                synchronized (this) {
                    body = route(path, request, ex.getRequestHeaders().getFirst("Authorization"));
                }
            } catch (ApiError e) {
                code = e.code;
                body = e.body(el);
            } catch (RuntimeException e) {
                e.printStackTrace();
                code = 500;
                body = new ApiError(500, "ServerError", "Server error", "Σφάλμα διακομιστή").body(el);
            }
            System.out.println("[server] " + ex.getRequestMethod() + " " + path + " " + code);
            byte[] out = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(code, out.length);
            ex.getResponseBody().write(out);
        }
    }

    /** The JSON object sent; an empty body is {}. Bodies are not gzipped despite their header, but take them if they are. */
    static JsonObject body(HttpExchange ex) throws IOException {
        byte[] b = ex.getRequestBody().readAllBytes();
        if (b.length > 1 && b[0] == 0x1f && (b[1] & 0xff) == 0x8b) b = new GZIPInputStream(new ByteArrayInputStream(b)).readAllBytes();
        String s = new String(b, StandardCharsets.UTF_8);
        try {
            JsonElement e = s.isBlank() ? new JsonObject() : JsonParser.parseString(s);
            if (e.isJsonObject()) return e.getAsJsonObject();
        } catch (JsonParseException ignored) {
        }
        throw badRequest("BadRequest", "The request is not a JSON object", "Το αίτημα δεν είναι αντικείμενο JSON");
    }

    JsonElement route(String path, JsonObject req, String authorization) {
        switch (path) {
            case "/client_v5/institutes.php": return institutes;
            case "/client_v5/user.php": return login(req);
            case "/client_v5/logout.php": {
                Session s = auth(authorization);
                sessions.remove(s.token);
                s.cookie = null;
                return status();
            }
            case "/client_v5/subscriptions/channels.php": return channels(auth(authorization), req);
            case "/client_v5/subscriptions/refresh.php": {
                Session s = auth(authorization);
                s.fcmToken = required(req, "fcm_token");
                return status();
            }
            case "/client_v5/announcements.php": return announcements(auth(authorization), req);
            case "/client_v5/food.php": return ok(food(auth(authorization).user.institute));
            case "/client_v5/schedule.php": return ok(schedule(auth(authorization).user));
            case "/client_v5/grades.php": return ok(grades(auth(authorization).user));
            case "/client_v5/eclass/user.php": return eclassLogin(auth(authorization), req);
            case "/client_v5/eclass/logout.php": {
                Session s = auth(authorization);
                s.eclass = null;
                s.cookie = null;
                return status();
            }
            case "/client_v5/eclass/filesystem.php": return ok(files(auth(authorization), req));
            case "/client_v5/eclass/filelink.php": return ok(link(auth(authorization), req));
            case "/client_v5/secretary/new.php": return newRequest(auth(authorization).user, req);
            case "/client_v5/secretary/existing.php": {
                List<JsonElement> list = new ArrayList<>();
                auth(authorization).user.list("secretary_requests").forEach(list::add);
                list.sort(Comparator.comparing((JsonElement r) -> OffsetDateTime.parse(r.getAsJsonObject().get("date").getAsString()).toInstant()).reversed());
                JsonArray out = new JsonArray();
                list.forEach(out::add);
                return ok(out);
            }
            default: throw new ApiError(404, "NotFound", "No such endpoint", "Δεν υπάρχει αυτή η διεύθυνση");
        }
    }

    Session auth(String authorization) {
        String token = authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7).trim() : "";
        Session s = sessions.get(token);
        if (s == null) throw new ApiError(401, "SessionExpired", "Your session has expired, please log in again", "Η σύνδεσή σας έληξε, συνδεθείτε ξανά");
        return s;
    }

    JsonObject login(JsonObject req) {
        if (!clientId.equals(str(req, "client_id")) || !clientSecret.equals(str(req, "client_secret")))
            throw new ApiError(403, "InvalidClient", "This app is not allowed to log in", "Η εφαρμογή δεν έχει άδεια σύνδεσης");
        String username = str(req, "username"), password = str(req, "password"), institute = str(req, "institute");
        if (blank(username) || blank(password) || blank(institute))
            throw badRequest("MissingFields", "Fill in username, password and institute", "Συμπληρώστε όνομα χρήστη, κωδικό και ίδρυμα");
        boolean known = false;
        for (JsonElement i : institutes) known |= i.getAsJsonObject().get("id").getAsString().equals(institute);
        if (!known) throw badRequest("UnknownInstitute", "Unknown institute", "Άγνωστο ίδρυμα");
        User user = users.get(institute + "/" + username);
        if (user == null || !user.data.get("password").getAsString().equals(password))
            throw new ApiError(401, "InvalidCredentials", "Wrong username or password", "Λάθος όνομα χρήστη ή κωδικός");
        Session s = new Session(token(), user, str(req, "fcm_token"));
        sessions.put(s.token, s);
        JsonObject out = new JsonObject();
        out.addProperty("jwt", s.token);
        return out;
    }

    /** Applies each {channel, category, subscribed} sent (all or none), then answers the user's whole channel list. */
    JsonObject channels(Session s, JsonObject req) {
        s.fcmToken = required(req, "fcm_token");
        JsonElement subs = req.get("subscriptions");
        if (subs == null || !subs.isJsonArray()) throw badRequest("BadRequest", "subscriptions must be a list", "Το subscriptions πρέπει να είναι λίστα");
        Map<JsonObject, Boolean> changes = new HashMap<>();
        for (JsonElement e : subs.getAsJsonArray()) {
            JsonObject sub = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            JsonObject channel = null;
            for (JsonElement c : s.user.list("channels")) {
                JsonObject o = c.getAsJsonObject();
                if (o.get("channel").getAsString().equals(str(sub, "channel")) && o.get("category").getAsString().equals(str(sub, "category"))) channel = o;
            }
            if (channel == null || !isBoolean(sub.get("subscribed")))
                throw badRequest("UnknownChannel", "Unknown notification channel", "Άγνωστο κανάλι ειδοποιήσεων");
            changes.put(channel, sub.get("subscribed").getAsBoolean());
        }
        changes.forEach((channel, on) -> channel.addProperty("subscribed", on));
        return ok(s.user.list("channels").deepCopy());
    }

    /** The user's announcements, and those of the eClass account's courses when asked for and an eClass login stands. */
    JsonObject announcements(Session s, JsonObject req) {
        JsonElement eclass = req.get("eclass_announcements");
        if (eclass != null && !isBoolean(eclass)) throw badRequest("BadRequest", "eclass_announcements must be true or false", "Το eclass_announcements πρέπει να είναι true ή false");
        JsonArray out = s.user.list("announcements").deepCopy();
        if (eclass != null && eclass.getAsBoolean() && s.eclass != null)
            for (JsonElement c : s.eclass.getAsJsonArray("courses")) out.addAll(courses.getAsJsonObject(c.getAsString()).getAsJsonArray("announcements").deepCopy());
        return ok(numbered(out));
    }

    /** The institute's weekly menu dated for the 7 days from today, by date and then meal. */
    JsonArray food(String institute) {
        JsonArray out = new JsonArray(), days = food.get(institute);
        LocalDate today = LocalDate.now();
        for (int d = 0; days != null && d < 7; d++) {
            LocalDate date = today.plusDays(d);
            int index = 0;
            for (JsonElement e : days.get(date.getDayOfWeek().getValue() - 1).getAsJsonArray()) {
                JsonObject meal = e.getAsJsonObject(), m = new JsonObject();
                m.addProperty("date", date.toString());
                m.add("time", meal.get("time"));
                m.add("type", meal.get("type"));
                m.add("dishes", meal.get("dishes").deepCopy());
                m.addProperty("uid", institute + "-" + date + "-" + meal.get("type").getAsInt());
                m.addProperty("unseen", false);
                m.addProperty("index", index++);
                out.add(m);
            }
        }
        return out;
    }

    /** The user's courses by day, each day's by start time (its index). */
    static JsonArray schedule(User user) {
        List<JsonObject> list = new ArrayList<>();
        user.list("schedule").forEach(e -> list.add(e.getAsJsonObject().deepCopy()));
        list.sort(Comparator.comparingInt((JsonObject c) -> c.get("day").getAsInt()).thenComparing(c -> c.get("time").getAsString()));
        JsonArray out = new JsonArray();
        int index = 0, day = -1;
        for (JsonObject c : list) {
            index = c.get("day").getAsInt() == day ? index + 1 : 0;
            day = c.get("day").getAsInt();
            c.addProperty("visible", true);
            if (!c.has("edit_time")) c.addProperty("edit_time", 0L);
            c.addProperty("unseen", false);
            c.addProperty("index", index);
            out.add(c);
        }
        return out;
    }

    /** The user's grades, with the numbers and flags worked out from the texts ("7,5", "8.5", "ΕΠΙΤ" = pass, "" = no exam yet). */
    static JsonArray grades(User user) {
        JsonArray out = numbered(user.list("grades").deepCopy());
        for (JsonElement e : out) {
            JsonObject g = e.getAsJsonObject();
            String text = g.get("grade").getAsString().trim();
            Double grade = number(text);
            if (!g.has("edit_time")) g.addProperty("edit_time", 0L);
            g.addProperty("grade_number", grade);
            g.addProperty("ects_number", number(g.get("ects").getAsString()));
            g.addProperty("units_number", number(g.get("units").getAsString()));
            g.addProperty("taken_exam", !text.isEmpty());
            g.addProperty("passed", grade != null ? grade >= 5 : text.equals("ΕΠΙΤ"));
            g.addProperty("count_in_stats", !text.isEmpty());
            g.addProperty("count_in_gpa", grade != null);
            g.addProperty("fcm_channel", "grades");
        }
        return out;
    }

    static Double number(String s) {
        String t = s.trim().replace(',', '.');
        return t.matches("\\d+(\\.\\d+)?") ? Double.valueOf(t) : null;
    }

    JsonObject eclassLogin(Session s, JsonObject req) {
        if (!"user".equals(str(req, "mode"))) throw badRequest("UnknownMode", "Unknown eClass login mode", "Άγνωστος τρόπος σύνδεσης eClass");
        String username = str(req, "eclass_username"), password = str(req, "eclass_password");
        if (blank(username) || blank(password)) throw badRequest("MissingFields", "Fill in the eClass username and password", "Συμπληρώστε όνομα χρήστη και κωδικό eClass");
        for (JsonElement e : accounts) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("institute").getAsString().equals(s.user.institute) && a.get("username").getAsString().equals(username.trim())
                    && a.get("password").getAsString().equals(password)) {
                s.eclass = a;
                s.cookie = token();
                if (str(req, "fcm_token") != null) s.fcmToken = str(req, "fcm_token");
                return status();
            }
        }
        throw badRequest("EclassInvalidCredentials", "Wrong eClass username or password", "Λάθος όνομα χρήστη ή κωδικός eClass");
    }

    /** Folder listing: "initial" gives the account's courses (directory "/"), else the entries of that course folder. */
    JsonArray files(Session s, JsonObject req) {
        String directory = required(req, "directory"), course = required(req, "course");
        JsonArray out = new JsonArray();
        if (directory.equals("initial")) {
            for (JsonElement c : eclass(s).getAsJsonArray("courses"))
                out.add(file("", "", courses.getAsJsonObject(c.getAsString()).get("title").getAsString(), c.getAsString(), "/", false));
            return out;
        }
        Path dir = resolve(s, course, directory);
        if (!Files.isDirectory(dir)) throw badRequest("NotAFolder", "This is a file, not a folder", "Αυτό είναι αρχείο, όχι φάκελος");
        try (Stream<Path> list = Files.list(dir)) {
            for (Path p : list.sorted(Comparator.comparing((Path p) -> !Files.isDirectory(p)).thenComparing(Path::toString)).toList()) {
                boolean isFile = !Files.isDirectory(p);
                String name = p.getFileName().toString();
                out.add(file(isFile ? size(Files.size(p)) : "", isFile ? FILE_DATE.format(Files.getLastModifiedTime(p).toInstant().atZone(ZoneId.systemDefault())) : "",
                        name, course, (directory.endsWith("/") ? directory : directory + "/") + name, isFile));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    static JsonObject file(String size, String date, String title, String course, String directory, boolean isFile) {
        JsonObject o = new JsonObject();
        o.addProperty("size", size);
        o.addProperty("date", date);
        o.addProperty("title", title);
        o.addProperty("course", course);
        o.addProperty("directory", directory);
        o.addProperty("file", isFile);
        return o;
    }

    static String size(long bytes) {
        return bytes < 1024 ? bytes + " B" : bytes < 1024 * 1024 ? String.format("%.1f KB", bytes / 1024.0) : String.format("%.1f MB", bytes / 1048576.0);
    }

    /** A download link for a file, or for a folder as .zip, served below while this eClass login stands (its cookie). */
    JsonObject link(Session s, JsonObject req) {
        String course = required(req, "course"), directory = required(req, "directory");
        Path p = resolve(s, course, directory);
        String name = directory.replaceAll("/+$", "").isEmpty() ? courses.getAsJsonObject(course).get("title").getAsString() : p.getFileName().toString();
        String id = token();
        downloads.put(id, new Download(s, s.cookie, p, Files.isDirectory(p) ? name + ".zip" : name));
        JsonObject o = new JsonObject();
        o.addProperty("link", BASE + "eclass/download.php?id=" + id);
        o.addProperty("cookie", COOKIE + "=" + s.cookie);
        return o;
    }

    /** GET eclass/download.php?id=..: the file or a .zip of the folder, for the Cookie that filelink.php gave. */
    void download(HttpExchange ex) throws IOException {
        String query = String.valueOf(ex.getRequestURI().getQuery()), cookies = String.valueOf(ex.getRequestHeaders().getFirst("Cookie"));
        Download d;
        synchronized (this) {
            d = downloads.get(query.startsWith("id=") ? query.substring(3) : "");
            if (d == null) throw new ApiError(404, "NotFound", "No such download", "Δεν υπάρχει αυτή η λήψη");
            boolean cookie = false;
            for (String c : cookies.split(";\\s*")) cookie |= c.equals(COOKIE + "=" + d.cookie());
            if (!cookie) throw new ApiError(403, "DownloadForbidden", "This download needs the cookie given with its link", "Η λήψη θέλει το cookie του συνδέσμου της");
            if (!d.cookie().equals(d.session().cookie))
                throw new ApiError(403, "EclassSessionExpired", "The eClass session of this link has ended", "Η σύνδεση eClass αυτού του συνδέσμου έληξε");
        }
        System.out.println("[server] GET /client_v5/eclass/download.php 200 " + d.name());
        ex.getResponseHeaders().set("Content-Disposition", "attachment; filename*=UTF-8''" + URLEncoder.encode(d.name(), StandardCharsets.UTF_8).replace("+", "%20"));
        if (!Files.isDirectory(d.path())) {
            String type = Files.probeContentType(d.path());
            ex.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
            ex.sendResponseHeaders(200, Files.size(d.path()));
            Files.copy(d.path(), ex.getResponseBody());
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "application/zip");
        ex.sendResponseHeaders(200, 0);
        try (ZipOutputStream zip = new ZipOutputStream(ex.getResponseBody()); Stream<Path> all = Files.walk(d.path())) {
            for (Path p : all.filter(Files::isRegularFile).sorted().toList()) {
                zip.putNextEntry(new ZipEntry(d.path().relativize(p).toString()));
                Files.copy(p, zip);
                zip.closeEntry();
            }
        }
    }

    JsonObject eclass(Session s) {
        if (s.eclass == null) throw new ApiError(403, "EclassNotConnected", "Log in to eClass first", "Συνδεθείτε πρώτα στο eClass");
        return s.eclass;
    }

    /** The file or folder of a course of the eClass account; directory is a path inside the course, "/" its top. */
    Path resolve(Session s, String course, String directory) {
        if (!eclass(s).getAsJsonArray("courses").contains(new JsonPrimitive(course)))
            throw new ApiError(404, "UnknownCourse", "No such course", "Δεν υπάρχει αυτό το μάθημα");
        Path root = data.resolve("eclass/files").resolve(course).normalize(), p = root.resolve(directory.replaceFirst("^/+", "")).normalize();
        if (!p.startsWith(root) || !Files.exists(p)) throw new ApiError(404, "NotFound", "No such file or folder", "Δεν υπάρχει αυτό το αρχείο ή ο φάκελος");
        return p;
    }

    /** Checks a new request as the app's form does, then stores it (dated now, unique per user) as not yet done. */
    JsonObject newRequest(User user, JsonObject req) {
        String type = String.valueOf(str(req, "form_type")), copies = String.valueOf(str(req, "form_copies"));
        String notes = str(req, "form_notes"), other = str(req, "form_other_title");
        if (!type.matches("\\d") || Integer.parseInt(type) >= requestTypes.size())
            throw badRequest("UnknownRequestType", "Unknown request type", "Άγνωστος τύπος αιτήματος");
        if (!copies.matches("\\d{1,3}") || Integer.parseInt(copies) < 1)
            throw badRequest("InvalidCopies", "The number of copies must be 1 or more", "Ο αριθμός αντιγράφων πρέπει να είναι τουλάχιστον 1");
        if (type.equals("0") && blank(notes))
            throw badRequest("NotesRequired", "Say in the notes what the certificate is for", "Γράψτε στις σημειώσεις για ποιο σκοπό είναι το πιστοποιητικό");
        if (type.equals("3") && blank(other))
            throw badRequest("OtherTitleRequired", "Give the request a title", "Δώστε τίτλο στο αίτημα");
        user.lastRequest = Math.max(System.currentTimeMillis(), user.lastRequest + 1);
        JsonObject r = new JsonObject();
        r.addProperty("title", type.equals("3") ? other.trim() : requestTypes.get(Integer.parseInt(type)).getAsString());
        r.addProperty("date", DATE_TIME.format(Instant.ofEpochMilli(user.lastRequest).atZone(ZoneId.systemDefault())));
        r.addProperty("status", false);
        r.addProperty("copies", Integer.parseInt(copies));
        r.addProperty("notes", notes == null ? "" : notes);
        user.list("secretary_requests").add(r);
        return status();
    }

    static JsonArray numbered(JsonArray list) {
        int index = 0;
        for (JsonElement e : list) {
            e.getAsJsonObject().addProperty("unseen", false);
            e.getAsJsonObject().addProperty("index", index++);
        }
        return list;
    }

    static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.add("data", data);
        o.add("error", null);
        return o;
    }

    static JsonObject status() {
        JsonObject o = new JsonObject();
        o.addProperty("status", true);
        return o;
    }

    /** The string at key, or null when absent or not a string. */
    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() ? e.getAsString() : null;
    }

    static String required(JsonObject o, String key) {
        String s = str(o, key);
        if (s == null) throw badRequest("BadRequest", key + " is missing", "Λείπει το " + key);
        return s;
    }

    static boolean isBoolean(JsonElement e) {
        return e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isBoolean();
    }

    static boolean blank(String s) {
        return s == null || s.isBlank();
    }

    static ApiError badRequest(String key, String english, String greek) {
        return new ApiError(400, key, english, greek);
    }

    String token() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }
}
