package app.codec

import java.util.UUID

/**
 * List of BLE characteristics used to communicate with the device.
 */
enum class BleUuid constructor(private val uuidString: String) {
    UART_RX("6e400002-b5a3-f393-e0a9-e50e24dcca9e"),

    UART_TX("6e400003-b5a3-f393-e0a9-e50e24dcca9e"),

    QUARIZO_INDEX("6c460002-7d38-4ea4-b668-95d688024249"),

    QUARIZO_RSSI("6c460003-7d38-4ea4-b668-95d688024249"),

    QUARIZO_BATTERY_LEVEL("6c460004-7d38-4ea4-b668-95d688024249"),

    QUARIZO_TYPE("6c460005-7d38-4ea4-b668-95d688024249"),

    QUARIZO_AUTH_THRESHOLD("6c450002-7d38-4ea4-b668-95d688024249"),

    KEYFOBS_LOW_BATTERY_NOTIFICATION("6c470002-7d38-4ea4-b668-95d688024249"),

    /**
     * Standard Bluetooth SIG base UUID form, unlike the vendor UUIDs above.
     */
    FIRMWARE_REVISION_STRING("00002a26-0000-1000-8000-00805f9b34fb");

    /**
     * Parsed again on every access, so callers comparing often may want to keep the result.
     */
    val uuid: UUID
        get() = UUID.fromString(uuidString)

    /**
     * Same as uuid; the form call sites use.
     */
    fun toUuid(): UUID = uuid
}
