/*
 * Contract for reading and writing the service-mode drive timeout by MAC, each call yielding a
 * DigitsState.
 */
package app.bluetooth.factory

import app.device5.DigitsState
import io.reactivex.Single

interface ServiceModeTimeoutUseCases {

    fun writeDriveTimeout(mac: String, timeout: Long): Single<DigitsState>

    fun readDriveTimeout(mac: String): Single<DigitsState>
}
