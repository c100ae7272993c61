/*
 * Part of the cloud server stand-in (not this project's code): the modems that can be paired to an
 * account, pairing them (make_pair, then confirm_make_pair or confirm_pairing_device with the SMS
 * code), the garage's car list (get_cars), a car's name and model (get_extended_car_info,
 * update_car_info) and its drivers, kept by phone with the alias the owner gives them
 * (get_car_drivers, add_new_driver, update_car_driver_info, delete_car_driver).
 */
package cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * Every call first finds the user from uphone and upass through signedIn, and answers with an auth
 * failure if there is none; answer then routes by the last path segment and sends every other
 * served path to confirm. Pairing needs make_pair first, because confirm checks the SMS code kept
 * for the user's phone. The device name may carry the "app" suffix, which is stripped to find the
 * modem, and the pairing code is compared ignoring case. A match removes both the code and the
 * modem, so each modem pairs once, and the new device gets a random eight-hex-digit password. Car
 * calls reach only devices in the user's own list; a car record is made from the device
 * description on first use, and drivers are kept per login in the order they were added.
 */
public class ModemPairings {

    /** A modem not yet paired, known by its serial number, with the code printed on its card. */
    public static class Modem {
        public final String serial;
        public final String pairingCode;
        public final String deviceType;

        Modem(String serial, String pairingCode, String deviceType) {
            this.serial = serial;
            this.pairingCode = pairingCode;
            this.deviceType = deviceType;
        }
    }

    /** The car a paired device is in, as given when pairing it (car_model, car_name). */
    public static class Car {
        public String model;
        public String name;

        Car(String model, String name) {
            this.model = model;
            this.name = name;
        }
    }

    private static final String API = "/api/v1/";

    /** The app sends the serial number with this suffix as the device name. */
    private static final String DEVICE_NAME_SUFFIX = "app";

    private final BiFunction<String, String, CloudServer.User> signedIn;
    private final Function<String, String> sendCode;
    private final Function<JsonObject, JsonObject> loginAnswer;
    private final Map<String, Modem> modems = new ConcurrentHashMap<>();
    /** The SMS code sent by make_pair, by phone. */
    private final Map<String, String> pairCodes = new ConcurrentHashMap<>();
    /** The car of each paired device, by device login. */
    private final Map<String, Car> cars = new ConcurrentHashMap<>();
    /** The drivers of each device (by login): driver phone to alias (null until the owner names them). */
    private final Map<String, Map<String, String>> drivers = new ConcurrentHashMap<>();
    /** The calls on one of the user's own cars (the body's device), answered by carCall. */
    private static final List<String> CAR_CALLS = Arrays.asList("get_extended_car_info", "update_car_info",
            "get_car_drivers", "add_new_driver", "update_car_driver_info", "delete_car_driver");
    private final SecureRandom random = new SecureRandom();

    /**
     * signedIn gives the user with a phone and password (or null), sendCode sends an SMS code to a
     * phone and returns it, loginAnswer answers as ulogin does for a request with uphone and upass.
     */
    ModemPairings(BiFunction<String, String, CloudServer.User> signedIn, Function<String, String> sendCode,
                  Function<JsonObject, JsonObject> loginAnswer) {
        this.signedIn = signedIn;
        this.sendCode = sendCode;
        this.loginAnswer = loginAnswer;
    }

    static boolean serves(String path) {
        return path.endsWith(API + "make_pair") || path.endsWith(API + "confirm_make_pair")
                || path.endsWith(API + "confirm_pairing_device") || path.endsWith(API + "get_cars")
                || CAR_CALLS.contains(path.substring(path.lastIndexOf('/') + 1));
    }

    /** Makes a modem known to the server, ready to be paired with its code. */
    public Modem addModem(String serial, String pairingCode, String deviceType) {
        Modem modem = new Modem(serial, pairingCode, deviceType);
        modems.put(serial, modem);
        return modem;
    }

    /** The drivers of the device with this login: phone to alias (null: not named yet). */
    public Map<String, String> driversOf(String login) {
        return drivers.computeIfAbsent(login, k -> Collections.synchronizedMap(new LinkedHashMap<>()));
    }

    /** The car kept for a paired device, or null. */
    public Car carOf(String login) {
        return cars.get(login);
    }

    JsonObject answer(String path, JsonObject body) {
        CloudServer.User user = signedIn.apply(text(body, "uphone"), text(body, "upass"));
        if (user == null) {
            return result(CloudServer.RR_AUTH_FAILED);
        }
        if (path.endsWith(API + "make_pair")) {
            pairCodes.put(user.phone, sendCode.apply(user.phone));
            return result(CloudServer.RR_SUCCESS);
        }
        if (path.endsWith(API + "get_cars")) {
            return carsOf(user);
        }
        String call = path.substring(path.lastIndexOf('/') + 1);
        if (CAR_CALLS.contains(call)) {
            CloudServer.Device device = user.devices.stream()
                    .filter(d -> d.login.equals(text(body, "device"))).findFirst().orElse(null);
            return device == null ? result(CloudServer.RR_INCORRECT_REQUEST) : carCall(call, device, body);
        }
        return confirm(user, body);
    }

    /**
     * The SMS code of make_pair and the modem's own pairing code must both match; the modem then
     * joins the user's devices and the answer is the user's login answer.
     */
    private JsonObject confirm(CloudServer.User user, JsonObject body) {
        String sent = pairCodes.get(user.phone);
        if (sent == null || !sent.equals(text(body, "code"))) {
            return result(CloudServer.RR_INCORRECT_CODE);
        }
        String device = String.valueOf(text(body, "device"));
        String serial = device.endsWith(DEVICE_NAME_SUFFIX)
                ? device.substring(0, device.length() - DEVICE_NAME_SUFFIX.length()) : device;
        Modem modem = modems.get(serial);
        if (modem == null || !modem.pairingCode.equalsIgnoreCase(String.valueOf(text(body, "pairingcode")))) {
            return result(CloudServer.RR_INCORRECT_CODE);
        }
        pairCodes.remove(user.phone);
        modems.remove(serial);
        CloudServer.Device paired = new CloudServer.Device(serial, String.format("%08x", random.nextInt()),
                text(body, "car_name") != null ? text(body, "car_name") : serial);
        paired.deviceType = modem.deviceType;
        user.devices.add(paired);
        cars.put(serial, new Car(text(body, "car_model"), text(body, "car_name")));
        JsonObject login = new JsonObject();
        login.addProperty("uphone", user.phone);
        login.addProperty("upass", user.password);
        return loginAnswer.apply(login);
    }

    /** The user's own devices as cars; cars shared with the user are not kept yet. */
    private JsonObject carsOf(CloudServer.User user) {
        JsonArray own = new JsonArray();
        for (CloudServer.Device d : user.devices) {
            Car car = cars.get(d.login);
            JsonObject o = new JsonObject();
            o.addProperty("device", d.login);
            o.addProperty("car_model", car != null && car.model != null ? car.model : d.desc);
            o.addProperty("car_name", car != null && car.name != null ? car.name : d.desc);
            o.addProperty("users", driversOf(d.login).size());
            own.add(o);
        }
        JsonObject o = result(CloudServer.RR_SUCCESS);
        o.add("owner_access_level_cars", own);
        o.add("driver_access_level_cars", new JsonArray());
        return o;
    }

    private JsonObject carCall(String call, CloudServer.Device device, JsonObject body) {
        Car car = cars.computeIfAbsent(device.login, k -> new Car(device.desc, device.desc));
        Map<String, String> kept = driversOf(device.login);
        String phone = text(body, "driver_phone");
        switch (call) {
            case "get_extended_car_info": {
                JsonObject c = new JsonObject();
                c.addProperty("desc", device.desc);
                c.addProperty("login", device.login);
                c.addProperty("password", device.password);
                c.addProperty("online", device.online);
                c.addProperty("device_type", device.deviceType);
                c.addProperty("device", device.login);
                c.addProperty("car_model", car.model);
                c.addProperty("car_name", car.name);
                c.addProperty("access_level", "owner");
                JsonObject o = result(CloudServer.RR_SUCCESS);
                o.add("car", c);
                o.add("drivers", driversJson(kept));
                return o;
            }
            case "update_car_info":
                car.model = text(body, "car_model");
                car.name = text(body, "car_name");
                return result(CloudServer.RR_SUCCESS);
            case "get_car_drivers": {
                JsonObject o = result(CloudServer.RR_SUCCESS);
                o.add("drivers", driversJson(kept));
                return o;
            }
            case "add_new_driver": {
                if (phone == null || !phone.matches("[0-9]{10,15}")) {
                    return result(CloudServer.RR_INCORRECT_NUMBER);
                }
                kept.putIfAbsent(phone, null);
                JsonObject o = result(CloudServer.RR_SUCCESS);
                o.addProperty("session_id", Integer.toHexString(random.nextInt()));
                o.addProperty("masked_username", masked(phone));
                o.addProperty("session_endtime", "");
                return o;
            }
            default:
                if (phone == null || !kept.containsKey(phone)) {
                    return result(CloudServer.RR_INCORRECT_REQUEST);
                }
                if (call.equals("delete_car_driver")) {
                    kept.remove(phone);
                } else {
                    kept.put(phone, text(body, "driver_alias"));
                }
                return result(CloudServer.RR_SUCCESS);
        }
    }

    private static JsonArray driversJson(Map<String, String> kept) {
        JsonArray list = new JsonArray();
        synchronized (kept) {
            kept.forEach((phone, alias) -> {
                JsonObject user = new JsonObject();
                user.addProperty("masked_name", masked(phone));
                user.addProperty("uphone", phone);
                JsonObject o = new JsonObject();
                o.add("user", user);
                o.addProperty("driver_alias", alias);
                list.add(o);
            });
        }
        return list;
    }

    /** A driver as the server names them to others: the phone with its middle digits hidden. */
    private static String masked(String phone) {
        return phone.substring(0, 4) + "***" + phone.substring(phone.length() - 2);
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
