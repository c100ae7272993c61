package app.bluetooth.factory

import jj.u_2
import alarm.protocol.ContactMode

/**
 * Reads and writes the ContactMode of the analog block for one device.
 */
interface AnalogBlockLogicTypeUseCase {

    fun writeWireType(
        mac: String,
        type: ContactMode,
    ): u_2<ContactMode>

    fun readWireType(
        mac: String,
    ): u_2<ContactMode>
}
