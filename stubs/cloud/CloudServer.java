/*
 * Stand-in for the car-alarm cloud server (not this project's code; the real server can't be had
 * here). A plain HTTP server on loopback that keeps users and their devices in memory and answers
 * the REST calls the app makes, from what it is sent and what it holds. Sign-up and password restore
 * are confirmed by a code "sent by SMS": printed, and kept where a test reads it (lastSms, lastCode).
 */
package cloud;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class CloudServer {

    /** Result codes the app reads (its RestResult). */
    static final int RR_SUCCESS = 0;
    static final int RR_INCORRECT_NUMBER = 21;
    static final int RR_AUTH_FAILED = 100;
    static final int RR_INCORRECT_CODE = 102;
    static final int RR_USER_ALREADY_EXIST = 104;
    static final int RR_UUID_INCORRECT = 105;
    static final int RR_INCORRECT_REQUEST = 113;

    public static class Device {
        public final String login;
        public final String password;
        public final String desc;
        public boolean online = true;
        /** The modem's type as the login reply names it (the app's Device.Type), and its autostart. */
        public String deviceType = "compass";
        public String autostartState = "off";
        public String autostartTimeout = "10";

        Device(String login, String password, String desc) {
            this.login = login;
            this.password = password;
            this.desc = desc;
        }
    }

    public static class User {
        public final String phone;
        public String password;
        public final String firstName;
        public final String secondName;
        public final List<Device> devices = new ArrayList<>();
        /** The push token and state (PushState value) last sent by set_notification, or null. */
        public String pushToken;
        public String pushType;

        User(String phone, String password, String firstName, String secondName) {
            this.phone = phone;
            this.password = password;
            this.firstName = firstName;
            this.secondName = secondName;
        }
    }

    /** A sign-up waiting for its SMS code (ureg_request, then ureg_confirm with the uuid). */
    static class PendingRegistration {
        final String phone;
        final String password;
        final String firstName;
        final String secondName;
        final String code;

        PendingRegistration(String phone, String password, String firstName, String secondName, String code) {
            this.phone = phone;
            this.password = password;
            this.firstName = firstName;
            this.secondName = secondName;
            this.code = code;
        }
    }

    /** The MQTT port the locator names beside this server's own (0: any free one, taken at start). */
    public int mqttPort = 0;

    private final Gson gson = new Gson();
    private final Map<String, User> users = new ConcurrentHashMap<>();
    /** Pending sign-ups by uuid, pending password restores (phone to code), last SMS text by phone. */
    private final Map<String, PendingRegistration> registrations = new ConcurrentHashMap<>();
    private final Map<String, String> restoreCodes = new ConcurrentHashMap<>();
    private final Map<String, String> sentSms = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    /** The autostart schedule of each device (AutostartSchedules). */
    private final AutostartSchedules autostart = new AutostartSchedules(this::device);
    /** The event log of each device (EventLog). */
    private final EventLog events = new EventLog(this::device);
    /** The GPS tracks of each device (CarTracks). */
    private final CarTracks tracks = new CarTracks(this::device);
    /** The last position of each device (CarPositions). */
    private final CarPositions positions = new CarPositions(this::device);
    /** The cars' live state, the command endpoint and the MQTT broker (CarControl). */
    private final CarControl cars = new CarControl(this::device, events, positions);
    /** The modems that can be paired, pairing them, and the garage's cars (ModemPairings). */
    private final ModemPairings pairings = new ModemPairings(
            (phone, password) -> users.get(String.valueOf(phone)) != null
                    && users.get(String.valueOf(phone)).password.equals(password) ? users.get(String.valueOf(phone)) : null,
            this::sendCode, this::login);

    public CloudServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
    }

    public CloudServer start() {
        mqttPort = cars.start(mqttPort);
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
        cars.stop();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public User addUser(String phone, String password, String firstName, String secondName) {
        User user = new User(phone, password, firstName, secondName);
        users.put(phone, user);
        return user;
    }

    public Device addDevice(String phone, String login, String password, String desc) {
        Device device = new Device(login, password, desc);
        users.get(phone).devices.add(device);
        return device;
    }

    /** The device with this login and password, among all users' devices, or null. */
    public Device device(String login, String password) {
        for (User user : users.values()) {
            for (Device d : user.devices) {
                if (d.login.equals(login) && d.password.equals(password)) {
                    return d;
                }
            }
        }
        return null;
    }

    /** The event log of the devices: what they reported, as get_events and getEvents read it. */
    public EventLog events() {
        return events;
    }

    /** The last positions of the devices, as getLastCoords reads them. */
    public CarPositions positions() {
        return positions;
    }

    /** The GPS tracks of the devices, as get_all_tracks and get_single_track read them. */
    public CarTracks tracks() {
        return tracks;
    }

    /** The autostart schedule kept for the device with this login. */
    public AutostartSchedules.Schedule autostartOf(String login) {
        return autostart.of(login);
    }

    /** The cars' live state (online, service mode, subscription, doors, engine ...) and their MQTT topics. */
    public CarControl cars() {
        return cars;
    }

    /** The modems that can be paired and the cars of the paired ones. */
    public ModemPairings pairings() {
        return pairings;
    }

    /** The user with this phone, or null. */
    public User user(String phone) {
        return users.get(phone);
    }

    /**
     * The last SMS this server "sent" to the phone (as it would reach the phone), or null. The code
     * is the message's last word, as the app's SMS reader takes it.
     */
    public String lastSms(String phone) {
        return sentSms.get(phone);
    }

    /** The code of the last SMS sent to the phone, or null. */
    public String lastCode(String phone) {
        String sms = sentSms.get(phone);
        return sms == null ? null : sms.substring(sms.lastIndexOf(' ') + 1);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject body;
        try (InputStreamReader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            body = gson.fromJson(reader, JsonObject.class);
        } catch (RuntimeException e) {
            body = null;
        }
        String path = exchange.getRequestURI().getPath();
        JsonObject answer;
        if (body == null) {
            answer = result(RR_INCORRECT_REQUEST);
        } else if (path.endsWith("/locate_user_server")) {
            answer = locate();
        } else if (path.endsWith("/api/v1/ulogin")) {
            answer = login(body);
        } else if (path.endsWith("/api/v1/ureg_request")) {
            answer = registerRequest(body);
        } else if (path.endsWith("/api/v1/ureg_confirm")) {
            answer = registerConfirm(body);
        } else if (path.endsWith("/api/v1/urestore_request")) {
            answer = restoreRequest(body);
        } else if (path.endsWith("/api/v1/urestore_confirm")) {
            answer = restoreConfirm(body);
        } else if (path.endsWith("/api/v1/uunreg")) {
            answer = removeAccount(body);
        } else if (path.endsWith("/api/v1/unpair")) {
            answer = unpair(body);
        } else if (path.endsWith("/api/v1/set_notification")) {
            answer = setNotification(body);
        } else if (path.endsWith("/api/v1/get_payment_link")) {
            answer = paymentLink(body);
        } else if (AutostartSchedules.serves(path)) {
            answer = autostart.answer(path, body);
        } else if (EventLog.serves(path, body)) {
            answer = events.answer(path, body);
        } else if (CarTracks.serves(path)) {
            answer = tracks.answer(path, body);
        } else if (CarPositions.serves(path, body)) {
            answer = positions.answer(body);
        } else if (CarControl.serves(path)) {
            answer = cars.answer(path, body);
        } else if (ModemPairings.serves(path)) {
            answer = pairings.answer(path, body);
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject result(int code) {
        JsonObject o = new JsonObject();
        o.addProperty("result", code);
        return o;
    }

    private static String text(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : null;
    }

    /** Every user is served here: the answer points back at this server. */
    private JsonObject locate() {
        JsonObject o = result(RR_SUCCESS);
        o.addProperty("server_proto", "http");
        o.addProperty("server_host", http.getAddress().getAddress().getHostAddress());
        o.addProperty("server_port_api", port());
        o.addProperty("server_port_mqtt", mqttPort);
        return o;
    }

    private JsonObject login(JsonObject body) {
        User user = users.get(String.valueOf(text(body, "uphone")));
        if (user == null || !user.password.equals(text(body, "upass"))) {
            return result(RR_AUTH_FAILED);
        }
        JsonObject o = result(RR_SUCCESS);
        o.addProperty("fname", user.firstName);
        o.addProperty("sname", user.secondName);
        o.addProperty("push_enabled", true);
        o.add("devices", gson.toJsonTree(devicesOf(user)));
        return o;
    }

    /** A phone number is its digits only, 10 to 15 of them (the app strips the mask). */
    private static boolean isPhone(String phone) {
        return phone != null && phone.matches("[0-9]{10,15}");
    }

    /** Makes a six-digit code and "sends" it to the phone: kept for lastSms and printed. */
    private String sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        String sms = "Your confirmation code: " + code;
        sentSms.put(phone, sms);
        System.out.println("SMS to " + phone + ": " + sms);
        return code;
    }

    /** Sign-up: a new phone gets a code by SMS and the answer carries the uuid to confirm with. */
    private JsonObject registerRequest(JsonObject body) {
        String phone = text(body, "uphone");
        String password = text(body, "upass");
        if (!isPhone(phone)) {
            return result(RR_INCORRECT_NUMBER);
        }
        if (password == null || password.isEmpty()) {
            return result(RR_INCORRECT_REQUEST);
        }
        if (users.containsKey(phone)) {
            return result(RR_USER_ALREADY_EXIST);
        }
        String uuid = UUID.randomUUID().toString();
        registrations.put(uuid, new PendingRegistration(phone, password,
                String.valueOf(text(body, "fname")), String.valueOf(text(body, "sname")), sendCode(phone)));
        JsonObject o = result(RR_SUCCESS);
        o.addProperty("uuid", uuid);
        return o;
    }

    /** The right code for the uuid creates the user; a wrong one is refused and may be retried. */
    private JsonObject registerConfirm(JsonObject body) {
        PendingRegistration pending = registrations.get(String.valueOf(text(body, "uuid")));
        if (pending == null) {
            return result(RR_UUID_INCORRECT);
        }
        if (!pending.code.equals(text(body, "code"))) {
            return result(RR_INCORRECT_CODE);
        }
        if (users.containsKey(pending.phone)) {
            return result(RR_USER_ALREADY_EXIST);
        }
        registrations.remove(String.valueOf(text(body, "uuid")));
        addUser(pending.phone, pending.password, pending.firstName, pending.secondName);
        return result(RR_SUCCESS);
    }

    /** Password restore: a known phone gets a code by SMS. */
    private JsonObject restoreRequest(JsonObject body) {
        String phone = text(body, "uphone");
        if (!isPhone(phone) || !users.containsKey(phone)) {
            return result(RR_INCORRECT_NUMBER);
        }
        restoreCodes.put(phone, sendCode(phone));
        return result(RR_SUCCESS);
    }

    /** The right code sets the new password sent with it; a wrong one is refused. */
    private JsonObject restoreConfirm(JsonObject body) {
        String phone = String.valueOf(text(body, "uphone"));
        String password = text(body, "upass");
        String code = restoreCodes.get(phone);
        User user = users.get(phone);
        if (user == null || password == null || password.isEmpty()) {
            return result(RR_INCORRECT_REQUEST);
        }
        if (code == null || !code.equals(text(body, "code"))) {
            return result(RR_INCORRECT_CODE);
        }
        restoreCodes.remove(phone);
        user.password = password;
        return result(RR_SUCCESS);
    }

    private List<JsonObject> devicesOf(User user) {
        List<JsonObject> list = new ArrayList<>();
        for (Device d : user.devices) {
            JsonObject o = new JsonObject();
            o.addProperty("desc", d.desc);
            o.addProperty("login", d.login);
            o.addProperty("password", d.password);
            o.addProperty("online", d.online);
            o.addProperty("device_type", d.deviceType);
            JsonObject autostart = new JsonObject();
            autostart.addProperty("state", d.autostartState);
            autostart.addProperty("timeout", d.autostartTimeout);
            o.add("autostart", autostart);
            o.add("subscription", cars.subscription(d));
            list.add(o);
        }
        return list;
    }

    /** The user with the phone and password of the request (uphone, upass), or null. */
    private User signedIn(JsonObject body) {
        User user = users.get(String.valueOf(text(body, "uphone")));
        return user != null && user.password.equals(text(body, "upass")) ? user : null;
    }

    /** Deleting the account: the user and their devices are forgotten. */
    private JsonObject removeAccount(JsonObject body) {
        User user = signedIn(body);
        if (user == null) {
            return result(RR_AUTH_FAILED);
        }
        users.remove(user.phone);
        return result(RR_SUCCESS);
    }

    /** Unpairing: the device (its login) is taken off the user's list. */
    private JsonObject unpair(JsonObject body) {
        User user = signedIn(body);
        if (user == null) {
            return result(RR_AUTH_FAILED);
        }
        String login = text(body, "device");
        return user.devices.removeIf(d -> d.login.equals(login)) ? result(RR_SUCCESS) : result(RR_INCORRECT_REQUEST);
    }

    /** Keeps the push token and its state for the user. */
    private JsonObject setNotification(JsonObject body) {
        User user = signedIn(body);
        if (user == null) {
            return result(RR_AUTH_FAILED);
        }
        user.pushToken = text(body, "token");
        user.pushType = text(body, "type");
        return result(RR_SUCCESS);
    }

    /** The page where the device's subscription is paid: a link on this server. */
    private JsonObject paymentLink(JsonObject body) {
        Device device = device(String.valueOf(text(body, "device")), String.valueOf(text(body, "password")));
        if (device == null) {
            return result(RR_AUTH_FAILED);
        }
        JsonObject o = result(RR_SUCCESS);
        o.addProperty("payment_link", "http://" + http.getAddress().getAddress().getHostAddress() + ":" + port() + "/pay/" + device.login);
        return o;
    }

    /** Runs the server on the given port with the users given as phone:password arguments. */
    public static void main(String[] args) throws IOException {
        CloudServer server = new CloudServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        for (int i = 1; i < args.length; i++) {
            String[] user = args[i].split(":", 2);
            server.addUser(user[0], user[1], "", "");
        }
        server.start();
        System.out.println("Cloud stand-in on 127.0.0.1:" + server.port() + ", MQTT on port " + server.mqttPort);
    }
}
