/*
 * Reads and writes a device's autostart duration over the Bluetooth gateway. Each call takes the
 * device type from the session manager's record for the id, and the command factory builds the
 * type-specific command from it. The payload of the reply is decoded as an unsigned count of
 * milliseconds.
 */
package bluetooth.devices

import app.bluetooth.settings.SessionManager2
import com.alrorio.author.connect.core.Unsigned
import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway
import com.alrorio.author.connect.core.datalayer.bluetooth.DeviceParamCommandFactory
import io.reactivex.Single
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class AutostartDurationClient(
	private val gateway: BluetoothGateway,
	private val sessionManager: SessionManager2
) : AutostartDurationUseCase {

	private val commandFactory = DeviceParamCommandFactory()

	override fun getAutostartDuration(deviceId: String): Single<Duration> {
		val command = commandFactory.buildAutostartDurationSettingCommand(
			sessionManager.findDevice(deviceId).type
		)
		return gateway.sendGetParamCommand(command, deviceId)
			.map { Unsigned.uintFromBytes(it.payload).toDuration(DurationUnit.MILLISECONDS) }
	}

	/**
	 * The result is decoded from the device's reply, not taken from the argument. Any part of the
	 * argument below one millisecond is dropped by inWholeMilliseconds.
	 */
	override fun setAutostartDuration(deviceId: String, duration: Duration): Single<Duration> {
		val command = commandFactory.buildAutostartDurationSettingCommand(
			sessionManager.findDevice(deviceId).type,
			Unsigned.convertUnsignedIntToByteArray(duration.inWholeMilliseconds)
		)
		return gateway.sendSetParamCommand(command, deviceId)
			.map { Unsigned.uintFromBytes(it.payload).toDuration(DurationUnit.MILLISECONDS) }
	}
}
