package app.bluetooth.settings

import bluetooth.BluetoothScanDevice
import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway
import com.alrorio.author.connect.core.datalayer.bluetooth.DeviceParamCommandFactory
import bluetooth.devices.ConnectUseCase
import bluetooth.devices.ConnectionManager
import bluetooth.devices.VersionSource
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import alarm.protocol.Response2
import io.reactivex.schedulers.Schedulers
import app.version.Version

// Devices with an nrf version at or above this major version get the disconnect command first
private const val VERSION_MAJOR_FOR_DISCONNECT_COMMAND = 8

class SessionManager2(
  private val bluetoothGateway: BluetoothGateway,
  private val nrfVersionUseCase: ConnectUseCase,
  private val disconnectionUseCase: ConnectionManager,
) {

  /**
   * Devices are matched by Bluetooth address; a device connected twice is listed twice, and
   * forgetDevice removes only one entry.
   */
  private val devices = mutableListOf<BluetoothScanDevice>()
  /**
   * Both version maps are keyed by MAC address, and forgetDevice clears them for each device.
   */
  private val nrfVersions = mutableMapOf<String, Version>()
  private val stmVersions = mutableMapOf<String, Version>()
  private val commandFactory = DeviceParamCommandFactory()
  private val disposables = CompositeDisposable()

  private fun forgetDevice(device: BluetoothScanDevice) {
    devices.remove(device)
    nrfVersions.remove(device.bluetoothDevice.address)
    stmVersions.remove(device.bluetoothDevice.address)
  }

  private fun disconnectDevice(device: BluetoothScanDevice) {
    bluetoothGateway.disconnectFromDevice(device.bluetoothDevice.address)
  }

  private fun readNrfVersion(
    device: BluetoothScanDevice,
  ): Single<Version> {
    return nrfVersionUseCase.loadVehicleInfo(*VersionSource.values(), device = device)
  }

  private fun readStmVersion(device: BluetoothScanDevice): Single<Version> {
    return bluetoothGateway.sendGetParamCommand(
      commandFactory.buildStmVersionGetCommandForDevice(device.type),
      device.bluetoothDevice.address,
    ).map(VersionParser)
  }

  private fun forgetAndDisconnect(device: BluetoothScanDevice) {
    forgetDevice(device)
    disconnectDevice(device)
  }

  fun connectDevice(device: BluetoothScanDevice): Single<Unit> {
    val mac = device.bluetoothDevice.address
    return Single.fromCallable {
      // The device is listed before its versions are stored, so until then the getters throw for
      // this mac and disconnect skips the command.
      devices.add(device)
    }.flatMap {
      readNrfVersion(device)
    }.map {
      nrfVersions[mac] = it
    }.flatMap {
      readStmVersion(device)
    }.map { version ->
      stmVersions[mac] = version
    }
  }

  /**
   * Opens the session of a freshly connected device: lists it and reads its versions.
   */
  fun openSession(device: BluetoothScanDevice): Single<Unit> = connectDevice(device)

  /**
   * Ends the session of the device, the same way as disconnect.
   */
  fun closeSession(device: BluetoothScanDevice) = disconnect(device)

  fun disconnectByAddress(mac: String) {
    (devices.firstOrNull { it.bluetoothDevice.address == mac } ?: return).also {
      disconnect(it)
    }
  }

  fun disconnect(device: BluetoothScanDevice) {
    val version = nrfVersions[device.bluetoothDevice.address]
    // A missing version also takes the direct path. Example: 7.9.0 disconnects at once, while
    // 8.0.0 sends the command first.
    if (version != null && version >= Version(VERSION_MAJOR_FOR_DISCONNECT_COMMAND, 0, 0)) {
      disposables.add(
        disconnectionUseCase.sendCommand(device.bluetoothDevice.address)
          .subscribeOn(Schedulers.io())
          .doFinally {
            forgetAndDisconnect(device)
          }
          .subscribe(EmptyUnitAction, EmptyErrorConsumer),
      )
    } else {
      forgetDevice(device)
      disconnectDevice(device)
    }
  }

  fun findDevice(mac: String): BluetoothScanDevice {
    // Throws NoSuchElementException when no listed device has this mac.
    return devices.first { it.bluetoothDevice.address == mac }
  }

  /**
   * Same as findDevice: the listed device with this mac.
   */
  fun getScanDevice(mac: String): BluetoothScanDevice = findDevice(mac)

  fun getNrfVersion(mac: String): Version {
    // Also throws after forgetDevice has removed this mac.
    return nrfVersions[mac]
      ?: throw Exception("BluetoothSessionManager: nrf version requested before session started")
  }

  fun getStmVersion(mac: String): Version {
    return stmVersions[mac]
      ?: throw Exception("BluetoothSessionManager: stm version requested before session started")
  }

  /**
   * The firmware version that decides which device features are available: the nrf version.
   */
  fun getDeviceVersion(mac: String): Version = getNrfVersion(mac)

  fun getStmVersionOf(device: BluetoothScanDevice): Version {
    return getStmVersion(device.bluetoothDevice.address)
  }

  /**
   * The listed device of the session with this mac (the same as findDevice).
   */
  fun sessionFor(mac: String): BluetoothScanDevice = findDevice(mac)

  /**
   * Ends the session of the device with this mac when a settings screen is done with it.
   */
  fun releaseSession(mac: String) = disconnectByAddress(mac)

  /**
   * Ends the session of the device with this mac, e.g. after a command that restarts its radio.
   */
  fun clearSession(mac: String) = disconnectByAddress(mac)

  /**
   * The firmware version of the device's CAN controller (the stm version), which decides the
   * vehicle functions the device offers.
   */
  fun getFirmwareVersion(device: BluetoothScanDevice): Version = getStmVersionOf(device)

  private object EmptyUnitAction : (Unit) -> Unit {
    override fun invoke(p0: Unit) {
    }
  }

  private object EmptyErrorConsumer : (Throwable) -> Unit {
    override fun invoke(p0: Throwable) {
    }
  }

  private object VersionParser : (Response2) -> Version {
    override fun invoke(response: Response2): Version {
      // The payload is read as UTF-8 text before parsing.
      val str = String(response.payload, Charsets.UTF_8)
      return Version.parse(str)!!
    }
  }
}
