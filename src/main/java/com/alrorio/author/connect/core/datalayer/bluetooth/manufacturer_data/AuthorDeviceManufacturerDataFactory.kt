/*
 * Finds the manufacturer-specific structure in a raw BLE advertising record and keeps only the
 * bytes after its company identifier. The data object then renders those bytes as a hex
 * serial-number string. The factory holds no state, so one instance can serve any number of
 * records.
 */
package com.alrorio.author.connect.core.datalayer.bluetooth.manufacturer_data

import bluetooth.DeviceType

/**
 * Reads the manufacturer-specific block (AD type 0xFF) out of a raw BLE advertising record, as
 * returned by ScanRecord.getBytes().
 */
class AuthorDeviceManufacturerDataFactory {

    /**
     * Walks the length-type-value structures of the record; a zero length ends the significant
     * part. Records without a manufacturer block, and devices of unknown type, give data with no
     * serial number.
     */
    fun buildManufacturerData(advertisingRecord: ByteArray?, deviceType: DeviceType): AuthorDeviceManufacturerData {
        if (advertisingRecord == null || deviceType == DeviceType.UNKNOWN) {
            return AuthorDeviceManufacturerData(null)
        }
        var offset = 0
        while (offset < advertisingRecord.size) {
            // The length byte counts the type byte and the data but not itself. Masking with 0xFF
            // reads it as 0 to 255 rather than as a signed byte.
            val length = advertisingRecord[offset].toInt() and 0xFF
            // A structure running past the end of the record is cut off and is not read.
            if (length == 0 || offset + length >= advertisingRecord.size) {
                break
            }
            val type = advertisingRecord[offset + 1].toInt() and 0xFF
            // Only the first manufacturer block is used, and it must hold at least one byte after
            // the company id. Example: length 6 at offset 0 puts the type at 1, the company id at
            // 2 and 3, and the payload at 4 to 6.
            if (type == MANUFACTURER_SPECIFIC_DATA && length > 1 + COMPANY_ID_SIZE) {
                // The first two bytes of the block are the company identifier.
                val payload = advertisingRecord.copyOfRange(offset + 2 + COMPANY_ID_SIZE, offset + 1 + length)
                return AuthorDeviceManufacturerData(payload)
            }
            offset += length + 1
        }
        return AuthorDeviceManufacturerData(null)
    }

    private companion object {
        const val MANUFACTURER_SPECIFIC_DATA = 0xFF
        const val COMPANY_ID_SIZE = 2
    }
}

/**
 * The manufacturer payload after the company identifier, or null when the device sent none.
 */
class AuthorDeviceManufacturerData(private val payload: ByteArray?) {

    /**
     * The payload as upper-case hex digits; its inner layout is not known here, so the bytes are
     * shown as they came.
     */
    fun getSerialNumber(): String? {
        // An empty payload also gives null. Each byte becomes two digits, so bytes 0x0A and 0xFF
        // give "0AFF", because %02X prints a Byte as its unsigned value.
        return payload?.takeIf { it.isNotEmpty() }?.joinToString("") { "%02X".format(it) }
    }
}
