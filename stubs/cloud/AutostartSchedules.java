/*
 * Part of the cloud stand-in (see CloudServer): the engine autostart schedule each device keeps on
 * the server, and the api/v1 calls that read and change it (get_autostart_info,
 * add/update/remove_autostart_daily_clock, update_autostart_periodic_clock,
 * update_autostart_setting, update_autostart_temperature_settings,
 * update_autostart_low_voltage_setting). Every call names the device by login and password and is
 * answered with the device's whole schedule as it stands after the call; a value out of range is
 * refused with RR_INCORRECT_REQUEST and changes nothing.
 */
package cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

public final class AutostartSchedules {

    /** Finds a device by its login and password; null when none matches. */
    interface Devices {
        CloudServer.Device find(String login, String password);
    }

    static final int MAX_DAILY_CLOCKS = 2;
    static final List<String> WEEKDAYS =
            Arrays.asList("MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY", "SATURDAY", "SUNDAY");

    /** What one device keeps. Null parts were never set and are left out of the answer. */
    public static final class Schedule {
        public Integer defaultDuration;
        public final List<JsonObject> daily = new ArrayList<>();
        public JsonObject periodic;
        public JsonObject voltage;
        public JsonObject temperature;
    }

    private final Devices devices;
    private final Map<String, Schedule> schedules = new ConcurrentHashMap<>();

    AutostartSchedules(Devices devices) {
        this.devices = devices;
    }

    /** The schedule kept for the device with this login (created empty on first use). */
    Schedule of(String login) {
        return schedules.computeIfAbsent(login, k -> new Schedule());
    }

    /** True for the paths this part answers. */
    static boolean serves(String path) {
        return path.endsWith("/api/v1/get_autostart_info")
                || path.endsWith("/api/v1/add_autostart_daily_clock")
                || path.endsWith("/api/v1/update_autostart_daily_clock")
                || path.endsWith("/api/v1/remove_autostart_daily_clock")
                || path.endsWith("/api/v1/update_autostart_periodic_clock")
                || path.endsWith("/api/v1/update_autostart_setting")
                || path.endsWith("/api/v1/update_autostart_temperature_settings")
                || path.endsWith("/api/v1/update_autostart_low_voltage_setting");
    }

    JsonObject answer(String path, JsonObject body) {
        String login = text(body, "device");
        if (login == null || devices.find(login, text(body, "password")) == null) {
            return result(CloudServer.RR_AUTH_FAILED);
        }
        Schedule schedule = of(login);
        synchronized (schedule) {
            boolean done;
            if (path.endsWith("/get_autostart_info")) {
                done = true;
            } else if (path.endsWith("/add_autostart_daily_clock")) {
                done = addDaily(schedule, body);
            } else if (path.endsWith("/update_autostart_daily_clock")) {
                done = updateDaily(schedule, body);
            } else if (path.endsWith("/remove_autostart_daily_clock")) {
                done = removeDaily(schedule, body);
            } else if (path.endsWith("/update_autostart_periodic_clock")) {
                done = updatePeriodic(schedule, body);
            } else if (path.endsWith("/update_autostart_setting")) {
                done = updateSetting(schedule, body);
            } else if (path.endsWith("/update_autostart_temperature_settings")) {
                done = updateTemperature(schedule, body);
            } else {
                done = updateVoltage(schedule, body);
            }
            return done ? info(schedule) : result(CloudServer.RR_INCORRECT_REQUEST);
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

    private static Integer integer(JsonObject body, String key) {
        try {
            return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsInt() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Double number(JsonObject body, String key) {
        try {
            return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsDouble() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Boolean flag(JsonObject body, String key) {
        try {
            return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsBoolean() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static boolean within(Integer value, int min, int max) {
        return value != null && value >= min && value <= max;
    }

    /**
     * A daily clock as sent: enabled, launch_time ("HH:mm:ss" and a zone offset), a run time of 1 to
     * 60 minutes and one or more distinct weekdays. Null when any part is missing or wrong.
     */
    private static JsonObject dailyClock(JsonObject body) {
        Boolean enabled = flag(body, "enabled");
        String launchTime = text(body, "launch_time");
        Integer duration = integer(body, "duration");
        if (enabled == null || launchTime == null || !launchTime.matches("([01][0-9]|2[0-3]):[0-5][0-9]:[0-5][0-9][+-][0-9]{4}")
                || !within(duration, 1, 60) || !body.has("days") || !body.get("days").isJsonArray()) {
            return null;
        }
        JsonArray days = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonElement day : body.getAsJsonArray("days")) {
            String name = day.isJsonPrimitive() ? day.getAsString() : null;
            if (!WEEKDAYS.contains(name) || seen.contains(name)) {
                return null;
            }
            seen.add(name);
        }
        if (seen.isEmpty()) {
            return null;
        }
        // Kept in week order.
        for (String name : WEEKDAYS) {
            if (seen.contains(name)) {
                days.add(name);
            }
        }
        JsonObject clock = new JsonObject();
        clock.addProperty("enabled", enabled);
        clock.addProperty("launch_time", launchTime);
        clock.addProperty("duration", duration);
        clock.add("days", days);
        return clock;
    }

    private static boolean addDaily(Schedule schedule, JsonObject body) {
        JsonObject clock = dailyClock(body);
        if (clock == null || schedule.daily.size() >= MAX_DAILY_CLOCKS) {
            return false;
        }
        schedule.daily.add(clock);
        return true;
    }

    /** The clock at index "id" of the list is replaced. */
    private static boolean updateDaily(Schedule schedule, JsonObject body) {
        JsonObject clock = dailyClock(body);
        Integer id = integer(body, "id");
        if (clock == null || id == null || id < 0 || id >= schedule.daily.size()) {
            return false;
        }
        schedule.daily.set(id, clock);
        return true;
    }

    /** Removes the clocks at the indexes in "ids", all of which must exist. */
    private static boolean removeDaily(Schedule schedule, JsonObject body) {
        if (!body.has("ids") || !body.get("ids").isJsonArray()) {
            return false;
        }
        List<Integer> ids = new ArrayList<>();
        for (JsonElement id : body.getAsJsonArray("ids")) {
            int index;
            try {
                index = id.getAsInt();
            } catch (RuntimeException e) {
                return false;
            }
            if (index < 0 || index >= schedule.daily.size()) {
                return false;
            }
            if (!ids.contains(index)) {
                ids.add(index);
            }
        }
        ids.sort((a, b) -> b - a);
        for (int index : ids) {
            schedule.daily.remove(index);
        }
        return true;
    }

    /**
     * The periodic start: a period of 1 to 23 hours (sent in minutes) and a run time of 1 to 60
     * minutes shorter than the period. Switching it on starts the count: the next start is one
     * period after that.
     */
    private static boolean updatePeriodic(Schedule schedule, JsonObject body) {
        Boolean enabled = flag(body, "enabled");
        Integer period = integer(body, "period");
        Integer duration = integer(body, "duration");
        if (enabled == null || !within(period, 60, 23 * 60) || !within(duration, 1, 60) || duration >= period) {
            return false;
        }
        JsonObject old = schedule.periodic;
        boolean wasEnabled = old != null && old.get("enabled").getAsBoolean();
        Date activated = wasEnabled && enabled && old.get("period").getAsInt() == period
                ? parseDate(old.get("activated").getAsString())
                : new Date();
        JsonObject clock = new JsonObject();
        clock.addProperty("enabled", enabled);
        clock.addProperty("duration", duration);
        clock.addProperty("period", period);
        clock.addProperty("activated", formatDate(activated));
        clock.addProperty("next_launch", formatDate(new Date(activated.getTime() + period * 60_000L)));
        schedule.periodic = clock;
        return true;
    }

    /** The one named setting: default_autostart_duration, 10 to 60 minutes. */
    private static boolean updateSetting(Schedule schedule, JsonObject body) {
        if (!"default_autostart_duration".equals(text(body, "key"))) {
            return false;
        }
        Integer minutes;
        try {
            minutes = Integer.valueOf(String.valueOf(text(body, "value")).trim());
        } catch (NumberFormatException e) {
            return false;
        }
        if (!within(minutes, 10, 60)) {
            return false;
        }
        schedule.defaultDuration = minutes;
        return true;
    }

    /** Start on low temperature: -40 to 0 °C, 1 to 60 minutes, checked every 0 to 12 hours (in minutes). */
    private static boolean updateTemperature(Schedule schedule, JsonObject body) {
        Boolean enabled = flag(body, "enabled");
        Integer temperature = integer(body, "temperature");
        Integer duration = integer(body, "duration");
        Integer interval = integer(body, "interval");
        if (enabled == null || !within(temperature, -40, 0) || !within(duration, 1, 60)
                || !within(interval, 0, 12 * 60)) {
            return false;
        }
        JsonObject settings = new JsonObject();
        settings.addProperty("enabled", enabled);
        settings.addProperty("temperature", temperature);
        settings.addProperty("duration", duration);
        settings.addProperty("interval", interval);
        schedule.temperature = settings;
        return true;
    }

    /** Start on low battery: 10.0 to 13.0 V, 1 to 60 minutes, checked every 1 to 24 hours (in minutes). */
    private static boolean updateVoltage(Schedule schedule, JsonObject body) {
        Boolean enabled = flag(body, "enabled");
        Double voltage = number(body, "voltage");
        Integer duration = integer(body, "duration");
        Integer interval = integer(body, "interval");
        if (enabled == null || voltage == null || voltage < 10.0 || voltage > 13.0
                || !within(duration, 1, 60) || !within(interval, 60, 24 * 60)) {
            return false;
        }
        JsonObject settings = new JsonObject();
        settings.addProperty("enabled", enabled);
        settings.addProperty("voltage", Math.round(voltage * 10) / 10.0);
        settings.addProperty("duration", duration);
        settings.addProperty("interval", interval);
        schedule.voltage = settings;
        return true;
    }

    private static JsonObject info(Schedule schedule) {
        JsonObject o = result(CloudServer.RR_SUCCESS);
        if (schedule.defaultDuration != null) {
            JsonObject settings = new JsonObject();
            settings.addProperty("default_autostart_duration", schedule.defaultDuration);
            o.add("settings", settings);
        }
        JsonArray daily = new JsonArray();
        for (JsonObject clock : schedule.daily) {
            daily.add(clock.deepCopy());
        }
        o.add("daily_clocks", daily);
        // A device always has its one periodic start; until it is set it is off, every hour for
        // 10 minutes.
        JsonArray periodic = new JsonArray();
        if (schedule.periodic != null) {
            periodic.add(schedule.periodic.deepCopy());
        } else {
            Date now = new Date();
            JsonObject off = new JsonObject();
            off.addProperty("enabled", false);
            off.addProperty("duration", 10);
            off.addProperty("period", 60);
            off.addProperty("activated", formatDate(now));
            off.addProperty("next_launch", formatDate(new Date(now.getTime() + 60 * 60_000L)));
            periodic.add(off);
        }
        o.add("periodic_clocks", periodic);
        if (schedule.voltage != null) {
            o.add("low_voltage_settings", schedule.voltage.deepCopy());
        }
        if (schedule.temperature != null) {
            o.add("low_temperature_settings", schedule.temperature.deepCopy());
        }
        return o;
    }

    /** Dates go out in ISO 8601 (UTC), which the app's Gson reads. */
    private static String formatDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    private static Date parseDate(String text) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(text);
        } catch (java.text.ParseException e) {
            return new Date();
        }
    }
}
