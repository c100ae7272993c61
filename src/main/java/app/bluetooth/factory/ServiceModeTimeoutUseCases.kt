package app.bluetooth.factory

import app.device5.DigitsState
import jj.u_2

/**
 * Both calls yield DigitsState, the same result type the parking timeout calls use.
 */
interface ServiceModeTimeoutUseCases {

    fun writeDriveTimeout(mac: String, timeout: Long): u_2<DigitsState>

    fun readDriveTimeout(mac: String): u_2<DigitsState>
}
