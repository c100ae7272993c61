/*
 * Decodes a fixed-layout binary system-info record into the ModemSysInfo fields, taking each
 * field's slice from the DataParam table of lengths. The init block cuts each slice and converts
 * it: two-byte versions become "a.b", the firmware version goes through SoftwareVersion, and IMEI
 * and ICCID become hex. The serial is decoded according to the parsed device model. Fields this
 * layout lacks stay null.
 */
package com.alrorio.author.connect.core.commands.modem_info

import com.alrorio.author.connect.core.BinUtils
import com.alrorio.author.connect.core.DateTimeUtils
import com.alrorio.author.connect.core.Unsigned
import com.alrorio.author.connect.core.commands.helpers.DeviceModel
import com.alrorio.author.connect.core.commands.helpers.SoftwareVersion
import java.util.Date

class BaseRevisionModemSysInfo(bytes: ByteArray): ModemSysInfo {

    companion object {
        private const val EMPTY_BYTE: Byte = 0x00
    }

    /**
     * Enum order is the wire order, so reordering or inserting a constant shifts every later
     * offset. The fields total 116 bytes, and an array shorter than that makes copyOfRange throw
     * during init.
     */
    enum class DataParam(val length: Int) {
        REVISION(2),
        SERIAL(4),
        DEV_MODEL(4),
        HW_VERSION(2),
        FW_VERSION(6),
        EXT_INFO(64),
        MCU_SERIAL(12),
        PRODUCTION_DATE(4),
        IMEI(8),
        ICCID(10);

        // Offset of this field: the summed lengths of all preceding fields
        fun getPosition() = values().copyOfRange(0, ordinal)
            .sumOf { it.length }

        /**
         * The end is exclusive; for example, HW_VERSION starts at 2+4+4 = 10 and ends at 12.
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
    override val devModel: DeviceModel
    override val devSerial: String
    override val productionDate: Date

    override val descriptor: String? = null
    override val radioVersion: String? = null
    override val carName: String? = null
    override val carId: UInt? = null
    override val deviceId: Int? = null

    init {
        protocolRevision = ShortVersion(bytes.copyOfRangeOfParam(DataParam.REVISION)).name
        hwVer = ShortVersion(bytes.copyOfRangeOfParam(DataParam.HW_VERSION)).name
        fwVer = LongVersion(bytes.copyOfRangeOfParam(DataParam.FW_VERSION)).name
        extInfo = bytes.copyOfRangeOfParam(DataParam.EXT_INFO).decodeToAsciiString()
        // Each byte becomes its unsigned decimal text with no separator, so bytes 1 and 200 give
        // "1200".
        mcuSerial = bytes.copyOfRangeOfParam(DataParam.MCU_SERIAL).joinToString("") { it.toUByte().toString() }
        imei = BinUtils.byteArrayToHexString(bytes.copyOfRangeOfParam(DataParam.IMEI))
        iccid = BinUtils.byteArrayToHexString(bytes.copyOfRangeOfParam(DataParam.ICCID))
        devModel = DeviceModel(bytes.copyOfRangeOfParam(DataParam.DEV_MODEL))
        val serialBytes = bytes.copyOfRangeOfParam(DataParam.SERIAL)
        // The serial depends on the model parsed just above, so devModel must be set first. Atlas
        // serial bytes decode as UTF-8 text, Compass serial bytes as an unsigned integer prefixed
        // with "00", and any other model gives an empty string.
        devSerial = when (devModel.toString()) {
            DeviceModel.ATLAS -> BinUtils.byteArrayToUTF8String(serialBytes)
            DeviceModel.COMPASS -> "00" + Unsigned.uintFromBytes(serialBytes).toString()
            else -> ""
        }
        productionDate = DateTimeUtils.dateFromAtlasTimestamp(
            Unsigned.uintFromBytes(bytes.copyOfRangeOfParam(DataParam.PRODUCTION_DATE))
        )
    }

    private fun ByteArray.copyOfRangeOfParam(param: DataParam) = copyOfRange(param.getPosition(), param.getEndIndex())

    // Strips trailing zero padding before decoding
    private fun ByteArray.decodeToAsciiString(): String =
        dropLastWhile { it == EMPTY_BYTE }.toByteArray().decodeToString()

    private class ShortVersion(bytes: ByteArray) {
        val name: String = "${bytes[0].toUByte()}.${bytes[1].toUByte()}"
    }

    private class LongVersion(bytes: ByteArray) {
        val name: String = SoftwareVersion(bytes).toString()
    }
}
