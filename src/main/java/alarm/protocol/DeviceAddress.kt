/*
 * Maps each wire address byte to its endpoint. The codes run 0 to 7, and MQTT uses 0x11.
 */
package alarm.protocol

enum class DeviceAddress(val code: Byte) {
    BROADCAST(0),
    CAN_CONTROLLER_STM(1),
    BLE_CONTROLLER_NRF(2),
    EXTERNAL_SOFTWARE(3),
    WIRELESS_RELAY(4),
    HARDWARE_TAG(5),
    PHONE_TAG(6),
    MOBILE_APPLICATION(7),
    MQTT(0x11);

    companion object {
        /**
         * Returns null for an unknown byte. AnswerParser keeps that null as the address.
         */
        fun fromCode(value: Byte) = entries.find { it.code == value }
    }
}
