/*
 * Turns a firmware-update event from the device into display text and a severity class. The first
 * byte of the payload held by AuthorEvent selects one EventDescription, which supplies a string
 * resource for display, and the same description drives the type property. An empty payload or an
 * unrecognised byte gives no description; it shows as the unknown-data-code text and counts as
 * neutral. Both properties are recomputed from the current payload on every read, so nothing is
 * cached.
 */
package com.alrorio.author.connect.core.events.gsm

import android.content.Context
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.events.AuthorEvent
import com.alrorio.author.connect.core.events.AuthorEventCodes
import java.util.Date

class EventGSMFirmwareUpdate(dateTime: Date?, data: ByteArray?) :
    AuthorEvent(AuthorEventCodes.GSM_FIRMWARE_UPDATE, dateTime, data) {

    /**
     * Severity classes that the type property assigns to each description.
     */
    enum class EventType {
        POSITIVE,
        NEUTRAL,
        ERROR
    }

    /**
     * Only the first payload byte is read, and any later bytes are ignored. The value is null when
     * the payload is empty or the byte matches no constant.
     */
    val description: EventDescription?
        get() = data.firstOrNull()?.let { code -> EventDescription.fromByte(code.toByte()) }

    /**
     * Codes run from 0 to 28 with no gaps. They are compared as unsigned values, so a payload byte
     * above 127 cannot alias a small code.
     */
    enum class EventDescription(val code: UByte) {
        DOWNLOAD_SUCCESS(0u),
        BUSY(1u),
        FAILURE(2u),
        HARDWARE_VERSION_MISMATCH(3u),
        SAME_VERSION(4u),
        BAD_SIGNATURE(5u),
        IO_ERROR(6u),
        CRC_RESOURCE_FAILURE(7u),
        CRC_INVALID(8u),
        FILE_INVALID_LENGTH(9u),
        SESSION_CFG_FAIL(10u),
        SESSION_START_FAIL(11u),
        FILE_NOT_FOUND(12u),
        USER_INVALID(13u),
        PASSWORD_INVALID(14u),
        CONNECTION_ERROR(15u),
        SERVER_NOT_FOUND(16u),
        NETWORK_ERROR(17u),
        DOWNLOAD_ERROR(18u),
        UNKNOWN_ERROR(19u),
        NO_INTERNET(20u),
        UPDATE_SUCCESS(21u),
        UPDATE_FAILURE(22u),
        RECEIVE_TIMEOUT(23u),
        FTP_BUSY(24u),
        CONNECTION_TIMEOUT(25u),
        DOWNLOAD_AUDIO_FAIL(26u),
        DOWNLOAD_AUDIO_SUCCESS(27u),
        DOWNLOAD_AUDIO_START(28u);

        companion object {
            /**
             * Scans the constants one by one after converting the signed byte to unsigned. Byte 21
             * gives UPDATE_SUCCESS, while byte -1 becomes 255 and returns null, as does any value
             * from 29 up.
             */
            fun fromByte(code: Byte): EventDescription? {
                for (value in EventDescription.values()) {
                    if (value.code == code.toUByte()) {
                        return value
                    }
                }
                return null
            }
        }

        fun toString(context: Context): String {
            // This when has no else branch and must stay exhaustive, so a new constant will not
            // compile until it is given a string resource here.
            val id = when (this) {
                DOWNLOAD_SUCCESS -> R.string.event_firmware_update_download_success
                BUSY -> R.string.event_firmware_update_busy
                FAILURE -> R.string.event_firmware_update_failure
                HARDWARE_VERSION_MISMATCH -> R.string.event_firmware_update_hardware_version_mismatch
                SAME_VERSION -> R.string.event_firmware_update_same_version
                BAD_SIGNATURE -> R.string.event_firmware_update_bad_signature
                IO_ERROR -> R.string.event_firmware_update_io_error
                CRC_RESOURCE_FAILURE -> R.string.event_firmware_update_crc_resource_failure
                CRC_INVALID -> R.string.event_firmware_update_crc_invalid
                FILE_INVALID_LENGTH -> R.string.event_firmware_update_file_invalid_length
                SESSION_CFG_FAIL -> R.string.event_firmware_update_session_cfg_fail
                SESSION_START_FAIL -> R.string.event_firmware_update_session_start_fail
                FILE_NOT_FOUND -> R.string.event_firmware_update_file_not_found
                USER_INVALID -> R.string.event_firmware_update_user_invalid
                PASSWORD_INVALID -> R.string.event_firmware_update_password_invalid
                CONNECTION_ERROR -> R.string.event_firmware_update_connection_error
                SERVER_NOT_FOUND -> R.string.event_firmware_update_server_not_found
                NETWORK_ERROR -> R.string.event_firmware_update_network_error
                DOWNLOAD_ERROR -> R.string.event_firmware_update_download_error
                UNKNOWN_ERROR -> R.string.event_firmware_update_unknown_error
                NO_INTERNET -> R.string.event_firmware_update_no_internet
                UPDATE_SUCCESS -> R.string.event_firmware_update_update_success
                UPDATE_FAILURE -> R.string.event_firmware_update_update_failure
                RECEIVE_TIMEOUT -> R.string.event_firmware_update_receive_timeout
                FTP_BUSY -> R.string.event_firmware_update_ftp_busy
                CONNECTION_TIMEOUT -> R.string.event_firmware_update_connection_timeout
                DOWNLOAD_AUDIO_FAIL -> R.string.event_firmware_update_download_audio_fail
                DOWNLOAD_AUDIO_SUCCESS -> R.string.event_firmware_update_download_audio_success
                DOWNLOAD_AUDIO_START -> R.string.event_firmware_update_download_audio_start
            }
            return context.getString(id)
        }
    }

    override fun toString(context: Context?): String {
        // Without a context no resources can be read, so the base class's text is returned
        // instead.
        if (context == null) return super.toString(context)

        val prefix = context.getString(R.string.event_firmware_update_prefix)
        // An empty payload and an unknown code both end in the same unknown-data-code text. For
        // example, payload [3] gives the prefix, a space, then the hardware-version-mismatch
        // string.
        val desc: String = if (data.firstOrNull() == null)
            context.getString(R.string.event_firmware_update_unknown_data_code)
        else
            description?.toString(context) ?: context.getString(R.string.event_firmware_update_unknown_data_code)

        return "$prefix $desc"
    }

    /**
     * Any description not listed, including DOWNLOAD_AUDIO_FAIL and every failure code, is ERROR.
     * DOWNLOAD_SUCCESS stays NEUTRAL, and UPDATE_SUCCESS is the only POSITIVE case.
     */
    val type: EventType
        get() = when (description) {
            null -> EventType.NEUTRAL
            EventDescription.DOWNLOAD_SUCCESS -> EventType.NEUTRAL
            EventDescription.BUSY -> EventType.NEUTRAL
            EventDescription.UPDATE_SUCCESS -> EventType.POSITIVE
            EventDescription.SAME_VERSION -> EventType.NEUTRAL
            EventDescription.DOWNLOAD_AUDIO_START -> EventType.NEUTRAL
            EventDescription.DOWNLOAD_AUDIO_SUCCESS -> EventType.NEUTRAL
            else -> EventType.ERROR
        }
}
