/*
 * Builds the frame that asks the BLE controller to switch operating mode. toRawData sends the mode
 * id as one byte instead of the parameter's bytes, so the frame is always four bytes long.
 */
package com.alrorio.author.connect.core.datalayer.bluetooth

import alarm.protocol.DeviceAddress

class NrfModeChangeCommand(private val mode : NrfOperationMode) : GetSetParamCommand {

    override val transceiver = DeviceAddress.MOBILE_APPLICATION.code
    override val receiver: Byte = DeviceAddress.BLE_CONTROLLER_NRF.code
    override val data: ByteArray? = null
    override val revision: ParamCommandRevision = ParamCommandRevision.LEGACY

    override val commandCode: Byte
        get() = 0x22

    override val parameter: UShort
        get() = mode.id.toUShort()

    override fun toRawData(): ByteArray {
        // Here mode.id is cast down to a single byte; the parameter property is not used to build
        // the frame.
        return byteArrayOf(transceiver, receiver, commandCode, mode.id.toByte())
    }

}
