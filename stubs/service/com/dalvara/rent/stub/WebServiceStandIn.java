// Stand-in for the estate's web service, which can't be had here (shared/API.md). It does the
// service's work from stubs/service/seed.json and its own in-memory state: logins, facilities,
// date and slot checks, bookings, notices, guidelines, messages, contacts, push registrations and
// the categories' cover images. It answers every host the app names on this machine, http on port
// 80 and https on 443; the build points those names at 127.0.0.1 and makes the certificate.
package com.dalvara.rent.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class WebServiceStandIn {
    private static final String STARTED = "stub.service.started";
    private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private static final SimpleDateFormat STAMP = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
    private static WebServiceStandIn instance;
    private static volatile boolean down;

    private final JSONObject seed;
    private final JSONArray bookings;
    private final JSONArray registrations = new JSONArray();
    private int nextBookingId;

    private WebServiceStandIn(JSONObject seed) throws JSONException {
        this.seed = seed;
        bookings = seed.getJSONArray("bookings");
        Calendar today = Calendar.getInstance();
        for (int i = 0; i < bookings.length(); i++) {
            JSONObject booking = bookings.getJSONObject(i);
            booking.put("SelectedDate", DAY.format(daysFrom(today, booking.getInt("Day"))) + "T00:00:00");
            booking.put("CreatedDate", STAMP.format(daysFrom(today, booking.getInt("CreatedDay"))));
            nextBookingId = Math.max(nextBookingId, booking.getInt("Id"));
        }
    }

    /** Starts the stand-in once per JVM, from the seed file and the build's key store. */
    public static synchronized void start() throws Exception {
        if (System.getProperty(STARTED) != null) {
            return;
        }
        String seedText = new String(Files.readAllBytes(Paths.get(
                System.getProperty("stub.seed", "stubs/service/seed.json"))), StandardCharsets.UTF_8);
        instance = new WebServiceStandIn(new JSONObject(seedText));
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        http.createContext("/", instance::handle);
        http.start();

        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(factory.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/", instance::handle);
        https.start();
        System.setProperty(STARTED, "true");
    }

    /** While set, every request is answered 503, as by a service that is down; only a test sets it. */
    public static void down(boolean on) {
        down = on;
    }

    private static Date daysFrom(Calendar today, int days) {
        Calendar day = (Calendar) today.clone();
        day.add(Calendar.DAY_OF_MONTH, days);
        return day.getTime();
    }

    private void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            String path = exchange.getRequestURI().getPath().toLowerCase(Locale.US);
            Map<String, String> in = form(exchange.getRequestURI().getRawQuery());
            if ("POST".equals(exchange.getRequestMethod())) {
                ByteArrayOutputStream posted = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = exchange.getRequestBody().read(buffer)) != -1; ) {
                    posted.write(buffer, 0, n);
                }
                in.putAll(form(posted.toString("UTF-8")));
            }
            if (path.startsWith("/images/")) {
                body = coverImage(Integer.parseInt(path.replaceAll("\\D", "")));
                type = "image/png";
            } else {
                Object answer = answer(path.replaceAll("/+$", ""), in);
                if (answer == null) {
                    code = 404;
                    answer = new JSONObject().put("Message", "No resource at " + path);
                }
                body = answer.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            code = 400;
            body = ("{\"Message\":" + JSONObject.quote(String.valueOf(e)) + "}").getBytes(StandardCharsets.UTF_8);
        }
        if (down) {
            code = 503;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> form(String text) throws IOException {
        Map<String, String> values = new HashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                values.put(URLDecoder.decode(key, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return values;
    }

    private synchronized Object answer(String path, Map<String, String> in) throws JSONException {
        switch (path) {
            case "/api/user": return login(in.get("Username"), in.get("Password"));
            case "/api/facility": return new JSONObject().put("Facilities", facilities(null));
            case "/api/facility/getbycategory": return new JSONObject().put("Facilities", facilities(Integer.valueOf(in.get("CategoryId"))));
            case "/api/datestatus": return dateStatus(in);
            case "/api/user/checkacquiredmaxbookings": return maxBookings(in);
            case "/api/timeslot": return new JSONObject().put("TimeSlots", freeSlots(facility(in.get("FacilityId")), in.get("SelectedDate")));
            case "/api/termscondition": return new JSONObject().put("TermsConditions", seed.getJSONArray("terms"));
            case "/api/booking/save": return saveBooking(in);
            case "/api/booking": return userBookings(in.get("UserId"));
            case "/api/booking/cancelbooking": return cancelBooking(in);
            case "/api/notice": return new JSONObject().put("Notices", seed.getJSONArray("notices"));
            case "/api/usefulguide": return new JSONObject().put("UsefulGuides", seed.getJSONArray("guides"));
            case "/api/contactus": return new JSONObject(seed.getJSONObject("contacts").toString())
                    .put("IsContainError", false).put("ErrorMessage", JSONObject.NULL);
            case "/api/message": return messages(in.get("UserId"), in.get("Flag"));
            case "/api/gcm": return register(in);
            default: return null;
        }
    }

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("IsContainError", false).put("ErrorMessage", JSONObject.NULL);
    }

    private static JSONObject error(String message) throws JSONException {
        return new JSONObject().put("IsContainError", true).put("ErrorMessage", message);
    }

    private JSONObject login(String username, String password) throws JSONException {
        JSONArray users = seed.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.getJSONObject(i);
            if (user.getString("Username").equals(username) && user.getString("Password").equals(password)) {
                JSONObject answer = new JSONObject(user.toString());
                answer.remove("Username");
                answer.remove("Password");
                return answer.put("ErrorMessage", JSONObject.NULL);
            }
        }
        return new JSONObject().put("ErrorMessage", "The user name or password is incorrect.");
    }

    private JSONObject find(String list, Object id) throws JSONException {
        JSONArray items = seed.getJSONArray(list);
        for (int i = 0; i < items.length(); i++) {
            if (String.valueOf(items.getJSONObject(i).get("Id")).equals(String.valueOf(id))) {
                return items.getJSONObject(i);
            }
        }
        return null;
    }

    private JSONObject facility(Object id) throws JSONException {
        JSONObject facility = find("facilities", id);
        if (facility == null) {
            return null;
        }
        JSONObject category = find("categories", facility.get("CategoryId"));
        return new JSONObject().put("Id", facility.getInt("Id")).put("Name", facility.getString("Name"))
                .put("Status", facility.getString("Status"))
                .put("Category", new JSONObject().put("Id", category.getInt("Id")).put("Name", category.getString("Name"))
                        .put("Status", category.getString("Status")).put("BookingFee", category.get("BookingFee"))
                        .put("Deposit", category.get("Deposit"))
                        .put("CoverImage", "http://api.condo.example/images/" + category.getInt("Id") + ".png"));
    }

    private JSONArray facilities(Integer categoryId) throws JSONException {
        JSONArray answer = new JSONArray();
        JSONArray all = seed.getJSONArray("facilities");
        for (int i = 0; i < all.length(); i++) {
            if (categoryId == null || all.getJSONObject(i).getInt("CategoryId") == categoryId) {
                answer.put(facility(all.getJSONObject(i).getInt("Id")));
            }
        }
        return answer;
    }

    private JSONArray categorySlots(JSONObject facility) throws JSONException {
        return find("categories", facility.getJSONObject("Category").getInt("Id")).getJSONArray("TimeSlots");
    }

    private boolean live(JSONObject booking) throws JSONException {
        return !"Cancelled".equals(booking.getString("Status"));
    }

    private boolean taken(int facilityId, String day, int slotId) throws JSONException {
        for (int i = 0; i < bookings.length(); i++) {
            JSONObject b = bookings.getJSONObject(i);
            if (live(b) && b.getInt("FacilityId") == facilityId && b.getString("SelectedDate").startsWith(day)
                    && (slotId == 0 || b.getInt("TimeSlotId") == slotId)) {
                return true;
            }
        }
        return false;
    }

    private JSONArray freeSlots(JSONObject facility, String day) throws JSONException {
        JSONArray free = new JSONArray();
        JSONArray slots = categorySlots(facility);
        for (int i = 0; i < slots.length(); i++) {
            if (!taken(facility.getInt("Id"), day, slots.getInt(i))) {
                free.put(find("timeSlots", slots.getInt(i)));
            }
        }
        return free;
    }

    private JSONObject dateStatus(Map<String, String> in) throws JSONException {
        JSONObject facility = facility(in.get("FacilityId"));
        if (facility == null) {
            return error("No such facility.").put("FacilityId", in.get("FacilityId")).put("Date", in.get("SelectedDate"))
                    .put("SlotTaken", 0).put("IsFullyBooked", false);
        }
        String day = in.get("SelectedDate");
        int all = categorySlots(facility).length();
        int taken = all - freeSlots(facility, day).length();
        return ok().put("FacilityId", facility.getInt("Id")).put("Date", day + "T00:00:00")
                .put("SlotTaken", taken).put("IsFullyBooked", taken >= all);
    }

    private JSONObject maxBookings(Map<String, String> in) throws JSONException {
        JSONObject facility = facility(in.get("FacilityId"));
        String start = in.get("StartDateOfMonth");
        String end = in.get("EndDateOfMonth");
        int count = 0;
        for (int i = 0; i < bookings.length(); i++) {
            JSONObject b = bookings.getJSONObject(i);
            String day = b.getString("SelectedDate").substring(0, 10);
            if (live(b) && String.valueOf(b.get("UserId")).equals(in.get("UserId"))
                    && String.valueOf(b.get("FacilityId")).equals(in.get("FacilityId"))
                    && day.compareTo(start) >= 0 && day.compareTo(end) <= 0) {
                count++;
            }
        }
        int max = find("categories", facility.getJSONObject("Category").getInt("Id")).getInt("MaxBookingsPerMonth");
        return ok().put("IsMaxBooked", count >= max).put("FacilityId", facility.getInt("Id"))
                .put("UserId", in.get("UserId")).put("Date", start + "T00:00:00").put("BookingCount", count);
    }

    private JSONObject saveBooking(Map<String, String> in) throws JSONException {
        JSONObject facility = facility(in.get("FacilityId"));
        int slot = Integer.parseInt(in.get("TimeSlotId"));
        String day = in.get("Date");
        if (facility == null || find("users", in.get("UserId")) == null) {
            return error("No such facility or user.").put("Id", JSONObject.NULL).put("FacilityId", in.get("FacilityId"))
                    .put("UserId", in.get("UserId")).put("Status", JSONObject.NULL);
        }
        if (taken(facility.getInt("Id"), day, slot)) {
            return error("The time slot is already taken.").put("Id", JSONObject.NULL).put("FacilityId", facility.getInt("Id"))
                    .put("UserId", in.get("UserId")).put("Status", JSONObject.NULL);
        }
        boolean deposit = facility.getJSONObject("Category").getDouble("Deposit") > 0;
        JSONObject booking = new JSONObject().put("Id", ++nextBookingId).put("UserId", Integer.parseInt(in.get("UserId")))
                .put("FacilityId", facility.getInt("Id")).put("TimeSlotId", slot)
                .put("SelectedDate", day + "T00:00:00").put("CreatedDate", STAMP.format(new Date()))
                .put("Status", deposit ? "Pending Deposit" : "Confirmed")
                .put("Source", Boolean.parseBoolean(in.get("IsBookingFeePaypal")) ? "PayPal" : "Office")
                .put("IsDepositRefund", false);
        bookings.put(booking);
        return ok().put("Id", booking.getInt("Id")).put("FacilityId", facility.getInt("Id"))
                .put("UserId", booking.getInt("UserId")).put("Status", booking.getString("Status"));
    }

    private JSONObject userBookings(String userId) throws JSONException {
        JSONArray mine = new JSONArray();
        for (int i = 0; i < bookings.length(); i++) {
            JSONObject b = bookings.getJSONObject(i);
            if (String.valueOf(b.get("UserId")).equals(userId)) {
                JSONObject facility = facility(b.get("FacilityId"));
                facility.getJSONObject("Category").remove("CoverImage");
                mine.put(new JSONObject().put("Id", b.getInt("Id")).put("Source", b.getString("Source"))
                        .put("IsDepositRefund", b.getBoolean("IsDepositRefund")).put("Status", b.getString("Status"))
                        .put("UserId", b.getInt("UserId")).put("FacilityId", b.getInt("FacilityId"))
                        .put("Facility", facility).put("SelectedDate", b.getString("SelectedDate"))
                        .put("CreatedDate", b.getString("CreatedDate")).put("TimeSlotId", b.getInt("TimeSlotId"))
                        .put("TimeSlot", new JSONObject().put("Name", find("timeSlots", b.get("TimeSlotId")).getString("Name"))));
            }
        }
        return new JSONObject().put("Bookings", mine.length() == 0 ? JSONObject.NULL : mine);
    }

    private JSONObject cancelBooking(Map<String, String> in) throws JSONException {
        for (int i = 0; i < bookings.length(); i++) {
            JSONObject b = bookings.getJSONObject(i);
            if (String.valueOf(b.get("Id")).equals(in.get("Id")) && String.valueOf(b.get("UserId")).equals(in.get("UserId"))) {
                b.put("Status", "Cancelled");
                return ok().put("Id", b.getInt("Id")).put("FacilityId", b.getInt("FacilityId"))
                        .put("UserId", b.getInt("UserId")).put("Status", "Cancelled");
            }
        }
        return error("No such booking.").put("Id", in.get("Id")).put("FacilityId", JSONObject.NULL)
                .put("UserId", in.get("UserId")).put("Status", JSONObject.NULL);
    }

    private JSONObject messages(String userId, String flag) throws JSONException {
        String group = "1".equals(flag) ? "owners" : "2".equals(flag) ? "tenants" : null;
        JSONArray answer = new JSONArray();
        JSONArray all = seed.getJSONArray("messages");
        for (int i = 0; i < all.length(); i++) {
            JSONObject m = all.getJSONObject(i);
            if (m.getString("To").equals(userId) || m.getString("To").equals(group)) {
                answer.put(new JSONObject().put("Id", m.getInt("Id")).put("UserId", m.getString("To"))
                        .put("Topic", m.getString("Topic")).put("Description", m.getString("Description"))
                        .put("CreatedDate", STAMP.format(daysFrom(Calendar.getInstance(), m.getInt("CreatedDay"))))
                        .put("Status", m.getString("Status")));
            }
        }
        return new JSONObject().put("Messages", answer);
    }

    private JSONObject register(Map<String, String> in) throws JSONException {
        String registrationId = in.get("RegistrationId");
        if (registrationId == null || registrationId.isEmpty() || find("users", in.get("UserId")) == null) {
            return error("A registration id and a known user are needed.").put("RegistrationId", JSONObject.NULL)
                    .put("DeviceType", in.get("DeviceType")).put("UserId", in.get("UserId")).put("Id", "").put("Status", JSONObject.NULL);
        }
        JSONObject registration = ok().put("RegistrationId", registrationId).put("DeviceType", in.get("DeviceType"))
                .put("UserId", in.get("UserId")).put("Id", registrations.length() + 1).put("Status", "Active");
        registrations.put(registration);
        return registration;
    }

    /** the registrations stored so far, for tests */
    public static synchronized JSONArray registrations() {
        return instance.registrations;
    }

    /** a plain cover banner: a category's name in white on a solid colour of its own */
    private byte[] coverImage(int categoryId) throws Exception {
        BufferedImage image = new BufferedImage(720, 150, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.getHSBColor(categoryId / 5f, 0.7f, 0.45f));
        graphics.fillRect(0, 0, 720, 150);
        graphics.setColor(Color.WHITE);
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        graphics.setFont(Font.createFont(Font.TRUETYPE_FONT, new File("src/main/assets/fonts/verdanabold.ttf"))
                .deriveFont(44f));
        String name = find("categories", categoryId).getString("Name");
        FontMetrics metrics = graphics.getFontMetrics();
        graphics.drawString(name, (720 - metrics.stringWidth(name)) / 2,
                (150 - metrics.getHeight()) / 2 + metrics.getAscent());
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
