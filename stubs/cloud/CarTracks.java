/*
 * Part of the cloud stand-in (not this project's code): the GPS tracks a car's modem recorded, and
 * the api/v1 calls that read and change them (get_all_tracks, get_single_track,
 * set_track_favourite, rename_track), in the JSON the app's track readers take.
 */
package cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class CarTracks {

    /** Finds a device by its login and password; null when none matches. */
    interface Devices {
        CloudServer.Device find(String login, String password);
    }

    /** One fix of a track: where and when, and the speed in km/h. */
    public static final class Point {
        public final int id;
        public final Instant time;
        public final double latitude;
        public final double longitude;
        public final double speedKmh;

        Point(int id, Instant time, double latitude, double longitude, double speedKmh) {
            this.id = id;
            this.time = time;
            this.latitude = latitude;
            this.longitude = longitude;
            this.speedKmh = speedKmh;
        }
    }

    /** One track; its name and favourite mark are what the app changes. */
    public static final class Track {
        public final int id;
        public volatile String name;
        public volatile boolean favourite;
        public volatile Instant modified;
        public final List<Point> points;

        Track(int id, String name, List<Point> points) {
            this.id = id;
            this.name = name;
            this.points = points;
            this.modified = points.get(points.size() - 1).time;
        }

        public Instant start() {
            return points.get(0).time;
        }

        public Instant finish() {
            return points.get(points.size() - 1).time;
        }

        /** Metres along the points. */
        public double distance() {
            double metres = 0;
            for (int i = 1; i < points.size(); i++) {
                metres += metres(points.get(i - 1), points.get(i));
            }
            return metres;
        }
    }

    private static final DateTimeFormatter TRACK_TIME =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.000'Z'").withZone(ZoneOffset.UTC);
    /** The app sends its range in its own time zone, as "yyyy-MM-dd HH:mm:ss". */
    private static final DateTimeFormatter RANGE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Devices devices;
    private final Map<String, List<Track>> tracks = new ConcurrentHashMap<>();
    private final AtomicInteger trackIds = new AtomicInteger(41000);
    private final AtomicInteger pointIds = new AtomicInteger(162000000);

    CarTracks(Devices devices) {
        this.devices = devices;
    }

    /**
     * Records a track of the device with this login: the points are {latitude, longitude, speed in
     * km/h}, one every interval seconds from start.
     */
    public Track add(String login, String name, Instant start, long intervalSeconds, double[]... points) {
        List<Point> list = new ArrayList<>();
        for (int i = 0; i < points.length; i++) {
            list.add(new Point(pointIds.incrementAndGet(), start.plusSeconds(i * intervalSeconds),
                    points[i][0], points[i][1], points[i].length > 2 ? points[i][2] : 0));
        }
        Track track = new Track(trackIds.incrementAndGet(), name, list);
        of(login).add(track);
        return track;
    }

    /** The tracks kept for the device with this login, oldest first. */
    public List<Track> of(String login) {
        return tracks.computeIfAbsent(login, k -> new java.util.concurrent.CopyOnWriteArrayList<>());
    }

    /** True for the paths this part answers. */
    static boolean serves(String path) {
        return path.endsWith("/api/v1/get_all_tracks")
                || path.endsWith("/api/v1/get_single_track")
                || path.endsWith("/api/v1/set_track_favourite")
                || path.endsWith("/api/v1/rename_track");
    }

    JsonObject answer(String path, JsonObject body) {
        String login = text(body, "device");
        if (login == null || devices.find(login, text(body, "password")) == null) {
            return result(CloudServer.RR_AUTH_FAILED);
        }
        if (path.endsWith("/get_all_tracks")) {
            return all(login, body);
        }
        Track track = null;
        if (body.has("trackId")) {
            int id = body.get("trackId").getAsInt();
            for (Track t : of(login)) {
                if (t.id == id) {
                    track = t;
                }
            }
        }
        if (track == null) {
            return result(CloudServer.RR_INCORRECT_REQUEST);
        }
        if (path.endsWith("/get_single_track")) {
            JsonObject o = result(CloudServer.RR_SUCCESS);
            o.add("track", json(track, true));
            return o;
        }
        if (path.endsWith("/set_track_favourite")) {
            if (!body.has("favorite")) {
                return result(CloudServer.RR_INCORRECT_REQUEST);
            }
            track.favourite = body.get("favorite").getAsBoolean();
        } else {
            String name = text(body, "name");
            if (name == null) {
                return result(CloudServer.RR_INCORRECT_REQUEST);
            }
            track.name = name;
        }
        track.modified = Instant.now();
        return result(CloudServer.RR_SUCCESS);
    }

    /** "favorite" lists the favourites; "all" the tracks that started within from..to. */
    private JsonObject all(String login, JsonObject body) {
        boolean favourites = "favorite".equals(text(body, "mode"));
        Instant from;
        Instant to;
        try {
            from = favourites ? Instant.MIN : instant(text(body, "from"), Instant.MIN);
            to = favourites ? Instant.MAX : instant(text(body, "to"), Instant.MAX);
        } catch (DateTimeParseException e) {
            return result(CloudServer.RR_INCORRECT_REQUEST);
        }
        JsonArray list = new JsonArray();
        for (Track track : of(login)) {
            boolean inRange = !track.start().isBefore(from) && !track.start().isAfter(to);
            if (favourites ? track.favourite : inRange) {
                list.add(json(track, false));
            }
        }
        JsonObject o = result(CloudServer.RR_SUCCESS);
        o.add("tracks", list);
        return o;
    }

    private static Instant instant(String text, Instant fallback) {
        return text == null ? fallback : LocalDateTime.parse(text, RANGE_TIME).atZone(ZoneId.systemDefault()).toInstant();
    }

    private static JsonObject json(Track track, boolean withPoints) {
        long seconds = track.finish().getEpochSecond() - track.start().getEpochSecond();
        double metres = track.distance();
        JsonObject o = new JsonObject();
        o.addProperty("track_id", track.id);
        o.addProperty("track_status", "COMPLETE");
        o.addProperty("track_status_diagnostics", "");
        o.addProperty("track_start", TRACK_TIME.format(track.start()));
        o.addProperty("track_finish", TRACK_TIME.format(track.finish()));
        o.addProperty("track_n_coords", track.points.size());
        o.addProperty("track_start_coord_id", track.points.get(0).id);
        o.addProperty("track_finish_coord_id", track.points.get(track.points.size() - 1).id);
        o.addProperty("track_name", track.name);
        o.addProperty("track_duration", seconds);
        o.addProperty("track_distance", metres);
        o.addProperty("track_v_avg", seconds == 0 ? 0 : metres / 1000 / (seconds / 3600.0));
        o.addProperty("track_is_favorite", track.favourite);
        o.addProperty("track_preview", "");
        o.addProperty("track_modified", TRACK_TIME.format(track.modified));
        if (withPoints) {
            // The app counts fix times in seconds from 2016-01-01 in its own time zone, and
            // coordinates in 1e-7 degrees; course and speed in tenths.
            long epoch = LocalDateTime.of(2016, 1, 1, 0, 0).atZone(ZoneId.systemDefault()).toEpochSecond();
            JsonArray coords = new JsonArray();
            for (Point p : track.points) {
                JsonObject c = new JsonObject();
                c.addProperty("id", p.id);
                c.addProperty("time", p.time.getEpochSecond() - epoch);
                c.addProperty("latitude", Math.round(p.latitude * 1e7));
                c.addProperty("longitude", Math.round(p.longitude * 1e7));
                c.addProperty("course", 0);
                c.addProperty("speed", Math.round(p.speedKmh * 10));
                c.addProperty("accuracy", 5);
                c.addProperty("mode", 0);
                c.addProperty("created", TRACK_TIME.format(p.time));
                coords.add(c);
            }
            o.add("coords", coords);
        }
        return o;
    }

    private static double metres(Point a, Point b) {
        double r = 6371000;
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLon = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude))
                * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * r * Math.asin(Math.sqrt(h));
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
