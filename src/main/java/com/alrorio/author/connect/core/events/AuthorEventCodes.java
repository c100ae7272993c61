/*
 * Assigns each modem event kind a short code and maps codes read from frames back to their
 * constants.
 */
package com.alrorio.author.connect.core.events;

/**
 * Event codes of the modem event frames (the code byte of AuthorEventFactory's header).
 * <p>
 * The numeric values are this project's own assignment: the tree names every code but gives no
 * value, so the server stand-in and the app share these.
 */
public enum AuthorEventCodes {
    /**
     * Codes come in groups with gaps between them, and a code in a gap, such as 0x08, has no
     * constant. Codes must stay distinct, because fromCode returns the first constant whose code
     * matches.
     */
    EV_GSM_FACTORY_RESET((short) 0x01),
    EV_GSM_SYSTEM_RESET((short) 0x02),
    EV_GSM_JAMMING((short) 0x03),
    EV_GSM_ROAMING((short) 0x04),
    EV_GSM_TIME_SYNC((short) 0x05),
    GSM_STATE_SYNC((short) 0x06),
    GSM_FIRMWARE_UPDATE((short) 0x07),

    GSM_IO_IGNITION((short) 0x10),
    GSM_IO_VALET((short) 0x11),
    GSM_IO_AUTOSTART((short) 0x12),
    GSM_ENGINE_AUTOSTART((short) 0x13),
    ANALOG_INPUT((short) 0x14),

    GSM_SENSOR_T((short) 0x18),
    GSM_SENSOR_U((short) 0x19),
    GSM_SENSOR_ENGINE((short) 0x1A),
    SENSOR_MILEAGE((short) 0x1B),
    SENSOR_FUEL_LEVEL((short) 0x1C),

    IGLA_SEC_DEFENCE_ON((short) 0x40),
    IGLA_SEC_DEFENCE_OFF((short) 0x41),
    IGLA_SEC_ALERT((short) 0x42),
    IGLA_SEC_CENTRAL_LOCK((short) 0x43),
    IGLA_SEC_ANTIHIJACK_OFF((short) 0x44),
    IGLA_SEC_NEW_KEY_INJECTION((short) 0x45),
    IGLA_SEC_REWRITE_TAGS((short) 0x46),
    IGLA_SEC_PHONE_TAG((short) 0x47),
    IGLA_SEC_SERVICE_MODE((short) 0x48),
    IGLA_SEC_CHANGE_PIN_MODE_ON((short) 0x49),
    IGLA_SEC_AUTHORIZED((short) 0x4A),
    IGLA_SEC_UNLOCKING_TRUNK_KEY_FOB((short) 0x4B),
    IGLA_SEC_BLOCK((short) 0x4C),

    IGLA_INFO_IGNITION((short) 0x60),
    IGLA_INFO_ENGINE((short) 0x61),
    IGLA_INFO_TAG_LOW_VOLTAGE((short) 0x62),
    IGLA_INFO_DOOR_DRIVER((short) 0x63),
    IGLA_INFO_DOOR_PASS((short) 0x64),
    IGLA_INFO_DOOR_BACK_LEFT((short) 0x65),
    IGLA_INFO_DOOR_BACK_RIGHT((short) 0x66),
    IGLA_INFO_DOORS_ALL_PASS((short) 0x67),
    IGLA_INFO_DOORS_TRUNK((short) 0x68),
    IGLA_INFO_DOOR_HOOD((short) 0x69);

    private final short code;

    AuthorEventCodes(short code) {
        this.code = code;
    }

    /**
     * Every code is below 0x80, so it is positive both as a short and as a byte.
     */
    public short getCode() {
        return code;
    }

    /**
     * Returns null for a code that has no constant.
     */
    public static AuthorEventCodes fromCode(short code) {
        // A linear scan over values(), which copies the array of about forty constants on each
        // call. An unknown code runs the loop to its end and gives null.
        for (AuthorEventCodes value : values()) {
            if (value.code == code)
                return value;
        }
        return null;
    }
}
