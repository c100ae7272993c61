/*
 * Maps 16-bit parameter identifiers to named parameters. fromBytes assembles a two-byte
 * little-endian array into a Short and passes it to fromCode, which scans the entries in
 * declaration order and returns the first match or null. Codes are not all unique, so the order of
 * the entries decides which one a shared code resolves to.
 */
package alarm.protocol

enum class ParameterId(val code: Short) {
    MIRRORS_CONTROL(0x0002),
    COMFORT_FUNCTION(0x0003),
    WINDOWS_OPEN(0x0004),
    LOCK_BY_SPEED(0x0005),
    UNLOCK_BY_IGNITION(0x0006),
    ENGINE_START_TABOO(0x0007),
    ADDITIONAL_OPTION(0x0009),
    START_STOP_SYSTEM(0x0065),
    IMMO_ADDITIONAL_BLOCK(0x0025),
    SIGNALIZATION_LOGIC(0x0069),
    SIREN_INFO_SIGNALS(0x0063),
    SIREN_BEEP_TOUT(0x0087),
    ALARM_BUTTON(0x0070),
    ANTI_ROBBERY(0x0008),
    SMARTPHONE_REGISTER_MODE(0x003A),
    ORANGE_WIRE_PURPOSE(0x0076),
    SERVICE_MODE_DRIVE_TIMEOUT(0x0073),
    SERVICE_MODE_PARKING_TIMEOUT(0x0074),
    ARM_DISARM_CTL(0x0068),
    SL_OFF_TAG_DETECT(0x006A),
    SL_TAG_DTCT_TOUT(0x006B),
    AUTO_REARM(0x00C5),
    SERVICE_MODE(0x000D),
    KEYLESS_ACCESS_UNLOCK_INDICATION(0x007B),
    KEYLESS_EXTERNAL_WIRE_AUTHORIZATION_MANAGEMENT(0x007C),
    KEYLESS_INVERT_ANALOG_LOCK_OUTPUT(0x0026),
    KEYLESS_AUTHORIZATION_TYPE(0x007A),
    AUTOSTART_DURATION(0x0015),
    AUTOSTART_EXTERNAL_INDICATION_WHEN_AUTOSTART_IS_RUNNING(0x0016),
    AUTOSTART_CONTROL_VIA_STANDARD_KEY(0x0017),
    AUTOSTART_CONTROL_VIA_EXTERNAL_INPUT(0x0018),
    AUTOSTART_MANUAL_GEARBOX_INSTALLED(0x0036),
    AUTOSTART_TURNING_OFF_BLUETOOTH(0x0044),
    AUTOSTART_DISABLING_VIA_QUARIZO(0x0045),
    /**
     * Shares code 0x0045 with AUTOSTART_DISABLING_VIA_QUARIZO. fromCode returns whichever entry
     * comes first, so this entry is never returned by a lookup.
     */
    AUTOSTART_ENDING_MODE(0x0045),
    AUTOSTART_REMOTE_START_ALGORITHM(0x006C),
    AZ_U_MIN(0x0056),
    GYRO_ALARM_PROCESSING(0x006D),
    ESB_AFTER_EB_OPT(0x006E),
    UNKNOWN(0x07FF),
    ACCELEROMETER(0x0023),
    WEAK_PUNCH(0x001F),
    STRONG_PUNCH(0x0021),
    TILT(0x001D),
    MOTION(0x001B),
    FIRMWARE_VERSION(0x0041),
    FIRMWARE_COMPILE_DATE(0x000B),
    DESCRIPTOR_NAME(0x0034),
    SETTINGS_RESET(0x1165),
    IMMO_SYSTEM_AUTH_MODE(0x0024),
    USER_WARNING_BTN(0x0080),
    AHJ_EXIT_MODE(0x0081),
    ANALOG_BLOCK_LOGIC(0x0088),
    SPEED_WARNING(0x008A),
    SPEED_WARNING_VALUE(0x008B),
    SPEED_WARNING_RESET_VALUE(0x008C),
    HANDSFREE(0x008D),
    TRACK_TOUT(0x0059),
    BEACON_TOUT(0x005A),
    ROAMING_BEHV(0x0092),
    AZ_ENGINE_TYPE(0x0094),
    AZ_TURBOTIMER(0x0095);

    companion object ParameterFinder {
        val finder: ParameterFinder get() = this

        // Little-endian: byte 0 is the low byte, byte 1 the high byte
        fun fromBytes(byteArray: ByteArray): ParameterId? {
            // Any length other than exactly two bytes returns null instead of reading a prefix.
            if (byteArray.size != 2) return null
            // The low byte goes through toUByte so that a negative byte is not sign-extended into
            // the high half; the high byte is shifted left by 8, and toUShort drops the bits above
            // 16. For example, [0x65, 0x11] gives 0x1165, which is SETTINGS_RESET.
            return fromCode(
                (byteArray[0].toUByte().toUShort()
                        or (byteArray[1].toInt().shl(8)).toUShort()).toShort()
            )
        }

        /**
         * Each call is a linear scan. A code that no entry lists, such as 0x0001, yields null;
         * this differs from the UNKNOWN entry, which matches only 0x07FF.
         */
        fun fromCode(short: Short): ParameterId? {
            for (
            value in values()
            ) {
                if (value.code == short) {
                    return value
                }
            }
            return null
        }
    }
}
