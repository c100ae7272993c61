/*
 * Implements ModeGateway by forwarding both calls to the DeviceStateRepository; the return types
 * are inferred, so the repository's methods must return Single<SmartRegType> to satisfy the
 * interface.
 */
package device.pairing

import app.bluetooth.factory.DeviceStateRepository
import app.device2.ServiceModeUseCase
import settings2.SmartRegType

class ModeGatewayImpl(
    private val serviceModeUseCase: ServiceModeUseCase,
    private val phonePairingModeUseCase: DeviceStateRepository
) : ModeGateway {
    override fun setPairingMode(deviceId: String, mode: SmartRegType) =
        phonePairingModeUseCase.setPairingMode(deviceId, mode)

    override fun getPairingMode(deviceId: String) = phonePairingModeUseCase.getPairingMode(deviceId)
}
