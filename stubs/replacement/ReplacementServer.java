// Replacement for the app's backend, the Google Places web service and Twitter, which can't be had
// here: one JDK HTTP server on 127.0.0.1 with in-memory state seeded from seed.json beside this file.
// /mobile/... is the backend (every answer HTTP 200 with {response_code, system:{message}, data}),
// /maps/api/place/... the Places autocomplete and details calls, /twitter/... the OAuth 1.0a and
// REST 1.1 calls twitter4j makes.
package replacement;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class ReplacementServer implements HttpHandler {

    /** Page size of every keyset-paged list. */
    static final int PAGE = 5;

    /** EmployeeInfo keys kept as they are on the user record. */
    private static final String[] INFO = ("email employee_no first_name last_name mobile_no landline_no alt_contact_no_1"
            + " alt_contact_no_2 address_line_2 address_street address_zip_code address_country emp_company_address"
            + " emp_company_contact_no ec_first_name ec_last_name ec_middle_name emergency_contact_no ec_alt_contact_no_1"
            + " ec_alt_contact_no_2 emergency_address emergency_name_two emergency_relationship_two emergency_address_two"
            + " bloodtype_id state_id city_id ec_relationship_id").split(" ");

    /** employee/update_info: user key, then the request key it is saved from. */
    private static final String[] SAVE = ("email email mobile_no mobile_no address_street address_street address_line_2"
            + " address_line_2 city_id address_city state_id address_state bloodtype_id blood_type ec_first_name ec_first_name"
            + " ec_last_name ec_last_name ec_relationship_id ec_relationship_id emergency_contact_no ec_contact_number"
            + " ec_alt_contact_no_1 ec_alt_contact_no_1 ec_alt_contact_no_2 ec_alt_contact_no_2 alt_contact_no_1"
            + " alt_contact_no_1 alt_contact_no_2 alt_contact_no_2 emergency_address ec_home_address").split(" ");

    private final HttpServer http;
    private final String base;
    private final Random random = new Random();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private JsonObject db;

    public static void main(String[] args) throws IOException {
        ReplacementServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Replacement server listening at " + server.url());
    }

    /** Starts a server on 127.0.0.1:port (0 for any free port), seeded. */
    public static ReplacementServer start(int port) throws IOException {
        return new ReplacementServer(port);
    }

    private ReplacementServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "replacement-server");
            t.setDaemon(true);
            return t;
        }));
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        reset();
        http.start();
    }

    /** http://127.0.0.1:P/ */
    public String url() {
        return base;
    }

    public void stop() {
        http.stop(0);
    }

    /** Drops every change, session and upload and loads seed.json again. */
    public synchronized void reset() {
        try (InputStream in = ReplacementServer.class.getResourceAsStream("/replacement/seed.json")) {
            db = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        long now = System.currentTimeMillis();
        for (Map.Entry<String, JsonElement> e : db.entrySet())
            if (e.getValue().isJsonArray())
                for (JsonElement x : e.getValue().getAsJsonArray())
                    if (x.isJsonObject() && x.getAsJsonObject().has("ago"))
                        x.getAsJsonObject().addProperty("created", now - n(x.getAsJsonObject(), "ago") * 60000);
        for (String k : new String[]{"sessions", "request_tokens", "access_tokens"}) db.add(k, new JsonObject());
        uploads.clear();
    }

    /** The whole live state (collections as in seed.json, plus sessions, unread sets and tokens). */
    public synchronized JsonObject state() {
        return db;
    }

    /** The record of collection coll whose "id" is id, or null. */
    public synchronized JsonObject find(String coll, String id) {
        for (JsonElement x : list(coll))
            if (s(x.getAsJsonObject(), "id").equals(id)) return x.getAsJsonObject();
        return null;
    }

    /** Posts a command-centre broadcast to a company ("0" = all) and adds it to its users' unread sets. */
    public synchronized long broadcast(String companyId, String message) {
        long id = nextId("cmd_center");
        list("cmd_center").add(o("id", id, "message_type", "broadcast", "message", message,
                "user_name", "Command Center", "company_id", companyId, "created", System.currentTimeMillis()));
        for (JsonObject u : rows("users"))
            if (companyId.equals("0") || companyId.equals(s(u, "company_id"))) unread(u, "cmd_ctr").add(String.valueOf(id));
        return id;
    }

    // ---------------------------------------------------------------- HTTP

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = form(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.contains("x-www-form-urlencoded")) q.putAll(form(new String(body, StandardCharsets.UTF_8)));
            synchronized (this) {
                if (path.startsWith("/mobile/images/")) image(ex, path.substring(15));
                else if (path.startsWith("/mobile/") && ex.getRequestMethod().equals("POST")) {
                    JsonObject r = mobile(path.substring(8), ex.getRequestHeaders().getFirst("Authorization"), type, body);
                    if (r == null) send(ex, 404, "text/plain", "Not found");
                    else send(ex, 200, "application/json; charset=UTF-8", r.toString());
                } else if (path.startsWith("/maps/api/place/")) places(ex, path.substring(16), q);
                else if (path.startsWith("/twitter/")) twitter(ex, path.substring(9), q);
                else send(ex, 404, "text/plain", "Not found");
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, Object body) throws IOException {
        byte[] b = body instanceof byte[] ? (byte[]) body : body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        if (b.length > 0) ex.getResponseBody().write(b);
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw != null && !raw.isEmpty())
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                m.put(decode(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : decode(kv.substring(i + 1)));
            }
        return m;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static String encode(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    /** Uploaded bytes, or a seeded picture (also as a Twitter _normal avatar) rendered as a plain 96-px square of its colour. */
    private void image(HttpExchange ex, String name) throws IOException {
        byte[] b = uploads.get(name);
        // A Twitter _normal name gets the same 96-px square as the full picture here, while
        // Twitter serves _normal avatars at 48 px.
        String colour = s(db.getAsJsonObject("pictures"), name.replace("_normal.", "."));
        if (b == null && !colour.isEmpty()) {
            BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            int[] px = new int[96 * 96];
            Arrays.fill(px, Integer.parseInt(colour.substring(1), 16));
            img.setRGB(0, 0, 96, 96, px, 0, 96);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            b = out.toByteArray();
        }
        if (b == null) send(ex, 404, "text/plain", "Not found");
        else send(ex, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", b);
    }

    /** An image name from the state as a URL of this server ("" stays ""). */
    private String img(String name) {
        return name.isEmpty() || name.contains("://") ? name : base + "mobile/images/" + name;
    }

    // ---------------------------------------------------------------- backend

    private JsonObject mobile(String p, String auth, String type, byte[] body) {
        JsonObject q = body.length == 0 || type.startsWith("multipart/") ? new JsonObject()
                : new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        switch (p) {
            // Calls without a token.
            case "auth/login": return login(q);
            case "register/verify-account": return verify(q);
            case "register/finalize": {
                JsonObject u = find("users", s(q, "id"));
                if (u == null || n(u, "has_changed_init_pass") != 0 || !s(u, "password").equals(s(q, "oldpass")))
                    return fail("Your temporary password is incorrect.", null);
                if (!s(q, "newpass").equals(s(q, "confirm"))) return fail("The passwords do not match.", null);
                return setPassword(u, s(q, "oldpass"), s(q, "newpass"), "Your password has been set. Welcome!");
            }
            case "forgotpass": {
                String key = s(q, "mobile_email").trim();
                for (JsonObject u : rows("users"))
                    if (!key.isEmpty() && n(u, "deleted") == 0 && (key.equalsIgnoreCase(s(u, "email")) || key.equals(s(u, "mobile_no")))) {
                        u.addProperty("password", "T" + (100000 + random.nextInt(900000)));
                        u.addProperty("has_changed_init_pass", 0);
                        return env(0, "A temporary password has been sent to " + (key.contains("@") ? s(u, "email") : s(u, "mobile_no"))
                                + ". Use it to log in.", o("user_id", s(u, "id")));
                    }
                return fail("No account uses that e-mail address or mobile number.", null);
            }
            case "forgotpass/update": {
                JsonObject u = find("users", s(q, "id"));
                if (u == null || !s(u, "password").equals(s(q, "oldpass"))) return fail("Your old password is incorrect.", null);
                return setPassword(u, s(q, "oldpass"), s(q, "newpass"), "Your password has been changed.");
            }
            case "devicekey/register": {
                JsonObject u = find("users", s(q, "user_id"));
                if (u == null) return env(1, "Unknown user.", new JsonPrimitive(false));
                String key = s(q, "device_key");
                JsonArray keys = list("device_keys");
                for (int i = keys.size() - 1; i >= 0; i--) {
                    JsonObject k = keys.get(i).getAsJsonObject();
                    if (s(k, "user_id").equals(s(u, "id")) || s(k, "device_key").equals(key)) keys.remove(i);
                }
                if (!key.isEmpty()) keys.add(o("user_id", s(u, "id"), "device_key", key, "os_type", n(q, "os_type")));
                return env(0, key.isEmpty() ? "Device key removed." : "Device key saved.", new JsonPrimitive(true));
            }
            case "common/city_list": return ok(copy("cities"), "");
            case "company/get_company": return ok(copy("companies"), "");
            case "common/all_lists": return ok(o("categories", copy("categories"), "supplies", copy("supplies"), "cities", copy("cities")), "");
            case "safezone/nominate": {
                if (s(q, "safezone_name").trim().isEmpty() || s(q, "street").trim().isEmpty() || s(q, "city").trim().isEmpty())
                    return fail("Please give the safe zone's name, street and city.", null);
                q.addProperty("id", nextId("nominations"));
                list("nominations").add(q);
                return ok(null, "Thank you! Your nomination will be reviewed.");
            }
            case "newsfeed/get_twitter_official_feeds": {
                JsonArray r = new JsonArray();
                for (JsonObject f : rows("feed_companies")) r.add(o("feed_id", n(f, "feed_id"), "name", s(f, "name")));
                return ok(r, "");
            }
            case "newsfeed/get_twitter_feeds": return ok(tweets(n(q, "feed_id")), "There are no tweets yet.");
            default:
        }
        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : "";
        JsonObject me = find("users", s(db.getAsJsonObject("sessions"), token));
        if (me == null) return env(2, "Your session has expired. Please log in again.", null);
        String myId = s(me, "id");
        switch (p) {
            case "safezone/provinces": return ok(provinces(), "");
            case "employee/info": return ok(arr(info(me)), "");
            case "employee/update_info": return updateInfo(me, q);
            case "employee/get_check_ins": {
                JsonArray r = new JsonArray();
                for (JsonObject c : reversed("checkins"))
                    if (s(c, "user_id").equals(myId))
                        r.add(o("id", s(c, "id"), "user_id", myId, "date_checkedin", date(c, "MMM d, yyyy"), "time_checkedin", date(c, "h:mm a"),
                                "date_diff", ago(c), "disaster_name", disasters(c, "name"), "disaster_type", disasters(c, "type"), "emp_name", name(me),
                                "location", s(c, "location"), "message", s(c, "message"), "img_path", img(s(me, "img_path")),
                                // The check-in list names its status as the app's ThreatLevel ids.
                                "status", new String[]{"none", "safe", "under threat", "critical"}[(int) n(c, "status")]));
                return ok(r, "You have no check-ins yet.");
            }
            case "checkin/disaster_list": {
                JsonArray r = new JsonArray();
                for (JsonObject d : active(me)) {
                    JsonObject c = last(me, s(d, "id"));
                    JsonArray supplies = new JsonArray();
                    if (c != null) for (JsonElement i : c.getAsJsonArray("item_list")) supplies.add(i.getAsString());
                    r.add(o("id", s(d, "id"), "name", s(d, "name"), "message", s(c, "message"), "need_help", n(c, "need_help"),
                            "status", c == null ? 1 : n(c, "status"), "no_of_persons", n(c, "no_of_persons"), "supplies_needed", supplies, "is_selected", false));
                }
                return ok(r, "There is no active disaster.");
            }
            case "checkin/save": {
                JsonArray ids = q.has("disaster_id") ? q.getAsJsonArray("disaster_id") : new JsonArray();
                if (ids.size() == 0) return fail("Please select a disaster.", null);
                for (JsonElement d : ids)
                    if (!active(me).contains(find("disasters", d.getAsString()))) return fail("That disaster is no longer active.", null);
                long status = n(q, "status");
                if (status < 1 || status > 3) return fail("Please select your status.", null);
                list("checkins").add(o("id", nextId("checkins"), "user_id", myId, "disaster_id", ids, "location", s(q, "location"),
                        "city", s(q, "city"), "latitude", s(q, "latitude"), "longitude", s(q, "longitude"), "status", status,
                        "message", s(q, "message"), "need_help", n(q, "need_help"), "no_of_persons", n(q, "no_of_persons"),
                        "item_list", q.has("item_list") ? q.get("item_list") : new JsonArray(), "created", System.currentTimeMillis()));
                return ok(null, "Thank you for checking in.");
            }
            case "notification/get_count": {
                JsonArray pending = new JsonArray();
                for (JsonObject d : active(me))
                    if (last(me, s(d, "id")) == null) pending.add(o("id", s(d, "id"), "name", s(d, "name"), "type", s(d, "type"), "is_selected", false));
                JsonArray cmd = unread(me, "cmd_ctr"), rep = unread(me, "report_incident");
                return ok(o("count", String.valueOf(cmd.size() + rep.size()), "disaster_mode", active(me).isEmpty() ? "0" : "1",
                        "is_user_deleted", n(me, "deleted"), "last_signin_status", n(last(me, ""), "status"),
                        "cmd_ctr", cmd.deepCopy(), "report_incident", rep.deepCopy(), "disaster", pending), "");
            }
            case "notification/read": {
                for (String k : new String[]{"cmd_ctr", "report_incident"}) {
                    JsonArray set = unread(me, k), read = q.has(k) ? q.getAsJsonArray(k) : new JsonArray();
                    for (int i = set.size() - 1; i >= 0; i--) if (has(read, set.get(i).getAsString())) set.remove(i);
                }
                return ok(null, "");
            }
            case "notification/get_notif": return ok(commandCenter(q), "");
            case "newsfeed/employees": return ok(feed(me, q), "");
            case "incident/report": {
                String message = s(q, "message").trim();
                if (message.isEmpty()) return fail("Please describe the incident.", null);
                long id = nextId("incidents");
                boolean adminOnly = s(q, "admin_only").equals("true") || n(q, "admin_only") == 1;
                list("incidents").add(o("id", id, "user_id", myId, "company_id", s(me, "company_id"), "message", message,
                        "location", s(q, "location"), "latitude", s(q, "latitude"), "longitude", s(q, "longitude"),
                        "admin_only", adminOnly ? 1 : 0, "image_url", s(q, "image_url"), "confirmed_by", new JsonArray(),
                        "created", System.currentTimeMillis()));
                if (!adminOnly)
                    for (JsonObject u : rows("users"))
                        if (!u.equals(me)) unread(u, "report_incident").add(String.valueOf(id));
                return ok(null, "Your report has been sent.");
            }
            case "image/upload": {
                byte[] image = part(body, type, "image");
                if (image == null || image.length == 0) return fail("Please choose a photo.", null);
                String name = (uploads.size() + 1) + ".jpg";
                uploads.put(name, image);
                return ok(o("image_url", img(name)), "");
            }
            case "incident/confirm": {
                JsonObject x = find("incidents", s(q, "report_incident_id"));
                if (x == null) return fail("This report is no longer available.", null);
                JsonArray by = x.getAsJsonArray("confirmed_by");
                for (int i = by.size() - 1; i >= 0; i--) if (by.get(i).getAsString().equals(myId)) by.remove(i);
                if (n(q, "confirm") == 1) by.add(myId);
                return ok(null, "");
            }
            case "newsfeed/get-confirm-and-reply-count": {
                JsonObject x = find("incidents", s(q, "report_incident_id"));
                if (x == null) return fail("This report is no longer available.", null);
                return ok(o("confirm_count", x.getAsJsonArray("confirmed_by").size(), "reply_count", replies(s(x, "id")).size()), "");
            }
            case "newsfeed/get-replies": return replyPage(q);
            case "incident/reply": {
                JsonObject x = find("incidents", s(q, "report_incident_id"));
                if (x == null) return fail("This report is no longer available.", null);
                if (s(q, "message").trim().isEmpty()) return fail("Please write a reply.", null);
                list("replies").add(o("id", nextId("replies"), "incident_id", s(x, "id"), "user_id", myId,
                        "message", s(q, "message").trim(), "created", System.currentTimeMillis()));
                return ok(null, "Your reply has been posted.");
            }
            case "reportin/view": {
                JsonObject u = find("users", s(q, "user_id"));
                String id = s(q, "checkin_id");
                JsonObject c = id.isEmpty() || id.equals("0") ? last(u, null) : find("checkins", id);
                if (c == null) return fail("No check-in found.", new JsonArray());
                JsonObject w = find("users", s(c, "user_id"));
                List<String> items = new ArrayList<>();
                for (JsonElement i : c.getAsJsonArray("item_list")) items.add(s(find("supplies", i.getAsString()), "item_name"));
                return ok(arr(o("checkin_id", s(c, "id"), "mobile_no", s(w, "mobile_no"), "img_path", img(s(w, "img_path")),
                        "emp_name", name(w), "blood_type", s(find("blood_types", s(w, "bloodtype_id")), "name"), "location", s(c, "location"),
                        "city", city(c), "no_of_persons", s(c, "no_of_persons"), "items", String.join(", ", items),
                        "status", s(c, "status"), "message", s(c, "message"))), "");
            }
            case "company/get-direct-reports": return reports(me, q);
            case "rescue/get-rescues":
            case "rescue/emp_per_location":
            case "rescue/saved": return rescue(p, me, q);
            case "contact/list": {
                JsonArray r = copy("contacts");
                for (JsonElement c : r) c.getAsJsonObject().addProperty("logo", img(s(c.getAsJsonObject(), "logo")));
                return ok(r, "There are no hotlines yet.");
            }
            case "resources": return ok(copy("faqs"), "There are no resources yet.");
            case "safezone/categories_and_items": return ok(o("categories", copy("categories"), "supplies", copy("supplies")), "");
            case "safezone/proximity": return ok(copy("safezones"), "There are no safe zones yet.");
            case "event/list": {
                JsonArray r = new JsonArray();
                for (JsonObject e : rows("events")) r.add(o("event_id", s(e, "id"), "event_name", s(e, "name")));
                return ok(r, "There are no events yet.");
            }
            case "event/view": {
                JsonObject e = find("events", s(q, "event_id"));
                if (e == null) return fail("This event is no longer available.", null);
                JsonObject volunteers = e.getAsJsonObject("volunteers");
                JsonArray mine = volunteers.has(myId) ? volunteers.getAsJsonArray(myId) : new JsonArray();
                JsonArray skills = new JsonArray();
                for (JsonObject k : rows(e.getAsJsonArray("skills")))
                    skills.add(o("id", n(k, "id"), "description", s(k, "description"), "is_selected", has(mine, s(k, "id"))));
                return ok(o("event_id", s(e, "id"), "event_name", s(e, "name"), "event_date", s(e, "event_date"), "address", s(e, "address"),
                        "no_of_volunteers", String.valueOf(volunteers.size()), "details", s(e, "details"), "skills", skills), "");
            }
            case "event/volunteer": {
                JsonObject e = find("events", s(q, "event_id"));
                JsonArray skills = q.has("skills") ? q.getAsJsonArray("skills") : new JsonArray();
                if (e == null || skills.size() == 0) return fail("Please choose at least one skill.", null);
                JsonArray offered = new JsonArray();
                for (JsonObject k : rows(e.getAsJsonArray("skills"))) offered.add(s(k, "id"));
                for (JsonElement k : skills) if (!has(offered, k.getAsString())) return fail("This event does not need that skill.", null);
                // The sent skills join the user's earlier ones for this event.
                JsonObject volunteers = e.getAsJsonObject("volunteers");
                JsonArray mine = volunteers.has(myId) ? volunteers.getAsJsonArray(myId) : new JsonArray();
                for (JsonElement k : skills) if (!has(mine, k.getAsString())) mine.add(k);
                volunteers.add(myId, mine);
                return ok(null, "Thank you for volunteering!");
            }
            default: return null;
        }
    }

    private JsonObject login(JsonObject q) {
        for (JsonObject u : rows("users"))
            if (s(u, "username").equalsIgnoreCase(s(q, "username").trim()) && n(u, "deleted") == 0 && s(u, "password").equals(s(q, "password"))) {
                String token = UUID.randomUUID().toString().replace("-", "");
                db.getAsJsonObject("sessions").addProperty(token, s(u, "id"));
                return ok(o("access_token", token, "user_id", s(u, "id"), "company_id", s(u, "company_id"),
                        "company_name", s(find("companies", s(u, "company_id")), "company_name"), "company_site_id", s(u, "company_site_id"),
                        "department", s(u, "department"), "employee_name", name(u), "image_url", img(s(u, "img_path")),
                        "role", s(u, "role"), "is_responder", s(u, "is_responder"), "has_changed_init_pass", n(u, "has_changed_init_pass"),
                        "for_update", u.get("for_update").deepCopy()), "");
            }
        return fail("Invalid username or password.", null);
    }

    private JsonObject verify(JsonObject q) {
        String email = s(q, "email").trim(), mobile = s(q, "mobile_no").trim();
        JsonObject company = null;
        for (JsonObject c : rows("companies")) if (s(c, "company_name").equalsIgnoreCase(s(q, "company"))) company = c;
        if (s(q, "name").trim().isEmpty() || email.isEmpty() && mobile.isEmpty())
            return fail("Please give your name and an e-mail address or mobile number.", null);
        if (company == null) return fail("Please select your company.", null);
        for (JsonObject u : rows("users"))
            if (!email.isEmpty() && email.equalsIgnoreCase(s(u, "email")) || !mobile.isEmpty() && mobile.equals(s(u, "mobile_no")))
                return fail("An account with this e-mail address or mobile number already exists.", null);
        long id = nextId("verifications");
        list("verifications").add(o("id", id, "name", s(q, "name").trim(), "company_id", s(company, "id"), "email", email,
                "mobile_no", mobile, "created", System.currentTimeMillis()));
        return env(0, "Thank you! Your login details will be sent once your account is verified.", o("id", String.valueOf(id)));
    }

    private JsonObject setPassword(JsonObject u, String old, String password, String done) {
        if (password.length() < 6) return fail("The new password must have at least 6 characters.", null);
        if (password.equals(old)) return fail("The new password must differ from the old one.", null);
        u.addProperty("password", password);
        u.addProperty("has_changed_init_pass", 1);
        return ok(null, done);
    }

    private JsonObject info(JsonObject u) {
        JsonObject r = new JsonObject();
        for (String k : INFO) r.addProperty(k, s(u, k));
        JsonObject c = find("companies", s(u, "company_id"));
        for (String k : new String[]{"company_name", "company_address", "company_contact_no"}) r.addProperty(k, s(c, k));
        r.addProperty("dept_name", s(u, "department"));
        r.addProperty("img_path", img(s(u, "img_path")));
        r.addProperty("blood_type", s(find("blood_types", s(u, "bloodtype_id")), "name"));
        r.addProperty("address_city", s(find("cities", s(u, "city_id")), "city_name"));
        r.addProperty("address_state", s(find("provinces", s(u, "state_id")), "province_name"));
        r.addProperty("ec_relationship", s(find("relationships", s(u, "ec_relationship_id")), "name"));
        return r;
    }

    /** Code 1 carries an EmployeeInfo-shaped object whose fields hold the error text. */
    private JsonObject updateInfo(JsonObject u, JsonObject q) {
        JsonObject e = new JsonObject();
        if (find("blood_types", s(q, "blood_type")) == null) e.addProperty("blood_type", "Please select your blood type.");
        if (s(q, "address_street").trim().isEmpty()) e.addProperty("address_street", "Please enter your street address.");
        if (find("cities", s(q, "address_city")) == null) e.addProperty("address_city", "Please select your city or municipality.");
        if (find("provinces", s(q, "address_state")) == null) e.addProperty("address_state", "Please select your state or province.");
        if (!s(q, "email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) e.addProperty("email", "Please enter a valid e-mail address.");
        if (!s(q, "mobile_no").matches("(09|\\+639)\\d{9}")) e.addProperty("mobile_no", "Please enter a valid mobile number (09XXXXXXXXX).");
        if (s(q, "ec_first_name").trim().isEmpty()) e.addProperty("ec_first_name", "Please enter your emergency contact's first name.");
        if (s(q, "ec_last_name").trim().isEmpty()) e.addProperty("ec_last_name", "Please enter your emergency contact's last name.");
        if (s(q, "ec_home_address").trim().isEmpty()) e.addProperty("emergency_address", "Please enter your emergency contact's address.");
        if (find("relationships", s(q, "ec_relationship_id")) == null) e.addProperty("ec_relationship", "Please select your relationship to your emergency contact.");
        if (!s(q, "ec_contact_number").matches("\\+?\\d{7,12}")) e.addProperty("emergency_contact_no", "Please enter a valid emergency contact number.");
        if (e.size() > 0) return env(1, "Unable to update record.", e);
        for (int i = 0; i < SAVE.length; i += 2) u.addProperty(SAVE[i], s(q, SAVE[i + 1]).trim());
        u.add("for_update", new JsonArray());
        return ok(info(u), "Your profile has been updated.");
    }

    /** Incidents newest first, keyset-paged by row_id (items with a smaller id), company "0" = all. */
    private JsonObject feed(JsonObject me, JsonObject q) {
        String company = s(q, "company_id");
        long row = n(q, "row_id");
        JsonArray page = new JsonArray();
        boolean more = false;
        for (JsonObject x : reversed("incidents")) {
            if (n(x, "admin_only") == 1 || !(company.isEmpty() || company.equals("0") || company.equals(s(x, "company_id")))
                    || row > 0 && n(x, "id") >= row) continue;
            if (page.size() == PAGE) {
                more = true;
                break;
            }
            JsonObject u = find("users", s(x, "user_id"));
            JsonArray by = x.getAsJsonArray("confirmed_by");
            page.add(o("id", s(x, "id"), "user_id", s(u, "id"), "emp_name", name(u), "img_path", img(s(u, "img_path")),
                    "date_checkedin", date(x, "MMM d, yyyy"), "time_checkedin", date(x, "h:mm a"), "date_diff", ago(x),
                    "location", s(x, "location"), "latitude", d(x, "latitude"), "longitude", d(x, "longitude"),
                    "message", s(x, "message"), "image", img(s(x, "image_url")), "thumbnail_240", img(s(x, "image_url")),
                    "is_confirmed", has(by, s(me, "id")) ? 1 : 0, "confirms", by.size(),
                    "replies", replies(s(x, "id")).size(), "status", "", "type", 1));
        }
        return o("has_reached_last_row", more ? 0 : 1, "message", page);
    }

    /** Replies of one incident: the newest page below row_id, oldest first. */
    private JsonObject replyPage(JsonObject q) {
        long row = n(q, "row_id");
        List<JsonObject> older = new ArrayList<>();
        for (JsonObject r : replies(s(q, "report_incident_id"))) if (row == 0 || n(r, "id") < row) older.add(r);
        int from = Math.max(0, older.size() - PAGE);
        JsonArray page = new JsonArray();
        for (JsonObject r : older.subList(from, older.size())) {
            JsonObject u = find("users", s(r, "user_id"));
            page.add(o("id", s(r, "id"), "message", s(r, "message"), "employee_name", name(u), "img_path", img(s(u, "img_path")),
                    "date_diff", ago(r), "date_replied", date(r, "MMM d, yyyy h:mm a")));
        }
        return ok(o("has_reached_last_row", from == 0 ? 1 : 0, "message", page), "");
    }

    /** Items for a company and site, newest first; disaster items page by disaster_id, the rest by broadcast_id. */
    private JsonObject commandCenter(JsonObject q) {
        long broadcast = n(q, "broadcast_id"), disaster = n(q, "disaster_id");
        JsonArray page = new JsonArray();
        boolean more = false;
        for (JsonObject x : reversed("cmd_center")) {
            long cursor = s(x, "message_type").equals("disaster") ? disaster : broadcast;
            if (!scoped(x, "company_id", s(q, "company_id")) || !scoped(x, "company_site_id", s(q, "company_site_id"))
                    || cursor > 0 && n(x, "id") >= cursor) continue;
            if (page.size() == PAGE) {
                more = true;
                break;
            }
            JsonObject d = find("disasters", s(x, "disaster"));
            page.add(o("id", s(x, "id"), "notif_id", s(x, "id"), "message_type", s(x, "message_type"), "disaster_name", s(d, "name"),
                    "disaster_type", s(d, "type"), "disaster_details", s(d, "details"), "date_created", date(x, "MMM d, yyyy h:mm a"),
                    "date_diff", ago(x), "user_name", s(x, "user_name"), "user_id", s(x, "user_id"), "company_id", s(x, "company_id"),
                    "message", s(x, "message"), "thumbnail", img(s(x, "image")), "image", img(s(x, "image")), "status", ""));
        }
        return o("has_reached_last_row", more ? 0 : 1, "message", page);
    }

    private static boolean scoped(JsonObject x, String key, String value) {
        String v = s(x, key);
        return v.isEmpty() || v.equals("0") || value.isEmpty() || value.equals("0") || v.equals(value);
    }

    /** Supervisor view: level "1" direct reports, "2" their reports, "0" both; status filter = position - 1. */
    private JsonObject reports(JsonObject me, JsonObject q) {
        if (!s(me, "role").equals("4")) return fail("Only supervisors can view direct reports.", new JsonArray());
        String level = s(q, "level"), myId = s(me, "id");
        long filter = n(q, "status");
        JsonArray r = new JsonArray();
        for (JsonObject u : rows("users")) {
            String sup = s(u, "supervisor_id");
            boolean direct = sup.equals(myId), second = !direct && s(find("users", sup), "supervisor_id").equals(myId);
            if (n(u, "deleted") == 1 || !(level.equals("1") ? direct : level.equals("2") ? second : direct || second)) continue;
            JsonObject c = last(u, "");
            if (filter > 0 && n(c, "status") != filter - 1) continue;
            r.add(o("id", s(u, "id"), "employee_id", s(u, "id"), "employee_no", s(u, "employee_no"), "emp_name", name(u),
                    "img_path", img(s(u, "img_path")), "mobile_no", s(u, "mobile_no"), "status", String.valueOf(n(c, "status")),
                    "company_id", s(u, "company_id"), "supervisor_id", sup));
        }
        return r.size() == 0 ? fail("No sign-ins found.", r) : ok(r, "");
    }

    /** People whose latest check-in in an active disaster is under threat, critical or asks for help, and not yet saved. */
    private JsonObject rescue(String p, JsonObject me, JsonObject q) {
        if (!s(me, "is_responder").equals("1")) return fail("Only responders can rescue.", new JsonArray());
        if (p.equals("rescue/saved")) {
            JsonObject c = find("checkins", s(q, "checkin_id"));
            if (c == null || c.has("rescued_by")) return fail("This person has already been saved.", null);
            c.addProperty("rescued_by", s(me, "id"));
            c.addProperty("rescued_at", System.currentTimeMillis());
            return ok(null, "Marked as saved.");
        }
        Map<String, Integer> totals = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        JsonArray people = new JsonArray();
        for (JsonObject u : rows("users")) {
            JsonObject c = last(u, "");
            if (c == null || c.has("rescued_by") || n(c, "status") < 2 && n(c, "need_help") != 1) continue;
            totals.merge(city(c), 1, Integer::sum);
            if (city(c).equalsIgnoreCase(s(q, "location")))
                people.add(o("user_id", s(u, "id"), "checkin_id", s(c, "id"), "emp_name", name(u), "img_path", img(s(u, "img_path")),
                        "location", s(c, "location"), "status", s(c, "status"), "blood_type", s(find("blood_types", s(u, "bloodtype_id")), "name")));
        }
        if (p.equals("rescue/emp_per_location")) return ok(people, "Nobody needs rescue here.");
        JsonArray cities = new JsonArray();
        for (Map.Entry<String, Integer> e : totals.entrySet()) {
            String id = "0";
            for (JsonObject c : rows("cities")) if (s(c, "city_name").equalsIgnoreCase(e.getKey())) id = s(c, "id");
            cities.add(o("id", id, "city_name", e.getKey(), "total", String.valueOf(e.getValue())));
        }
        return ok(cities, "Nobody needs rescue right now.");
    }

    /** The check-in's city, else a seeded city named in its location, else "Other". */
    private String city(JsonObject c) {
        if (!s(c, "city").isEmpty()) return s(c, "city");
        for (JsonObject x : rows("cities"))
            if (s(c, "location").toLowerCase(Locale.US).contains(s(x, "city_name").toLowerCase(Locale.US))) return s(x, "city_name");
        return "Other";
    }

    private JsonArray provinces() {
        JsonArray r = new JsonArray();
        for (JsonObject p : rows("provinces")) {
            int count = 0;
            for (JsonObject z : rows("safezones")) if (s(find("cities", s(z, "city_id")), "province").equals(s(p, "id"))) count++;
            r.add(o("id", s(p, "id"), "category_id", n(p, "category_id"), "province_id", s(p, "province_id"),
                    "province_name", s(p, "province_name"), "count", count));
        }
        return r;
    }

    private JsonArray tweets(long feed) {
        JsonArray r = new JsonArray();
        for (JsonObject t : reversed("tweets"))
            for (JsonObject f : rows("feed_companies"))
                if (s(f, "user").equals(s(t, "user")) && (feed == 0 || n(f, "feed_id") == feed) && !t.has("retweet_of")) {
                    JsonObject u = find("twitter_users", s(t, "user"));
                    r.add(o("tweet_id", n(t, "id"), "feed_id", n(f, "feed_id"), "screen_name", s(u, "screen_name"),
                            "profile_img", img(s(u, "img_path")), "message", s(t, "text"), "date_created", date(t, "yyyy-MM-dd HH:mm:ss")));
                }
        return r;
    }

    /** Active disasters that apply to the user's company. */
    private List<JsonObject> active(JsonObject u) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject d : rows("disasters"))
            if (n(d, "active") == 1 && (s(d, "company_id").equals("0") || s(d, "company_id").equals(s(u, "company_id")))) r.add(d);
        return r;
    }

    /** The user's latest check-in covering disaster (an id; "" any active one; null any). */
    private JsonObject last(JsonObject u, String disaster) {
        for (JsonObject c : reversed("checkins"))
            if (s(c, "user_id").equals(s(u, "id")))
                for (JsonElement d : c.getAsJsonArray("disaster_id"))
                    if (disaster == null || d.getAsString().equals(disaster)
                            || disaster.isEmpty() && n(find("disasters", d.getAsString()), "active") == 1) return c;
        return null;
    }

    private String disasters(JsonObject c, String key) {
        List<String> r = new ArrayList<>();
        for (JsonElement d : c.getAsJsonArray("disaster_id")) r.add(s(find("disasters", d.getAsString()), key));
        return String.join(", ", r);
    }

    private List<JsonObject> replies(String incident) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject x : rows("replies")) if (s(x, "incident_id").equals(incident)) r.add(x);
        return r;
    }

    /** The user's unread id set of the given kind (cmd_ctr or report_incident). */
    private JsonArray unread(JsonObject u, String kind) {
        JsonObject all = db.getAsJsonObject("unread");
        if (!all.has(s(u, "id"))) all.add(s(u, "id"), o("cmd_ctr", new JsonArray(), "report_incident", new JsonArray()));
        return all.getAsJsonObject(s(u, "id")).getAsJsonArray(kind);
    }

    /** The part called name of a multipart/form-data body. */
    private static byte[] part(byte[] body, String type, String name) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!m.find()) return null;
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String p : text.split(Pattern.quote("--" + m.group(1)))) {
            int head = p.indexOf("\r\n\r\n");
            if (head > 0 && p.substring(0, head).contains("name=\"" + name + "\"") && p.endsWith("\r\n"))
                return p.substring(head + 4, p.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
        }
        return null;
    }

    // ---------------------------------------------------------------- Google Places web service

    private void places(HttpExchange ex, String p, Map<String, String> q) throws IOException {
        JsonObject r = new JsonObject();
        if (p.equals("autocomplete/json")) {
            // Matching is a plain case-insensitive substring test on "name, address", and key,
            // types, radius and language are never read. There is no cap on the hits, while Places
            // autocomplete needs a key and returns at most five predictions. A missing input gives
            // ZERO_RESULTS here, where Places answers INVALID_REQUEST.
            String input = q.getOrDefault("input", "").trim().toLowerCase(Locale.US);
            // Only a single country:XX filter works here, because several joined by | leave a
            // string that equals no place's country, while Places accepts several countries.
            String country = q.getOrDefault("components", "").replace("country:", "");
            String[] at = q.getOrDefault("location", "").split(",");
            List<JsonObject> hits = new ArrayList<>();
            for (JsonObject pl : rows("places"))
                if (!input.isEmpty() && (s(pl, "name") + ", " + s(pl, "address")).toLowerCase(Locale.US).contains(input)
                        && (country.isEmpty() || country.equalsIgnoreCase(s(pl, "country")))) hits.add(pl);
            // A location reorders the hits by straight-line distance in degrees, nearest first,
            // where Places uses it only as a bias. For example "14.6,121.0" splits into two parts
            // and sorts, while "14.6" alone leaves the seed order. A part that does not parse
            // makes every distance 0.
            if (at.length == 2)
                hits.sort((a, b) -> Double.compare(distance(a, at), distance(b, at)));
            JsonArray predictions = new JsonArray();
            // Each prediction carries only description, place_id and structured_formatting,
            // without the terms, types and matched_substrings that Places adds.
            for (JsonObject pl : hits)
                predictions.add(o("description", s(pl, "name") + ", " + s(pl, "address"), "place_id", s(pl, "place_id"),
                        "structured_formatting", o("main_text", s(pl, "name"), "secondary_text", s(pl, "address"))));
            r.add("predictions", predictions);
            r.addProperty("status", hits.isEmpty() ? "ZERO_RESULTS" : "OK");
        } else if (p.equals("details/json")) {
            JsonObject pl = null;
            // placeid is read first and place_id only when placeid is absent. With neither one no
            // place matches, and the answer is NOT_FOUND, where Places answers INVALID_REQUEST.
            for (JsonObject x : rows("places"))
                if (s(x, "place_id").equals(q.getOrDefault("placeid", q.getOrDefault("place_id", "")))) pl = x;
            // The result holds only place_id, name, formatted_address and geometry.location, and
            // the fields parameter is ignored, while Places also sends address_components, types
            // and more.
            if (pl != null)
                r.add("result", o("place_id", s(pl, "place_id"), "name", s(pl, "name"), "formatted_address", s(pl, "address"),
                        "geometry", o("location", o("lat", d(pl, "lat"), "lng", d(pl, "lng")))));
            r.addProperty("status", pl == null ? "NOT_FOUND" : "OK");
        } else {
            send(ex, 404, "text/plain", "Not found");
            return;
        }
        send(ex, 200, "application/json; charset=UTF-8", r);
    }

    private static double distance(JsonObject place, String[] at) {
        try {
            return Math.hypot(d(place, "lat") - Double.parseDouble(at[0].trim()), d(place, "lng") - Double.parseDouble(at[1].trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---------------------------------------------------------------- Twitter

    private void twitter(HttpExchange ex, String p, Map<String, String> q) throws IOException {
        // Only the key="value" pairs of the Authorization header are read, and an absent header
        // yields no pairs. oauth_signature, oauth_consumer_key, nonce and timestamp are never
        // checked, and neither is the HTTP method. Twitter rejects a signature that does not
        // verify and takes these endpoints only as POST.
        Map<String, String> oauth = new HashMap<>();
        Matcher m = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Authorization")));
        while (m.find()) oauth.put(m.group(1), decode(m.group(2)));
        JsonObject requests = db.getAsJsonObject("request_tokens"), grants = db.getAsJsonObject("access_tokens");
        String form = "application/x-www-form-urlencoded";
        if (p.equals("oauth/request_token")) {
            String token = "rt" + UUID.randomUUID().toString().replace("-", ""), secret = UUID.randomUUID().toString();
            // Any callback is kept, unlike Twitter, which accepts only callback URLs registered
            // for the app. With no callback in the header or the query, the flow falls back to the
            // oob PIN page.
            requests.add(token, o("secret", secret, "callback", oauth.getOrDefault("oauth_callback", q.getOrDefault("oauth_callback", "oob"))));
            send(ex, 200, form, "oauth_token=" + token + "&oauth_token_secret=" + secret + "&oauth_callback_confirmed=true");
        } else if (p.equals("oauth/authorize") || p.equals("oauth/authenticate")) {
            // The account of seed.json's twitter_account approves at once; the page sends the browser to the callback.
            JsonObject request = requests.getAsJsonObject(q.getOrDefault("oauth_token", ""));
            if (request == null) {
                send(ex, 200, "text/html", "<html><body><p>This authorization request is invalid or has expired.</p></body></html>");
                return;
            }
            String verifier = String.valueOf(100000 + random.nextInt(900000)), callback = s(request, "callback");
            request.addProperty("verifier", verifier);
            if (callback.equals("oob")) {
                send(ex, 200, "text/html", "<html><body><p>Your PIN: <code>" + verifier + "</code></p></body></html>");
                return;
            }
            String to = callback + (callback.contains("?") ? "&" : "?") + "oauth_token=" + encode(q.get("oauth_token"))
                    + "&oauth_verifier=" + verifier;
            ex.getResponseHeaders().set("Location", to);
            send(ex, 302, "text/html", "<html><body><a href=\"" + to + "\">Continue</a></body></html>");
        } else if (p.equals("oauth/access_token")) {
            JsonObject request = requests.getAsJsonObject(oauth.getOrDefault("oauth_token", ""));
            String verifier = oauth.getOrDefault("oauth_verifier", q.getOrDefault("oauth_verifier", ""));
            if (request == null || !s(request, "verifier").equals(verifier)) {
                send(ex, 401, "text/plain", "Invalid request token.");
                return;
            }
            requests.remove(oauth.get("oauth_token"));
            JsonObject u = find("twitter_users", s(db, "twitter_account"));
            String token = s(u, "id") + "-" + UUID.randomUUID().toString().replace("-", ""), secret = UUID.randomUUID().toString();
            grants.add(token, o("secret", secret, "user", s(u, "id")));
            send(ex, 200, form, "oauth_token=" + token + "&oauth_token_secret=" + secret + "&user_id=" + s(u, "id")
                    + "&screen_name=" + s(u, "screen_name"));
        } else {
            JsonObject grant = grants.getAsJsonObject(oauth.getOrDefault("oauth_token", ""));
            JsonObject me = grant == null ? null : find("twitter_users", s(grant, "user"));
            // Requests reach here by any HTTP method, so GET also posts a status or a retweet,
            // while Twitter takes update and retweet only as POST.
            Matcher retweet = Pattern.compile("1\\.1/statuses/retweet/(\\d+)\\.json").matcher(p);
            if (me == null) twitterError(ex, 401, 89, "Invalid or expired token.");
            else if (p.equals("1.1/users/show.json")) {
                JsonObject u = null;
                for (JsonObject x : rows("twitter_users"))
                    if (s(x, "id").equals(q.get("user_id")) || s(x, "screen_name").equalsIgnoreCase(q.getOrDefault("screen_name", ""))) u = x;
                if (u == null) twitterError(ex, 404, 50, "User not found.");
                else send(ex, 200, "application/json; charset=UTF-8", twitterUser(u));
            } else if (p.equals("1.1/statuses/update.json")) {
                String text = q.getOrDefault("status", "");
                // The duplicate test compares only with the user's newest stored tweet, retweets
                // included, because rows stay in ascending id order and the last match wins, while
                // Twitter also compares with earlier recent tweets.
                JsonObject latest = null;
                for (JsonObject t : rows("tweets")) if (s(t, "user").equals(s(me, "id"))) latest = t;
                // Length is counted in code points against 280, unlike Twitter, which weighs
                // characters, counting a URL as 23 and many CJK characters as 2.
                if (text.trim().isEmpty()) twitterError(ex, 403, 170, "Missing required parameter: status.");
                else if (text.codePointCount(0, text.length()) > 280) twitterError(ex, 403, 186, "Tweet needs to be a bit shorter.");
                else if (text.equals(s(latest, "text"))) twitterError(ex, 403, 187, "Status is a duplicate.");
                else send(ex, 200, "application/json; charset=UTF-8", status(addTweet(me, text, null), me));
            } else if (retweet.matches()) {
                JsonObject t = find("tweets", retweet.group(1));
                if (t != null && t.has("retweet_of")) t = find("tweets", s(t, "retweet_of"));
                boolean done = false;
                for (JsonObject x : rows("tweets"))
                    done |= t != null && s(x, "user").equals(s(me, "id")) && s(x, "retweet_of").equals(s(t, "id"));
                if (t == null) twitterError(ex, 404, 144, "No status found with that ID.");
                else if (done) twitterError(ex, 403, 327, "You have already retweeted this Tweet.");
                else send(ex, 200, "application/json; charset=UTF-8", status(addTweet(me,
                        "RT @" + s(find("twitter_users", s(t, "user")), "screen_name") + ": " + s(t, "text"), s(t, "id")), me));
            } else twitterError(ex, 404, 34, "Sorry, that page does not exist.");
        }
    }

    private JsonObject addTweet(JsonObject user, String text, String retweetOf) {
        JsonObject t = o("id", nextId("tweets"), "user", n(user, "id"), "text", text, "created", System.currentTimeMillis());
        if (retweetOf != null) t.addProperty("retweet_of", Long.parseLong(retweetOf));
        list("tweets").add(t);
        return t;
    }

    private static void twitterError(HttpExchange ex, int status, int code, String message) throws IOException {
        send(ex, status, "application/json; charset=UTF-8", o("errors", arr(o("code", code, "message", message))));
    }

    private JsonObject status(JsonObject t, JsonObject viewer) {
        int retweets = 0;
        boolean mine = false;
        for (JsonObject x : rows("tweets"))
            if (s(x, "retweet_of").equals(s(t, "id"))) {
                retweets++;
                mine |= s(x, "user").equals(s(viewer, "id"));
            }
        // entities is always empty and favorite_count, favorited and truncated are fixed, unlike
        // Twitter, which parses hashtags, URLs and mentions out of the text and counts likes.
        // source is the bare word web, where Twitter sends an HTML link.
        JsonObject r = o("id", n(t, "id"), "id_str", s(t, "id"), "text", s(t, "text"), "created_at", twitterDate(n(t, "created")),
                "user", twitterUser(find("twitter_users", s(t, "user"))), "retweet_count", retweets, "favorite_count", 0,
                "favorited", false, "retweeted", mine, "truncated", false, "source", "web", "lang", "en",
                "entities", o("hashtags", new JsonArray(), "urls", new JsonArray(), "user_mentions", new JsonArray(), "symbols", new JsonArray()));
        if (t.has("retweet_of")) r.add("retweeted_status", status(find("tweets", s(t, "retweet_of")), viewer));
        return r;
    }

    private JsonObject twitterUser(JsonObject u) {
        int count = 0;
        for (JsonObject t : rows("tweets")) if (s(t, "user").equals(s(u, "id"))) count++;
        // Twitter names the 48-px avatar <original>_normal.<ext>; twitter4j derives the original from it.
        String avatar = img(s(u, "img_path")).replaceFirst("(\\.\\w+)$", "_normal$1");
        // followers_count, friends_count, description, location, protected and verified are fixed
        // here, unlike Twitter, which reports the account's own values. Both avatar fields hold
        // the same plain-http URL of this server, while Twitter's profile_image_url_https is an
        // https URL.
        return o("id", n(u, "id"), "id_str", s(u, "id"), "name", s(u, "name"), "screen_name", s(u, "screen_name"),
                "profile_image_url", avatar, "profile_image_url_https", avatar,
                "created_at", twitterDate(n(u, "created")), "statuses_count", count, "followers_count", 0, "friends_count", 0,
                "description", "", "location", "", "protected", false, "verified", false, "lang", "en");
    }

    private static String twitterDate(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }

    // ---------------------------------------------------------------- JSON helpers

    private JsonArray list(String coll) {
        return db.getAsJsonArray(coll);
    }

    private List<JsonObject> rows(String coll) {
        return rows(list(coll));
    }

    private static List<JsonObject> rows(JsonArray a) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement x : a) r.add(x.getAsJsonObject());
        return r;
    }

    /** Newest first: collections are kept in ascending id order. */
    private List<JsonObject> reversed(String coll) {
        List<JsonObject> r = rows(coll);
        Collections.reverse(r);
        return r;
    }

    private JsonArray copy(String coll) {
        return list(coll).deepCopy();
    }

    private long nextId(String coll) {
        long max = 0;
        for (JsonObject x : rows(coll)) max = Math.max(max, n(x, "id"));
        return max + 1;
    }

    private static String name(JsonObject u) {
        return (s(u, "first_name") + " " + s(u, "last_name")).trim();
    }

    private static String date(JsonObject x, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(n(x, "created")));
    }

    private static String ago(JsonObject x) {
        long min = (System.currentTimeMillis() - n(x, "created")) / 60000;
        return min < 1 ? "just now" : min < 60 ? plural(min, "minute") : min < 1440 ? plural(min / 60, "hour") : plural(min / 1440, "day");
    }

    private static String plural(long n, String unit) {
        return n + " " + unit + (n == 1 ? "" : "s") + " ago";
    }

    /** A string value, "" when the object or the key is missing or null. */
    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long n(JsonObject o, String key) {
        try {
            return (long) Double.parseDouble(s(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double d(JsonObject o, String key) {
        try {
            return Double.parseDouble(s(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** An object from key, value pairs (strings, numbers, booleans, JSON). */
    static JsonObject o(Object... kv) {
        JsonObject r = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            r.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(String.valueOf(v)));
        }
        return r;
    }

    static boolean has(JsonArray a, String value) {
        for (JsonElement x : a) if (x.getAsString().equals(value)) return true;
        return false;
    }

    static JsonArray arr(JsonElement... items) {
        JsonArray r = new JsonArray();
        for (JsonElement x : items) r.add(x);
        return r;
    }

    static JsonObject env(int code, String message, JsonElement data) {
        JsonObject r = o("response_code", code, "system", o("message", message));
        if (data != null) r.add("data", data);
        return r;
    }

    /** Code 0; an empty list gets the given message as the app's empty-state text. */
    static JsonObject ok(JsonElement data, String message) {
        return env(0, data != null && data.isJsonArray() && data.getAsJsonArray().size() > 0 ? "" : message, data);
    }

    static JsonObject fail(String message, JsonElement data) {
        return env(1, message, data);
    }
}
