/*
 * Parses a fixed-layout modem system information record from raw bytes, all inside the
 * constructor. DataParam gives each field's offset and length, and copyOfRangeOfParam cuts out
 * that slice. Text fields go through decodeToAsciiString, while numeric fields are printed byte by
 * byte or turned into a Date.
 */
package com.alrorio.author.connect.core.commands.modem_info

import com.alrorio.author.connect.core.DateTimeUtils
import com.alrorio.author.connect.core.Unsigned
import com.alrorio.author.connect.core.commands.helpers.DeviceModel
import java.sql.Timestamp
import java.util.Date

internal class RevisionThreeModemSysInfo(bytes: ByteArray) : ModemSysInfo {

    companion object {
        private const val EMPTY_BYTE: Byte = 0
    }

    override var carId: UInt? = null
        private set

    override var carName: String? = null
        private set

    override var deviceId: Int? = null
        private set

    override val protocolRevision: String

    override val devSerial: String

    override val devModel: DeviceModel

    override val hwVer: String

    override val fwVer: String

    override val extInfo: String

    override val mcuSerial: String

    override val imei: String

    override val iccid: String

    override val descriptor: String

    override val radioVersion: String

    override val productionDate: Date


    init {
        protocolRevision = bytes.copyOfRangeOfParam(DataParam.REVISION).first().toString()

        devSerial = bytes.copyOfRangeOfParam(DataParam.SERIAL).decodeToAsciiString()

        devModel = DeviceModel(bytes.copyOfRangeOfParam(DataParam.DEV_MODEL))

        // Converting to UByte first keeps high values positive, e.g. byte 0xC8 gives "200" rather
        // than "-56".
        hwVer = bytes.copyOfRangeOfParam(DataParam.HW_VERSION)
            .first()
            .toUByte()
            .toString()

        fwVer = bytes.copyOfRangeOfParam(DataParam.FW_VERSION).decodeToAsciiString()

        extInfo = bytes.copyOfRangeOfParam(DataParam.EXT_INFO).decodeToAsciiString()

        // Each of the 12 bytes becomes an unsigned decimal with no separator, e.g. bytes 1 and
        // 0xFF give "1255", so the length varies.
        mcuSerial = bytes.copyOfRangeOfParam(DataParam.MCU_SERIAL)
            .joinToString("") { byte -> byte.toUByte().toString() }

        imei = bytes.copyOfRangeOfParam(DataParam.IMEI).decodeToAsciiString()

        iccid = bytes.copyOfRangeOfParam(DataParam.ICCID).decodeToAsciiString()

        descriptor = bytes.copyOfRangeOfParam(DataParam.DESCRIPTOR).decodeToAsciiString()

        radioVersion = bytes.copyOfRangeOfParam(DataParam.RADIO_VERSION).decodeToAsciiString()

        // Timestamp(it).time returns the same millisecond count it was built from, which
        // dateFrom1970Timestamp then turns into the Date.
        productionDate = bytes.copyOfRangeOfParam(DataParam.PRODUCTION_DATE)
            .let { Unsigned.uintFromBytes(it) }
            .let { Timestamp(it).time }
            .let { DateTimeUtils.dateFrom1970Timestamp(it) }
    }


    /**
     * Declaration order is the byte layout: each offset is the sum of earlier lengths, so
     * reordering or inserting entries shifts every later field.
     */
    enum class DataParam(val length: Int) {
        REVISION(1),
        SERIAL(8),
        DEV_MODEL(4),
        DESCRIPTOR(32),
        HW_VERSION(1),
        FW_VERSION(32),
        RADIO_VERSION(40),
        EXT_INFO(64),
        MCU_SERIAL(12),
        PRODUCTION_DATE(4),
        IMEI(16),
        ICCID(20),
        ;

        /**
         * Exclusive end, e.g. SERIAL spans bytes 1 until 9.
         */
        val endIndex: Int get() = position + length

        /**
         * 234 bytes with the current entries.
         */
        val fullLength get() = values().sumOf { it.length }

        /**
         * Recomputed on each call, e.g. HW_VERSION starts after 1+8+4+32 = 45 bytes.
         */
        val position: Int get() = values().copyOfRange(0, ordinal).sumOf { it.length }
    }


    /**
     * Throws IndexOutOfBoundsException if the array ends before param.endIndex, e.g. under 234
     * bytes for ICCID.
     */
    private fun ByteArray.copyOfRangeOfParam(
        param: DataParam
    ): ByteArray = copyOfRange(param.position, param.endIndex)

    // Trailing zero padding is dropped before decoding
    private fun ByteArray.decodeToAsciiString(): String {
        // Zeros inside the text are kept, an all-zero field yields "", and the rest decodes as
        // UTF-8, e.g. 41 42 00 00 gives "AB".
        val asciiBytes = (size - 1)
            .downTo(0)
            .firstOrNull { get(it) != EMPTY_BYTE }
            ?.let { lastCharPos ->
                take(lastCharPos + 1)
            }
            ?: emptyList()
        return asciiBytes.toByteArray().decodeToString()
    }

}
