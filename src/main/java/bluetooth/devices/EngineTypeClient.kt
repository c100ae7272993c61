/*
 * Reads and writes a device's autostart engine fuel type. Get-param and set-param commands are
 * built for the device type the session manager holds for the id. Each reply is parsed with
 * FuelType.fromResponse.
 */
package bluetooth.devices

import alarm.protocol.FuelType
import app.bluetooth.settings.SessionManager2
import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway
import com.alrorio.author.connect.core.datalayer.bluetooth.DeviceParamCommandFactory
import io.reactivex.Single

class EngineTypeClient(
	private val gateway: BluetoothGateway,
	private val sessionManager: SessionManager2
) : EngineTypeUseCase {

	private val commandFactory = DeviceParamCommandFactory()

	override fun getEngineType(deviceId: String): Single<FuelType> {
		val command = commandFactory.buildAutostartEngineTypeCommand(
			sessionManager.findDevice(deviceId).type
		)
		return gateway.sendGetParamCommand(command, deviceId)
			.map { FuelType.fromResponse(it) }
	}

	/**
	 * The result is the fuel type the device reports in its reply, not the argument passed in.
	 */
	override fun setEngineType(deviceId: String, type: FuelType): Single<FuelType> {
		val command = commandFactory.buildAutostartEngineTypeCommand(
			sessionManager.findDevice(deviceId).type,
			type.toRawData()
		)
		return gateway.sendSetParamCommand(command, deviceId)
			.map { FuelType.fromResponse(it) }
	}
}
