/*
 * Loads a device's firmware version from one of two sources: the firmware revision characteristic,
 * or a get-param command sent over the gateway. loadVehicleInfo takes the sources in the order
 * given and moves on to the rest after each failure.
 */
package bluetooth.devices

import app.codec.BleUuid
import app.version.Version
import bluetooth.BluetoothScanDevice
import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway
import com.alrorio.author.connect.core.datalayer.bluetooth.DeviceParamCommandFactory
import io.reactivex.Single

class ConnectUseCaseImpl(private val gateway: BluetoothGateway) : ConnectUseCase {

	private val commandFactory = DeviceParamCommandFactory()

	private fun readFirmwareRevision(device: BluetoothScanDevice): Single<Version> {
		return gateway.readCharacteristic(
			device.bluetoothDevice.address,
			BleUuid.FIRMWARE_REVISION_STRING.toUuid()
		)
			.map { data: ByteArray -> Version.parse(data.decodeToString())!! }
	}

	private fun readNrfVersion(device: BluetoothScanDevice): Single<Version> {
		val command = commandFactory.buildNrfVersionGetCommandForDevice(device.type)
		return gateway.sendGetParamCommand(command, device.bluetoothDevice.address)
			.map { Version.parse(it.payload.toString(Charsets.UTF_8))!! }
	}

	/**
	 * This when covers every VersionSource, so a new source must be added here for it to compile.
	 */
	private fun readFromSource(source: VersionSource, device: BluetoothScanDevice) = when (source) {
		VersionSource.DEVICE_INFORMATION_SERVICE -> readFirmwareRevision(device)
		VersionSource.NUS -> readNrfVersion(device)
	}

	/**
	 * Example with sources (NUS, DEVICE_INFORMATION_SERVICE): NUS is read first, and on failure
	 * the call recurses with only DEVICE_INFORMATION_SERVICE. If that also fails, the empty list
	 * yields a bare Throwable, which replaces the last source's error.
	 */
	override fun loadVehicleInfo(
		vararg sources: VersionSource,
		device: BluetoothScanDevice
	): Single<Version> {
		// The vararg array is copied to a mutable list so the head can be removed and the rest
		// passed on.
		val remainingSources = sources.toMutableList()
		return remainingSources.removeFirstOrNull()
			?.let { source ->
				readFromSource(source, device)
					// on failure, try the remaining sources in order
					.onErrorResumeNext {
						loadVehicleInfo(*remainingSources.toTypedArray(), device = device)
					}
			}
			?: Single.error(Throwable())
	}
}
