package bledevice;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.codec.SlipFramer;

/**
 * Stand-in for a Bluetooth alarm device (a plain stand-in, no radio): it advertises its name and
 * serial, shows the GATT services the app uses (Nordic UART, the tag characteristics, the firmware
 * revision) and answers the frames the app writes to UART RX on UART TX from a table of parameters
 * it keeps, keyed by receiver (1 CAN controller, 2 BLE controller) and parameter id. A set stores the
 * value and answers it back; a get answers the stored value. Frames are framed with the app's own
 * SlipFramer. The tag characteristics answer from the tags it holds ({@link #tag}): the index the
 * app writes selects the slot whose signal, battery and type the reads then give.
 *
 * A test puts it in range with Robolectric's ShadowBluetoothDevice/ShadowBluetoothGatt: the
 * connection interceptor adds {@link #services()} to the new gatt and installs {@link #link}.
 */
public final class AlarmDevice {
    public static final UUID UART = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID UART_RX = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID UART_TX = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID TAGS = UUID.fromString("6c450001-7d38-4ea4-b668-95d688024249");
    public static final UUID AUTH_THRESHOLD = UUID.fromString("6c450002-7d38-4ea4-b668-95d688024249");
    public static final UUID QUARIZO_INDEX = UUID.fromString("6c460002-7d38-4ea4-b668-95d688024249");
    public static final UUID QUARIZO_RSSI = UUID.fromString("6c460003-7d38-4ea4-b668-95d688024249");
    public static final UUID QUARIZO_BATTERY_LEVEL = UUID.fromString("6c460004-7d38-4ea4-b668-95d688024249");
    public static final UUID QUARIZO_TYPE = UUID.fromString("6c460005-7d38-4ea4-b668-95d688024249");
    public static final UUID KEYFOBS_LOW_BATTERY_NOTIFICATION = UUID.fromString("6c470002-7d38-4ea4-b668-95d688024249");
    public static final UUID DEVICE_INFORMATION = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");
    public static final UUID FIRMWARE_REVISION = UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb");
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public static final int CAN_CONTROLLER = 1;
    public static final int BLE_CONTROLLER = 2;

    public final String address;
    public final String name;
    private final byte[] serial;
    private final Map<Integer, byte[]> parameters = new HashMap<>();
    private final Map<Integer, Integer> types = new HashMap<>();
    private final Map<UUID, byte[]> characteristics = new HashMap<>();
    private final Map<Integer, byte[]> slots = new HashMap<>();
    private final List<BluetoothGattCharacteristic> live = new ArrayList<>();

    public AlarmDevice(String address, String name, byte... serial) {
        this.address = address;
        this.name = name;
        this.serial = serial;
        // Low-battery notifications of the tags start off (0) until the app or a test sets them.
        characteristics.put(KEYFOBS_LOW_BATTERY_NOTIFICATION, new byte[] {0});
    }

    /** Sets a parameter of the table; its field type follows its size (1, 2, 4, 8 bytes, else a blob). */
    public AlarmDevice set(int receiver, int parameter, byte... value) {
        parameters.put(receiver << 16 | parameter, value);
        return this;
    }

    /** Sets an on/off parameter (an output state), which the device reports as a trigger field. */
    public AlarmDevice trigger(int receiver, int parameter, byte state) {
        types.put(receiver << 16 | parameter, 0x00);
        return set(receiver, parameter, state);
    }

    public AlarmDevice set(int receiver, int parameter, String text) {
        return set(receiver, parameter, text.getBytes(StandardCharsets.UTF_8));
    }

    public byte[] get(int receiver, int parameter) {
        return parameters.get(receiver << 16 | parameter);
    }

    /** Sets the value of a characteristic the app reads directly (firmware revision, tag threshold). */
    public AlarmDevice characteristic(UUID uuid, byte... value) {
        characteristics.put(uuid, value);
        for (BluetoothGattCharacteristic c : live) {
            if (c.getUuid().equals(uuid)) c.setValue(value);
        }
        return this;
    }

    public byte[] characteristic(UUID uuid) {
        return characteristics.get(uuid);
    }

    /** Holds a tag in a slot: its type (0 tag, 1 phone), signal (dBm) and battery (percent). */
    public AlarmDevice tag(int index, int type, int rssi, int battery) {
        slots.put(index, new byte[] {(byte) rssi, (byte) battery, (byte) type});
        return this;
    }

    /** The signal, battery and type reads answer the tag in this slot (an empty slot: 0, 0, no type). */
    private void select(int index) {
        byte[] tag = slots.getOrDefault(index, new byte[] {0, 0, (byte) 0xFF});
        characteristic(QUARIZO_RSSI, new byte[] {tag[0]}).characteristic(QUARIZO_BATTERY_LEVEL, new byte[] {tag[1]})
                .characteristic(QUARIZO_TYPE, new byte[] {tag[2]});
    }

    /** Its advertising record: the name, then the manufacturer block (company 0x1234, the serial). */
    public byte[] advertising() {
        byte[] text = name.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(text.length + 1);
        out.write(0x09);
        out.write(text, 0, text.length);
        out.write(serial.length + 3);
        out.write(0xFF);
        out.write(0x34);
        out.write(0x12);
        out.write(serial, 0, serial.length);
        return out.toByteArray();
    }

    /** The services a connected gatt discovers; characteristics carry the values of the table. */
    public List<BluetoothGattService> services() {
        BluetoothGattService uart = new BluetoothGattService(UART, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        uart.addCharacteristic(characteristic(UART_RX, BluetoothGattCharacteristic.PROPERTY_WRITE));
        BluetoothGattCharacteristic tx = characteristic(UART_TX, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        tx.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
        uart.addCharacteristic(tx);
        BluetoothGattService tags = new BluetoothGattService(TAGS, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        tags.addCharacteristic(characteristic(AUTH_THRESHOLD,
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE));
        tags.addCharacteristic(characteristic(QUARIZO_INDEX, BluetoothGattCharacteristic.PROPERTY_WRITE));
        for (UUID uuid : Arrays.asList(QUARIZO_RSSI, QUARIZO_BATTERY_LEVEL, QUARIZO_TYPE)) {
            tags.addCharacteristic(characteristic(uuid, BluetoothGattCharacteristic.PROPERTY_READ));
        }
        BluetoothGattCharacteristic lowBattery = characteristic(KEYFOBS_LOW_BATTERY_NOTIFICATION,
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE
                        | BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        lowBattery.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
        tags.addCharacteristic(lowBattery);
        BluetoothGattService info = new BluetoothGattService(DEVICE_INFORMATION, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        info.addCharacteristic(characteristic(FIRMWARE_REVISION, BluetoothGattCharacteristic.PROPERTY_READ));
        return Arrays.asList(uart, tags, info);
    }

    private BluetoothGattCharacteristic characteristic(UUID uuid, int properties) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid, properties,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        c.setValue(characteristics.get(uuid));
        live.add(c);
        return c;
    }

    /**
     * Stands between the link and the app's callback: passes every event on, keeps the values the app
     * writes to characteristics (a tag index written selects that tag), and answers each complete UART
     * frame with a notification on TX (posted, as a device answers after the write completes).
     */
    public BluetoothGattCallback link(final BluetoothGatt gatt, final BluetoothGattCallback app) {
        return new BluetoothGattCallback() {
            private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
            private final Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int state) {
                app.onConnectionStateChange(g, status, state);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                app.onCharacteristicRead(g, c, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                app.onDescriptorWrite(g, d, status);
            }

            @Override
            public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
                app.onMtuChanged(g, mtu, status);
            }

            @Override
            public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
                app.onReadRemoteRssi(g, rssi, status);
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
                app.onCharacteristicChanged(g, c);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                byte[] value = c.getValue();
                if (QUARIZO_INDEX.equals(c.getUuid())) select(value[0]);
                app.onCharacteristicWrite(g, c, status);
                if (!UART_RX.equals(c.getUuid())) {
                    characteristics.put(c.getUuid(), value);
                    return;
                }
                for (byte b : value) {
                    if (b != 0) {
                        pending.write(b);
                    } else if (pending.size() > 0) {
                        final byte[] answer = SlipFramer.stuff(answer(SlipFramer.unescape(pending.toByteArray())));
                        pending.reset();
                        handler.post(() -> {
                            BluetoothGattCharacteristic tx = g.getService(UART).getCharacteristic(UART_TX);
                            tx.setValue(answer);
                            app.onCharacteristicChanged(g, tx);
                        });
                    }
                }
            }
        };
    }

    /**
     * The answer to one frame: sender, receiver, command, [group,] parameter (2 bytes, low first),
     * access and type, value. X-family commands (0x30 to 0x34) carry a group byte, legacy ones do not.
     */
    byte[] answer(byte[] frame) {
        int command = frame[2] & 0xFF;
        int header = command >= 0x30 && command <= 0x34 ? 4 : 3;
        int parameter = (frame[header] & 0xFF) | (frame[header + 1] & 0xFF) << 8;
        int key = (frame[1] & 0xFF) << 16 | parameter;
        boolean set = command == 0x30 || command == 0x75;
        if (set) {
            parameters.put(key, Arrays.copyOfRange(frame, header + 2, frame.length));
        }
        byte[] value = parameters.get(key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(frame[1]);
        out.write(frame[0]);
        out.write(frame, 2, header);
        if (value == null) {
            out.write(0x00);
            return out.toByteArray();
        }
        Integer type = types.get(key);
        if (type == null) {
            type = value.length == 1 ? 0x04 : value.length == 2 ? 0x05 : value.length == 4 ? 0x06
                    : value.length == 8 ? 0x07 : 0x03;
        }
        out.write(0x20 | type);
        out.write(value, 0, value.length);
        return out.toByteArray();
    }
}
