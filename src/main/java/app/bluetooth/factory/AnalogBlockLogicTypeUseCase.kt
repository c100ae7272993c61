/*
 * Declares reading and writing a device's analog block contact mode by MAC, both returning a
 * ContactMode.
 */
package app.bluetooth.factory

import io.reactivex.Single
import alarm.protocol.ContactMode

interface AnalogBlockLogicTypeUseCase {

    fun writeWireType(
        mac: String,
        type: ContactMode,
    ): Single<ContactMode>

    fun readWireType(
        mac: String,
    ): Single<ContactMode>
}
