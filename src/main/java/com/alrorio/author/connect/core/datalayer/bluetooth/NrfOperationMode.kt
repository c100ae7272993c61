/*
 * Lists the controller's operating modes with their wire ids. fromByte returns null for any byte
 * outside 0x00 to 0x0A, for example 0x0B.
 */
package com.alrorio.author.connect.core.datalayer.bluetooth

enum class NrfOperationMode(val id: UByte) {
    NORMAL(0x00u),
    OPEN(0x01u),
    ADD_SMARTPHONE(0x02u),
    ADD_TAG_BONDING(0x03u),
    BOOT_BLE(0x04u),
    RADIO_OFF(0x05u),
    BOOT_UART(0x06u),
    SINGLE(0x07u) ,
    ADD_PERIPHERAL(0x08u),
    SECURE(0x09u),
    SERVICE(0x0Au)
    ;

    companion object{
        fun fromByte(byte: UByte) : NrfOperationMode? {
            return values().firstOrNull { it.id == byte }
        }
    }
}
