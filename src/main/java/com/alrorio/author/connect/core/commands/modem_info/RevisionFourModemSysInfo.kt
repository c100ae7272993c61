/*
 * Decodes the revision-four system-info record into ModemSysInfo, using a fixed layout whose
 * offsets come from DataParam. Unlike the base layout, most fields are zero-padded text. It adds a
 * car ID and name, a device ID and a radio version, and leaves devModel and descriptor null.
 */
package com.alrorio.author.connect.core.commands.modem_info

import com.alrorio.author.connect.core.DateTimeUtils
import com.alrorio.author.connect.core.Unsigned
import com.alrorio.author.connect.core.commands.helpers.DeviceModel
import java.sql.Timestamp
import java.util.Date

class RevisionFourModemSysInfo(bytes: ByteArray): ModemSysInfo {

    companion object {
        private const val EMPTY_BYTE: Byte = 0x00
    }

    /**
     * The fields total 205 bytes in this order. Bytes beyond that are ignored, and a shorter array
     * throws from copyOfRange.
     */
    enum class DataParam(val length: Int) {
        REVISION(1),
        SERIAL(8),
        CAR_ID(4),
        CAR_NAME(32),
        DEVICE_ID(1),
        HW_VERSION(1),
        FW_VERSION(20),
        RADIO_VERSION(20),
        EXT_INFO(64),
        MCU_SERIAL(12),
        PRODUCTION_DATE(4),
        IMEI(17),
        ICCID(21);

        // Offset of this field: the summed lengths of all preceding fields
        fun getPosition() = values().copyOfRange(0, ordinal)
            .sumOf { it.length }

        /**
         * The end is exclusive; for example, CAR_NAME spans offsets 13 until 45.
         */
        fun getEndIndex() = getPosition() + length

        fun getFullLength() = values().sumOf { it.length }
    }

    override val protocolRevision: String
    override val hwVer: String
    override val fwVer: String
    override val extInfo: String
    override val mcuSerial: String
    override val imei: String
    override val iccid: String
    override val devModel: DeviceModel? = null
    override val devSerial: String
    override val productionDate: Date

    override val descriptor: String? = null
    override val radioVersion: String
    override val carName: String
    override val carId: UInt
    override val deviceId: Int

    init {
        // The revision byte is printed signed, unlike hwVer and deviceId, which go through toUByte
        // so that 0xFF reads 255 rather than -1.
        protocolRevision = bytes.copyOfRangeOfParam(DataParam.REVISION).first().toString()
        hwVer = bytes.copyOfRangeOfParam(DataParam.HW_VERSION).first().toUByte().toString()
        // Here the firmware version is zero-padded text, not the six binary bytes the base layout
        // decodes with SoftwareVersion.
        fwVer = bytes.copyOfRangeOfParam(DataParam.FW_VERSION).decodeToAsciiString()
        extInfo = bytes.copyOfRangeOfParam(DataParam.EXT_INFO).decodeToAsciiString()
        mcuSerial = bytes.copyOfRangeOfParam(DataParam.MCU_SERIAL).joinToString("") { it.toUByte().toString() }
        imei = bytes.copyOfRangeOfParam(DataParam.IMEI).decodeToAsciiString()
        iccid = bytes.copyOfRangeOfParam(DataParam.ICCID).decodeToAsciiString()
        radioVersion = bytes.copyOfRangeOfParam(DataParam.RADIO_VERSION).decodeToAsciiString()

        // The Long from uintFromBytes is narrowed to its low 32 bits before becoming a UInt.
        carId = Unsigned.uintFromBytes(bytes.copyOfRangeOfParam(DataParam.CAR_ID)).toInt().toUInt()
        carName = bytes.copyOfRangeOfParam(DataParam.CAR_NAME).decodeToAsciiString()
        deviceId = bytes.copyOfRangeOfParam(DataParam.DEVICE_ID).first().toUByte().toInt()

        devSerial = bytes.copyOfRangeOfParam(DataParam.SERIAL).decodeToAsciiString()
        // The four bytes are read as an unsigned count. Timestamp(this).time hands back the same
        // value, so the count goes to dateFrom1970Timestamp unchanged.
        val timestamp: Long = Unsigned.uintFromBytes(bytes.copyOfRangeOfParam(DataParam.PRODUCTION_DATE))
        productionDate = timestamp
            .run {
                Timestamp(this)
                    .time
                    .run { DateTimeUtils.dateFrom1970Timestamp(this) }
            }
    }

    private fun ByteArray.copyOfRangeOfParam(param: DataParam) = copyOfRange(param.getPosition(), param.getEndIndex())

    // Strips trailing zero padding before decoding
    private fun ByteArray.decodeToAsciiString(): String =
        dropLastWhile { it == EMPTY_BYTE }.toByteArray().decodeToString()
}
