/*
 * Part of the cloud stand-in (see CloudServer; not this project's code): the cars' live side.
 * - An MQTT broker (Moquette) on CloudServer's mqttPort. Clients sign in with a device's login and
 *   password. For a device with id ID (its login less a trailing "app") the stand-in publishes:
 *   ID/s   one byte, 1 online / 0 offline, whenever the device goes on or off line;
 *   ID/e   event frames (4-byte little-endian time in seconds from 2016-01-01, code byte, length
 *          byte, data), the same events recorded in the EventLog;
 *   ID/n   17-byte GPS records (time, lat and lon in 1e-7 degrees, course and speed in tenths,
 *          mode) from the CarPositions;
 *   ID/app the balance as JSON (code, result, date, sim_type, value, currency, ussd_result).
 * - POST api/v1/io/ {login, password, timeout, data}: data is the Base64 of a command frame
 *   (4-byte time, command code, arguments); the answer is {result, data} with the modem's reply
 *   frame (command code, result, arguments) in Base64. The commands change the car kept here
 *   (doors, engine, ignition, blocking, service mode) and the change is published as an event; the
 *   parameter command (0x55) reads and writes the car's settings (Car.params).
 * - api/v1/get_balance and api/v1/fetch_device_online_state answer from the car kept here;
 *   api/v1/unsubscribe cancels the device's subscription; api/v1/get_device_setting and
 *   set_device_setting_param read and write the car's named settings (Car.settings).
 * Tests set a car's state through of(device) and the set... methods (which also publish).
 */
package cloud;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.broker.security.PermitAllAuthorizatorPolicy;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptSubscribeMessage;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class CarControl {

    /** Command codes of the modem protocol (the app's AuthorCommandCode). */
    static final int CC_CAN_COMMAND = 0x01;
    static final int CC_CAN_COMMAND_EX = 0x0F;
    static final int CC_GET_COORDINATES = 0x10;
    static final int CC_START_ENGINE = 0x20;
    static final int CC_DOOR_LOCK = 0x21;
    static final int CC_GET_SET_PARAM = 0x55;
    static final int CC_GET_SYS_INFO = 0x70;
    static final int CC_READ_SETTINGS = 0x73;
    static final int CC_WRITE_SETTINGS = 0x74;
    static final int CC_UPDATE_FIRMWARE = 0x75;
    /** Parameter commands of IGLA X (the app's CommandCode) and their field types (FieldType). */
    static final int PARAM_SET = 0x30;
    static final int PARAM_GET = 0x31;
    static final int ACCESS_READ_WRITE = 0x2;
    /** CAN sub-commands (the app's CANBusCommandCode). */
    static final int CAN_GET_STATUS = 0x00;
    static final int CAN_BLOCK_CAR = 0x10;
    static final int CAN_SET_SERVICE_MODE = 0x11;
    static final int ARG_NAK = 0xFF;
    /** Event codes (the app's AuthorEventCodes). */
    static final int EV_SENSOR_T = 0x18;
    static final int EV_SENSOR_U = 0x19;
    static final int EV_SENSOR_MILEAGE = 0x1B;
    static final int EV_SENSOR_FUEL = 0x1C;
    static final int EV_CENTRAL_LOCK = 0x43;
    static final int EV_SERVICE_MODE = 0x48;
    static final int EV_BLOCK = 0x4C;
    static final int EV_INFO_IGNITION = 0x60;
    static final int EV_INFO_ENGINE = 0x61;
    /** RestResult codes the commands answer with beside CloudServer's. */
    static final int RR_DEVICE_OFFLINE = 10;
    static final int RR_NOT_FOUND = 115;

    /** What the stand-in knows of one car; fields may be set directly before the app looks. */
    public static final class Car {
        public boolean locked = true;
        public boolean engineOn;
        public boolean ignitionOn;
        public boolean blocked;
        public boolean serviceMode;
        public boolean transportMode;
        /** The autostart module is fitted: without it engine start is refused (0xF2). */
        public boolean autostartInstalled = true;
        public boolean frontLeftOpen, frontRightOpen, backLeftOpen, backRightOpen, hoodOpen, trunkOpen;
        public double temperature = 20.0;
        public double voltage = 12.6;
        public long mileage = 12000;
        public int fuelPercent = 60;
        /** The SIM's balance: its value, ISO currency code and SIM type. */
        public String balance = "100.00";
        public String currency = "RUB";
        public String simType = "default";
        /** The subscription as the login reply gives it (SubscriptionStatus names), or null for none. */
        public String subscriptionStatus = "active";
        public Date subscriptionEnd = new Date(System.currentTimeMillis() + 365L * 24 * 3600 * 1000);
        /**
         * The device's settings (IGLA X parameters) by parameter id (the app's ParameterId), each its
         * value bytes; a parameter not here is unknown to the modem. 1, 2, 4 and 8 bytes answer as
         * the data field of that size, other lengths as a blob.
         */
        public final Map<Integer, byte[]> params = new ConcurrentHashMap<>();
        /** The parameters among params that are on/off triggers (field type TRIGGER, e.g. roaming 0x0092). */
        public final java.util.Set<Integer> triggers = ConcurrentHashMap.newKeySet();
        /** The device's settings the server keeps by name (get_device_setting), e.g. "on" / "off". */
        public final Map<String, String> settings = new ConcurrentHashMap<>();
        /** The modem's firmware version (major.minor.patch) its system info reports (command 0x70). */
        public String firmware = "1.2.0";
        /**
         * The modem's numbered settings (read 0x73 / write 0x74: notification phones, their modes, the
         * language, the event options), each its value bytes; an id not here reads as not found.
         */
        public final Map<Long, byte[]> modemSettings = new ConcurrentHashMap<>();
        /** How many firmware updates (command 0x75) the modem accepted. */
        public int firmwareUpdates;
        /** The stop at the end of a remote start's run time (minutes sent with the start). */
        ScheduledFuture<?> runEnd;
    }

    private final AutostartSchedules.Devices devices;
    private final EventLog events;
    private final CarPositions positions;
    private final Gson gson = new Gson();
    private final Map<String, Car> cars = new ConcurrentHashMap<>();
    private Server broker;
    private ScheduledExecutorService later;

    CarControl(AutostartSchedules.Devices devices, EventLog events, CarPositions positions) {
        this.devices = devices;
        this.events = events;
        this.positions = positions;
    }

    /** The car of this device (created with the defaults on first use). */
    public Car of(CloudServer.Device device) {
        return of(device.login);
    }

    Car of(String login) {
        return cars.computeIfAbsent(login, k -> new Car());
    }

    // ---- the broker ----

    /** Starts the broker on loopback at this port (0: any free port) and returns the port. */
    int start(int port) {
        try {
            if (port == 0) {
                try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                    port = socket.getLocalPort();
                }
            }
            Properties properties = new Properties();
            properties.setProperty("host", InetAddress.getLoopbackAddress().getHostAddress());
            properties.setProperty("port", String.valueOf(port));
            properties.setProperty("websocket_port", "disabled");
            properties.setProperty("persistence_enabled", "false");
            properties.setProperty("allow_anonymous", "false");
            properties.setProperty("immediate_buffer_flush", "true");
            broker = new Server();
            broker.startServer(new MemoryConfig(properties),
                    Collections.singletonList(new AbstractInterceptHandler() {
                        @Override
                        public String getID() {
                            return "cloud-stand-in";
                        }

                        @Override
                        public void onSessionLoopError(Throwable error) {
                            error.printStackTrace();
                        }

                        @Override
                        public void onSubscribe(InterceptSubscribeMessage message) {
                            subscribed(message.getTopicFilter(), message.getUsername());
                        }
                    }),
                    null,
                    (clientId, user, password) -> user != null && password != null
                            && devices.find(user, new String(password, StandardCharsets.UTF_8)) != null,
                    new PermitAllAuthorizatorPolicy());
            later = Executors.newSingleThreadScheduledExecutor(r -> {
                Thread t = new Thread(r, "cloud-stand-in-mqtt");
                t.setDaemon(true);
                return t;
            });
            return port;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    void stop() {
        if (broker != null) {
            broker.stopServer();
            broker = null;
        }
        if (later != null) {
            later.shutdownNow();
            later = null;
        }
    }

    /**
     * A client that subscribes to a device's events gets the car's sensor readings (temperature,
     * voltage, mileage, fuel) once, as a modem reports them on connecting; shortly after, so the
     * subscription is in place.
     */
    private void subscribed(String topic, String login) {
        if (topic == null || login == null || later == null || !topic.equals(id(login) + "/e")) {
            return;
        }
        later.schedule(() -> publishSensors(login), 300, TimeUnit.MILLISECONDS);
    }

    /** The device id the topics are named by: the login less a trailing "app". */
    static String id(String login) {
        return login.endsWith("app") ? login.substring(0, login.length() - 3) : login;
    }

    /** Publishes bytes on the device's topic ID/suffix (not retained, at least once). */
    public void publish(String login, String suffix, byte[] payload) {
        Server server = broker;
        if (server == null) {
            return;
        }
        server.internalPublish(MqttMessageBuilders.publish()
                .topicName(id(login) + "/" + suffix)
                .retained(false)
                .qos(MqttQoS.AT_LEAST_ONCE)
                .payload(Unpooled.copiedBuffer(payload))
                .build(), "cloud-stand-in");
    }

    // ---- state changes tests make (each is published as the modem would report it) ----

    /** The device goes on or off line: published on ID/s and kept for the login reply. */
    public void setOnline(CloudServer.Device device, boolean online) {
        device.online = online;
        publish(device.login, "s", new byte[] {(byte) (online ? 1 : 0)});
    }

    /** Service mode (or transport mode) on or off: an event on ID/e. */
    public void setServiceMode(CloudServer.Device device, boolean on, boolean transport) {
        Car car = of(device);
        car.serviceMode = on;
        car.transportMode = on && transport;
        event(device.login, EV_SERVICE_MODE, new byte[] {(byte) (on ? 1 : 0), (byte) (car.transportMode ? 1 : 0)});
    }

    /** The subscription's status (SubscriptionStatus names: active, trial, inactive ...); read at sign-in. */
    public void setSubscription(CloudServer.Device device, String status, Date end) {
        Car car = of(device);
        car.subscriptionStatus = status;
        car.subscriptionEnd = end;
    }

    /** New sensor readings: kept and published as events. */
    public void setSensors(CloudServer.Device device, double temperature, double voltage, long mileage, int fuelPercent) {
        Car car = of(device);
        car.temperature = temperature;
        car.voltage = voltage;
        car.mileage = mileage;
        car.fuelPercent = fuelPercent;
        publishSensors(device.login);
    }

    /** A new balance: kept and published on ID/app. */
    public void setBalance(CloudServer.Device device, String value, String currency) {
        Car car = of(device);
        car.balance = value;
        car.currency = currency;
        publish(device.login, "app", gson.toJson(balance(car, true)).getBytes(StandardCharsets.UTF_8));
    }

    /** The device's last position (CarPositions) published on ID/n; false when it has none. */
    public boolean publishPosition(String login) {
        CarPositions.Position p = positions.of(login);
        if (p == null) {
            return false;
        }
        ByteBuffer b = ByteBuffer.allocate(17).order(ByteOrder.LITTLE_ENDIAN);
        b.putInt((int) atlasSeconds(Date.from(p.time)));
        b.putInt((int) Math.round(p.latitude * 1e7));
        b.putInt((int) Math.round(p.longitude * 1e7));
        b.putShort((short) Math.round(p.course * 10));
        b.putShort((short) Math.round(p.speedKmh * 10));
        b.put((byte) p.mode);
        publish(login, "n", b.array());
        return true;
    }

    void publishSensors(String login) {
        Car car = of(login);
        event(login, EV_SENSOR_T, le16((int) Math.round(car.temperature * 100)));
        event(login, EV_SENSOR_U, le16((int) Math.round(car.voltage * 100)));
        event(login, EV_SENSOR_MILEAGE, ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt((int) car.mileage).array());
        event(login, EV_SENSOR_FUEL, new byte[] {(byte) car.fuelPercent});
    }

    /** Records the event in the EventLog and publishes its frame on ID/e. */
    public void event(String login, int code, byte[] data) {
        EventLog.Entry entry = events.record(login, code, data, false);
        ByteBuffer b = ByteBuffer.allocate(6 + data.length).order(ByteOrder.LITTLE_ENDIAN);
        b.putInt((int) atlasSeconds(entry.time));
        b.put((byte) code);
        b.put((byte) data.length);
        b.put(data);
        publish(login, "e", b.array());
    }

    // ---- REST ----

    static boolean serves(String path) {
        return path.endsWith("/api/v1/io/") || path.endsWith("/api/v1/io")
                || path.endsWith("/api/v1/get_balance") || path.endsWith("/api/v1/fetch_device_online_state")
                || path.endsWith("/api/v1/unsubscribe")
                || path.endsWith("/api/v1/get_device_setting") || path.endsWith("/api/v1/set_device_setting_param");
    }

    JsonObject answer(String path, JsonObject body) {
        if (path.endsWith("/api/v1/get_balance")) {
            CloudServer.Device device = find(text(body, "device"), text(body, "password"));
            return device == null ? result(CloudServer.RR_AUTH_FAILED) : balance(of(device), false);
        }
        if (path.endsWith("/api/v1/fetch_device_online_state")) {
            CloudServer.Device device = find(text(body, "device"), text(body, "password"));
            if (device == null) {
                return result(CloudServer.RR_AUTH_FAILED);
            }
            JsonObject o = result(CloudServer.RR_SUCCESS);
            o.addProperty("online", device.online);
            return o;
        }
        if (path.endsWith("/api/v1/unsubscribe")) {
            // The subscription is cancelled: it stays paid up to its end date.
            CloudServer.Device device = find(text(body, "device"), text(body, "password"));
            if (device == null) {
                return result(CloudServer.RR_AUTH_FAILED);
            }
            Car car = of(device);
            if (car.subscriptionStatus == null) {
                return result(RR_NOT_FOUND);
            }
            car.subscriptionStatus = "cancelled";
            JsonObject o = result(CloudServer.RR_SUCCESS);
            o.addProperty("device", device.login);
            o.add("subscription", subscription(device));
            return o;
        }
        if (path.endsWith("/api/v1/get_device_setting") || path.endsWith("/api/v1/set_device_setting_param")) {
            // A setting by name {device, password, param}: read as {result, value}, or written from value.
            CloudServer.Device device = find(text(body, "device"), text(body, "password"));
            if (device == null) {
                return result(CloudServer.RR_AUTH_FAILED);
            }
            Map<String, String> settings = of(device).settings;
            String param = String.valueOf(text(body, "param"));
            if (path.endsWith("/api/v1/set_device_setting_param")) {
                settings.put(param, String.valueOf(text(body, "value")));
                return result(CloudServer.RR_SUCCESS);
            }
            if (!settings.containsKey(param)) {
                return result(RR_NOT_FOUND);
            }
            JsonObject o = result(CloudServer.RR_SUCCESS);
            o.addProperty("value", settings.get(param));
            return o;
        }
        return command(body);
    }

    /** The subscription as the login reply carries it, or null when the device has none. */
    JsonObject subscription(CloudServer.Device device) {
        Car car = of(device);
        if (car.subscriptionStatus == null) {
            return null;
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", car.subscriptionStatus);
        if (car.subscriptionEnd != null) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            o.addProperty("end_date", format.format(car.subscriptionEnd));
        }
        return o;
    }

    /** Some callers swap the device's login and password; either order finds it. */
    private CloudServer.Device find(String login, String password) {
        CloudServer.Device device = devices.find(login, password);
        return device != null ? device : devices.find(password, login);
    }

    private JsonObject balance(Car car, boolean mqtt) {
        JsonObject o = result(CloudServer.RR_SUCCESS);
        if (mqtt) {
            o.addProperty("code", CloudServer.RR_SUCCESS);
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        o.addProperty("date", format.format(new Date()));
        o.addProperty("sim_type", car.simType);
        o.addProperty("value", car.balance);
        o.addProperty("currency", car.currency);
        return o;
    }

    /** One command frame to the modem and its reply frame back. */
    private JsonObject command(JsonObject body) {
        CloudServer.Device device = devices.find(text(body, "login"), text(body, "password"));
        if (device == null) {
            return result(CloudServer.RR_AUTH_FAILED);
        }
        if (!device.online) {
            return result(RR_DEVICE_OFFLINE);
        }
        byte[] frame;
        try {
            frame = Base64.getDecoder().decode(String.valueOf(text(body, "data")));
        } catch (IllegalArgumentException e) {
            return result(CloudServer.RR_INCORRECT_REQUEST);
        }
        if (frame.length < 5) {
            return result(CloudServer.RR_INCORRECT_REQUEST);
        }
        byte[] reply = reply(device.login, frame[4] & 0xFF, java.util.Arrays.copyOfRange(frame, 5, frame.length));
        JsonObject o = result(CloudServer.RR_SUCCESS);
        o.addProperty("data", Base64.getEncoder().encodeToString(reply));
        return o;
    }

    private synchronized byte[] reply(String login, int cc, byte[] args) {
        Car car = of(login);
        int arg = args.length > 0 ? args[0] & 0xFF : -1;
        switch (cc) {
            case CC_DOOR_LOCK:
                if (arg != 0x01 && arg != 0x10) {
                    return nak(cc);
                }
                car.locked = arg == 0x01;
                event(login, EV_CENTRAL_LOCK, new byte[] {(byte) (car.locked ? 0 : 1)});
                return new byte[] {(byte) cc, (byte) arg};
            case CC_START_ENGINE:
                if (arg == 0x01) {
                    if (!car.autostartInstalled) {
                        return new byte[] {(byte) cc, (byte) 0xF2};
                    }
                    if (car.engineOn) {
                        return new byte[] {(byte) cc, (byte) 0xF0};
                    }
                    car.engineOn = car.ignitionOn = true;
                    event(login, EV_INFO_IGNITION, new byte[] {1});
                    event(login, EV_INFO_ENGINE, new byte[] {1});
                    int minutes = args.length > 1 ? args[1] & 0xFF : 0;
                    if (minutes > 0 && later != null) {
                        car.runEnd = later.schedule(() -> engineStopped(login), minutes, TimeUnit.MINUTES);
                    }
                    return new byte[] {(byte) cc, 0x00};
                }
                if (arg == 0x00) {
                    engineStopped(login);
                    return new byte[] {(byte) cc, 0x20};
                }
                return nak(cc);
            case CC_GET_COORDINATES:
                return new byte[] {(byte) CC_GET_COORDINATES, (byte) (publishPosition(login) ? 0x00 : 0xF2)};
            case CC_CAN_COMMAND:
            case CC_CAN_COMMAND_EX:
                return can(login, car, cc, args);
            case CC_GET_SET_PARAM:
                return param(car, cc, args);
            case CC_GET_SYS_INFO:
                return sysInfo(car);
            case CC_READ_SETTINGS:
                return readSettings(car, args);
            case CC_WRITE_SETTINGS:
                return writeSetting(car, args);
            case CC_UPDATE_FIRMWARE:
                car.firmwareUpdates++;
                return new byte[] {(byte) cc, 0x00};
            default:
                return nak(cc);
        }
    }

    /**
     * A parameter read or write: [sender, receiver, command, group, parameter id (2 bytes, little
     * endian), value to write]. The answer is the group frame back: [receiver, sender, command,
     * group, parameter id, access and field type, value].
     */
    private static byte[] param(Car car, int cc, byte[] args) {
        if (args.length < 6) {
            return nak(cc);
        }
        int command = args[2] & 0xFF;
        int id = (args[4] & 0xFF) | (args[5] & 0xFF) << 8;
        byte[] value = car.params.get(id);
        if (value == null || (command != PARAM_GET && command != PARAM_SET)) {
            return nak(cc);
        }
        if (command == PARAM_SET) {
            value = java.util.Arrays.copyOfRange(args, 6, args.length);
            car.params.put(id, value);
        }
        int type = car.triggers.contains(id) ? 0x0 : value.length == 1 ? 0x4 : value.length == 2 ? 0x5 : value.length == 4 ? 0x6 : value.length == 8 ? 0x7 : 0x3;
        ByteBuffer b = ByteBuffer.allocate(9 + value.length);
        b.put((byte) cc).put((byte) 0x00).put(args[1]).put(args[0]).put(args[2]).put(args[3]).put(args[4]).put(args[5]);
        b.put((byte) (ACCESS_READ_WRITE << 4 | type)).put(value);
        return b.array();
    }

    /** The engine stops and the ignition goes off (by command or at the end of its run time). */
    private synchronized void engineStopped(String login) {
        Car car = of(login);
        if (car.runEnd != null) {
            car.runEnd.cancel(false);
            car.runEnd = null;
        }
        if (car.engineOn) {
            car.engineOn = false;
            event(login, EV_INFO_ENGINE, new byte[] {0});
        }
        if (car.ignitionOn) {
            car.ignitionOn = false;
            event(login, EV_INFO_IGNITION, new byte[] {0});
        }
    }

    /** A CAN command: [sub-command, 4 arguments, (destination for the extended form)]. */
    private byte[] can(String login, Car car, int cc, byte[] args) {
        if (args.length < 5) {
            return nak(cc);
        }
        int sub = args[0] & 0xFF;
        int a0 = args[1] & 0xFF;
        byte[] result = new byte[4];
        switch (sub) {
            case CAN_GET_STATUS:
                result = status(car);
                break;
            case CAN_BLOCK_CAR:
                if (a0 != 0x01 && a0 != 0x02) {
                    return nak(cc);
                }
                car.blocked = a0 == 0x01;
                event(login, EV_BLOCK, new byte[] {(byte) a0});
                result[0] = (byte) a0;
                break;
            case CAN_SET_SERVICE_MODE:
                car.serviceMode = a0 == 1;
                if (!car.serviceMode) {
                    car.transportMode = false;
                }
                event(login, EV_SERVICE_MODE, new byte[] {(byte) a0, (byte) (car.transportMode ? 1 : 0)});
                result[0] = (byte) a0;
                break;
            default:
                return nak(cc);
        }
        boolean extended = cc == CC_CAN_COMMAND_EX;
        byte[] reply = new byte[extended ? 7 : 6];
        reply[0] = (byte) cc;
        reply[1] = 0x00;
        System.arraycopy(result, 0, reply, 2, 4);
        if (extended) {
            // The answering unit: the one addressed, or the immobiliser (IGLA, 0) when AUTO
            int dest = args.length > 5 ? args[5] & 0xFF : 0;
            reply[6] = (byte) (dest == 1 ? 1 : 0);
        }
        return reply;
    }

    /** The status bytes of CAN_GET_STATUS: system, car 1, car 2 (doors), car 3 (hood, trunk). */
    private static byte[] status(Car car) {
        int sys = (car.serviceMode ? 0x01 : 0) | (car.transportMode ? 0x20 : 0);
        int car1 = (car.ignitionOn || car.engineOn ? 0x01 : 0) | (car.blocked ? 0x02 : 0)
                | (item(car.engineOn) << 2) | (item(!car.locked) << 4);
        int car2 = item(car.frontLeftOpen) | (item(car.frontRightOpen) << 2)
                | (item(car.backLeftOpen) << 4) | (item(car.backRightOpen) << 6);
        int car3 = item(car.hoodOpen) | (item(car.trunkOpen) << 2);
        return new byte[] {(byte) sys, (byte) car1, (byte) car2, (byte) car3};
    }

    /** A known two-bit state: 0b11 on, 0b10 off. */
    private static int item(boolean on) {
        return on ? 0b11 : 0b10;
    }

    /**
     * The system info reply: [0x70, 0, info] with info the base revision's 116 bytes (revision 2
     * bytes, serial 4, model 4 (Compass: 0, 0, 1, 0xFF), hardware 2, firmware 3 x 16-bit LE, ...).
     */
    private static byte[] sysInfo(Car car) {
        ByteBuffer b = ByteBuffer.allocate(2 + 116).order(ByteOrder.LITTLE_ENDIAN);
        b.put((byte) CC_GET_SYS_INFO).put((byte) 0x00);
        b.put((byte) 1).put((byte) 0).putInt(1001).put(new byte[] {0, 0, 1, (byte) 0xFF}).put((byte) 1).put((byte) 0);
        for (String part : car.firmware.split("\\.")) {
            b.putShort((short) Integer.parseInt(part));
        }
        return b.array();
    }

    /** Read settings: args are uint32 LE ids; the reply is [0x73, per id: result, id, size, value]. */
    private static byte[] readSettings(Car car, byte[] args) {
        ByteBuffer in = ByteBuffer.wrap(args).order(ByteOrder.LITTLE_ENDIAN);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        out.write(CC_READ_SETTINGS);
        while (in.remaining() >= 4) {
            long id = in.getInt() & 0xFFFFFFFFL;
            byte[] value = car.modemSettings.get(id);
            out.write(value == null ? RR_NOT_FOUND : 0);
            out.write(le32(id), 0, 4);
            out.write(value == null ? 0 : value.length);
            if (value != null) {
                out.write(value, 0, value.length);
            }
        }
        return out.toByteArray();
    }

    /** Write a setting: args [id uint32 LE, size, value]; the reply is [0x74, 0]. */
    private static byte[] writeSetting(Car car, byte[] args) {
        if (args.length < 5 || args.length < 5 + (args[4] & 0xFF)) {
            return nak(CC_WRITE_SETTINGS);
        }
        long id = ByteBuffer.wrap(args).order(ByteOrder.LITTLE_ENDIAN).getInt() & 0xFFFFFFFFL;
        car.modemSettings.put(id, java.util.Arrays.copyOfRange(args, 5, 5 + (args[4] & 0xFF)));
        return new byte[] {(byte) CC_WRITE_SETTINGS, 0x00};
    }

    private static byte[] le32(long value) {
        return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt((int) value).array();
    }

    private static byte[] nak(int cc) {
        return new byte[] {(byte) cc, (byte) ARG_NAK};
    }

    private static byte[] le16(int value) {
        return ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort((short) value).array();
    }

    /** Seconds from 2016-01-01 in this zone, as the app's DateTimeUtils counts modem time. */
    static long atlasSeconds(Date time) {
        long epoch = LocalDateTime.of(2016, 1, 1, 0, 0).atZone(ZoneId.systemDefault()).toEpochSecond();
        return time.getTime() / 1000L - epoch;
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
