/*
 * Part of the cloud stand-in (not this project's code): the last position each car's modem
 * reported, and the call that reads it: api/v1/commands with type "getLastCoords" (the map tab's
 * first position).
 */
package cloud;

import com.google.gson.JsonObject;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CarPositions {

    /** Finds a device by its login and password; null when none matches. */
    interface Devices {
        CloudServer.Device find(String login, String password);
    }

    /** One fix: where and when, the speed in km/h, the course in degrees, the accuracy in metres. */
    public static final class Position {
        public final Instant time;
        public final double latitude;
        public final double longitude;
        public final double speedKmh;
        public final double course;
        public final int accuracy;
        /** 0 for a GPS fix; the modem's LBS mode code for a cell-tower fix. */
        public final int mode;

        public Position(Instant time, double latitude, double longitude, double speedKmh, double course,
                        int accuracy, int mode) {
            this.time = time;
            this.latitude = latitude;
            this.longitude = longitude;
            this.speedKmh = speedKmh;
            this.course = course;
            this.accuracy = accuracy;
            this.mode = mode;
        }
    }

    private final Devices devices;
    private final Map<String, Position> positions = new ConcurrentHashMap<>();

    CarPositions(Devices devices) {
        this.devices = devices;
    }

    /** Records where the device with this login is now (a GPS fix). */
    public Position set(String login, double latitude, double longitude) {
        Position position = new Position(Instant.now(), latitude, longitude, 0, 0, 10, 0);
        positions.put(login, position);
        return position;
    }

    /** Records a fix of the device with this login. */
    public void set(String login, Position position) {
        positions.put(login, position);
    }

    /** The last fix of the device with this login, or null. */
    public Position of(String login) {
        return positions.get(login);
    }

    static boolean serves(String path, JsonObject body) {
        return path.endsWith("/api/v1/commands") && body.has("type")
                && "getLastCoords".equals(body.get("type").getAsString());
    }

    JsonObject answer(JsonObject body) {
        String login = text(body, "login");
        if (login == null || devices.find(login, text(body, "password")) == null) {
            return result(CloudServer.RR_AUTH_FAILED);
        }
        Position p = positions.get(login);
        if (p == null) {
            // The modem has reported no position yet.
            return result(CloudServer.RR_INCORRECT_REQUEST);
        }
        // The app counts fix times in seconds from 2016-01-01 in its own time zone, coordinates in
        // 1e-7 degrees, course and speed in tenths.
        long epoch = LocalDateTime.of(2016, 1, 1, 0, 0).atZone(ZoneId.systemDefault()).toEpochSecond();
        JsonObject o = result(CloudServer.RR_SUCCESS);
        o.addProperty("time", p.time.getEpochSecond() - epoch);
        o.addProperty("lat", Math.round(p.latitude * 1e7));
        o.addProperty("lon", Math.round(p.longitude * 1e7));
        o.addProperty("cource", Math.round(p.course * 10));
        o.addProperty("speed", Math.round(p.speedKmh * 10));
        o.addProperty("mode", p.mode);
        o.addProperty("accuracy", p.accuracy);
        return o;
    }

    private static JsonObject result(int code) {
        JsonObject o = new JsonObject();
        o.addProperty("result", code);
        return o;
    }

    private static String text(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : null;
    }
}
