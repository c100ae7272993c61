/*
 * Declares getting and setting a device's pairing mode by id, each returning a SmartRegType in a
 * Single.
 */
package app.bluetooth.factory

import io.reactivex.Single
import settings2.SmartRegType

interface DeviceStateRepository {

    fun getPairingMode(deviceId: String): Single<SmartRegType>
    fun setPairingMode(deviceId: String, state: SmartRegType): Single<SmartRegType>
}
