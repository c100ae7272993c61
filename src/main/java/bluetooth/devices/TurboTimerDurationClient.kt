/*
 * Reads and writes a device's turbo timer duration through type-specific get-param and set-param
 * commands. TimeValue both encodes the requested duration into raw data and decodes the reply back
 * to a Duration.
 */
package bluetooth.devices

import alarm.protocol.TimeValue
import app.bluetooth.settings.SessionManager2
import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway
import com.alrorio.author.connect.core.datalayer.bluetooth.DeviceParamCommandFactory
import io.reactivex.Single
import kotlin.time.Duration

class TurboTimerDurationClient(
	private val gateway: BluetoothGateway,
	private val sessionManager: SessionManager2
) : TurboTimerUseCase {

	private val commandFactory = DeviceParamCommandFactory()

	override fun getTurboTimerDuration(deviceId: String): Single<Duration> {
		val command = commandFactory.buildAutostartTurboTimerDurationCommand(
			sessionManager.findDevice(deviceId).type
		)
		return gateway.sendGetParamCommand(command, deviceId)
			.map { TimeValue(it).value }
	}

	/**
	 * The returned duration comes from the reply to the set command, so it is the device's
	 * reported value rather than the argument.
	 */
	override fun setTurboTimerDuration(deviceId: String, duration: Duration): Single<Duration> {
		val command = commandFactory.buildAutostartTurboTimerDurationCommand(
			sessionManager.findDevice(deviceId).type,
			TimeValue(duration).toRawData()
		)
		return gateway.sendSetParamCommand(command, deviceId)
			.map { TimeValue(it).value }
	}
}
