/*
 * Implements ModeGateway by forwarding both calls unchanged to the DeviceStateRepository and
 * returning its Single as is.
 */
package device.pairing

import app.bluetooth.factory.DeviceStateRepository
import app.device2.ServiceModeUseCase
import io.reactivex.Single
import settings2.SmartRegType

class ModeGatewayAlt(
    private val serviceModeUseCase: ServiceModeUseCase,
    private val phonePairingModeUseCase: DeviceStateRepository
) : ModeGateway {

    /**
     * The return types are spelled out, so a change in the repository's signature fails here at
     * compile time.
     */
    override fun setPairingMode(deviceId: String, mode: SmartRegType): Single<SmartRegType> =
        phonePairingModeUseCase.setPairingMode(deviceId, mode)

    override fun getPairingMode(deviceId: String): Single<SmartRegType> =
        phonePairingModeUseCase.getPairingMode(deviceId)

}
