/*
 * Builds the three-byte frame that asks the BLE controller to drop the link: sender address,
 * receiver address, then command code.
 */
package com.alrorio.author.connect.core.datalayer.bluetooth

import alarm.protocol.DeviceAddress

class BluetoothDeviceDisconnectCommand: RawDataRepresentable {

    private val commandCode: Byte = 0x57

    /**
     * Computed from the protocol enum on each access rather than stored.
     */
    private val transceiver: Byte
        get() = DeviceAddress.MOBILE_APPLICATION.code

    private val receiver: Byte
        get() = DeviceAddress.BLE_CONTROLLER_NRF.code

    override fun toRawData(): ByteArray {
        return byteArrayOf(transceiver, receiver, commandCode)
    }
}
