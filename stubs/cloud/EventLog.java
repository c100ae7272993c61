/*
 * Part of the cloud stand-in (see CloudServer): the event log the server keeps for each device
 * (what the device reported: alarms, doors, engine, commands carried out ...), and the two calls
 * that read it: api/v1/commands with type "getEvents" (a date range, every event in it) and
 * api/v1/get_events (filters by alarm flag, date range and event codes, newest first, one page of
 * "count" events older than the event id "after"). Events are recorded with record(...).
 */
package cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Events are appended to a per-login list under that list's own lock, and their ids come from one
 * counter shared by all devices. of(...) copies such a list and sorts the copy by time and then by
 * id, newest first, and both request handlers read only that sorted copy. answer(...) picks
 * filtered or inRange by path. Each handler first looks the device up by name and password, then
 * parses optional UTC dates: a missing bound is open, and one that fails to parse gives an
 * incorrect-request result. For paging, entries are skipped up to and including the one whose id
 * equals "after", so an "after" id that is not in the log gives an empty page with no pagination
 * metadata.
 */
public final class EventLog {

    /** Seconds of the modem's clock count from 2016-01-01 UTC (the app's Atlas epoch). */
    private static final long ATLAS_EPOCH_MILLIS = 1451606400000L;

    /** One recorded event. */
    public static final class Entry {
        public final long id;
        public final Date time;
        public final short code;
        public final byte[] data;
        public final boolean alarm;

        Entry(long id, Date time, short code, byte[] data, boolean alarm) {
            this.id = id;
            this.time = time;
            this.code = code;
            this.data = data;
            this.alarm = alarm;
        }
    }

    private final AutostartSchedules.Devices devices;
    private final AtomicLong lastId = new AtomicLong();
    /** Each device's events in the order they were recorded, by login. */
    private final Map<String, List<Entry>> logs = new ConcurrentHashMap<>();

    EventLog(AutostartSchedules.Devices devices) {
        this.devices = devices;
    }

    /** Records an event of the device now. */
    public Entry record(String login, int code, byte[] data, boolean alarm) {
        return record(login, code, data, alarm, new Date());
    }

    /** Records an event of the device at the given time; ids grow in the order of recording. */
    public Entry record(String login, int code, byte[] data, boolean alarm, Date time) {
        Entry entry = new Entry(lastId.incrementAndGet(), time, (short) code, data == null ? new byte[0] : data, alarm);
        List<Entry> log = logs.computeIfAbsent(login, k -> new ArrayList<>());
        synchronized (log) {
            log.add(entry);
        }
        return entry;
    }

    /** The device's events, newest first. */
    public List<Entry> of(String login) {
        List<Entry> log = logs.computeIfAbsent(login, k -> new ArrayList<>());
        List<Entry> copy;
        synchronized (log) {
            copy = new ArrayList<>(log);
        }
        copy.sort((a, b) -> {
            int byTime = b.time.compareTo(a.time);
            return byTime != 0 ? byTime : Long.compare(b.id, a.id);
        });
        return copy;
    }

    /** True for the calls this part answers. */
    static boolean serves(String path, JsonObject body) {
        return path.endsWith("/api/v1/get_events")
                || (path.endsWith("/api/v1/commands") && "getEvents".equals(text(body, "type")));
    }

    JsonObject answer(String path, JsonObject body) {
        return path.endsWith("/api/v1/get_events") ? filtered(body) : inRange(body);
    }

    /** getEvents: every event of the device between "from" and "to". */
    private JsonObject inRange(JsonObject body) {
        CloudServer.Device device = devices.find(text(body, "login"), text(body, "password"));
        if (device == null) {
            return result(CloudServer.RR_AUTH_FAILED);
        }
        Date from;
        Date to;
        try {
            from = date(text(body, "from"));
            to = date(text(body, "to"));
        } catch (ParseException e) {
            return result(CloudServer.RR_INCORRECT_REQUEST);
        }
        JsonArray events = new JsonArray();
        for (Entry entry : of(device.login)) {
            if (within(entry, from, to)) {
                events.add(json(entry));
            }
        }
        JsonObject o = result(CloudServer.RR_SUCCESS);
        o.add("events", events);
        return o;
    }

    /** get_events: one page of the events that pass the filters, newest first. */
    private JsonObject filtered(JsonObject body) {
        CloudServer.Device device = devices.find(text(body, "device"), text(body, "password"));
        if (device == null) {
            return result(CloudServer.RR_AUTH_FAILED);
        }
        JsonObject filters = body.has("filters") && body.get("filters").isJsonObject()
                ? body.getAsJsonObject("filters") : new JsonObject();
        boolean onlyAlarm = filters.has("only_alarm") && !filters.get("only_alarm").isJsonNull()
                && filters.get("only_alarm").getAsBoolean();
        Date from;
        Date to;
        try {
            from = date(text(filters, "from"));
            to = date(text(filters, "to"));
        } catch (ParseException e) {
            return result(CloudServer.RR_INCORRECT_REQUEST);
        }
        // Without a "codes" list every code passes; an empty list lets none pass
        Set<Short> codes = null;
        if (filters.has("codes") && filters.get("codes").isJsonArray()) {
            codes = new HashSet<>();
            for (JsonElement code : filters.getAsJsonArray("codes")) {
                if (!code.isJsonNull()) {
                    codes.add(code.getAsShort());
                }
            }
        }
        int count = body.has("count") && !body.get("count").isJsonNull() ? body.get("count").getAsInt() : 50;
        Long after = body.has("after") && !body.get("after").isJsonNull() ? body.get("after").getAsLong() : null;

        // Pages follow the newest-first order: the next page starts below the event "after"
        List<Entry> passing = new ArrayList<>();
        boolean afterSeen = after == null;
        for (Entry entry : of(device.login)) {
            if (!afterSeen) {
                afterSeen = entry.id == after;
                continue;
            }
            if ((onlyAlarm && !entry.alarm) || (codes != null && !codes.contains(entry.code))
                    || !within(entry, from, to)) {
                continue;
            }
            passing.add(entry);
            if (passing.size() >= count) {
                break;
            }
        }
        JsonArray events = new JsonArray();
        for (Entry entry : passing) {
            events.add(json(entry));
        }
        JsonObject o = result(CloudServer.RR_SUCCESS);
        o.add("events", events);
        if (!passing.isEmpty()) {
            JsonObject page = new JsonObject();
            page.addProperty("start_id", passing.get(0).id);
            page.addProperty("end_id", passing.get(passing.size() - 1).id);
            o.add("pagination_metadata", page);
        }
        return o;
    }

    private static boolean within(Entry entry, Date from, Date to) {
        return (from == null || !entry.time.before(from)) && (to == null || !entry.time.after(to));
    }

    /** An event as the app's rest.Event reads it. */
    private static JsonObject json(Entry entry) {
        JsonObject o = new JsonObject();
        o.addProperty("id", entry.id);
        o.addProperty("time", (entry.time.getTime() - ATLAS_EPOCH_MILLIS) / 1000L);
        o.addProperty("code", entry.code);
        String data = Base64.getEncoder().encodeToString(entry.data);
        o.addProperty("datal", data);
        o.addProperty("data", data);
        o.addProperty("created", format("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(entry.time));
        o.addProperty("is_alarm", entry.alarm ? "yes" : "no");
        return o;
    }

    /** The app sends dates as "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" in UTC; a missing one is open. */
    private static Date date(String text) throws ParseException {
        return text == null ? null : format("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").parse(text);
    }

    private static SimpleDateFormat format(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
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
