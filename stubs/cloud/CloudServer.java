/*
 * Stand-in for the car-alarm cloud server (not this project's code; the real server can't be had
 * here). A plain HTTP server on loopback that keeps users and their devices in memory and answers
 * the REST calls the app makes, from what it is sent and what it holds.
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
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CloudServer {

    /** Result codes the app reads (its RestResult). */
    static final int RR_SUCCESS = 0;
    static final int RR_AUTH_FAILED = 100;
    static final int RR_INCORRECT_REQUEST = 113;

    public static class Device {
        public final String login;
        public final String password;
        public final String desc;
        public boolean online = true;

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

        User(String phone, String password, String firstName, String secondName) {
            this.phone = phone;
            this.password = password;
            this.firstName = firstName;
            this.secondName = secondName;
        }
    }

    /** The MQTT port the locator names beside this server's own. */
    public int mqttPort = 1883;

    private final Gson gson = new Gson();
    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final HttpServer http;

    public CloudServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
    }

    public CloudServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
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

    private List<JsonObject> devicesOf(User user) {
        List<JsonObject> list = new ArrayList<>();
        for (Device d : user.devices) {
            JsonObject o = new JsonObject();
            o.addProperty("desc", d.desc);
            o.addProperty("login", d.login);
            o.addProperty("password", d.password);
            o.addProperty("online", d.online);
            list.add(o);
        }
        return list;
    }

    /** Runs the server on the given port with the users given as phone:password arguments. */
    public static void main(String[] args) throws IOException {
        CloudServer server = new CloudServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        for (int i = 1; i < args.length; i++) {
            String[] user = args[i].split(":", 2);
            server.addUser(user[0], user[1], "", "");
        }
        server.start();
        System.out.println("Cloud stand-in on 127.0.0.1:" + server.port());
    }
}
