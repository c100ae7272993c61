/*
 * Reads device details over Bluetooth. For each value it sends a read-parameter command to the
 * device with the given MAC, addressed to either the CAN controller or the BLE controller, and
 * converts the response payload into text.
 */
package app.firmware

import alarm.protocol.DeviceAddress
import alarm.protocol.FieldType
import alarm.protocol.ParameterId
import app.vehicle.param.ErrorFactory
import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway
import io.reactivex.Single

@Suppress("unused") class BluetoothDeviceInfoReader(
  private val gateway: BluetoothGateway
) : DeviceInfoReader {

  override fun readDescriptorName(mac: String): Single<String> {
    return gateway.sendReadParameterCommand(
        mac, DeviceAddress.CAN_CONTROLLER_STM, ParameterId.DESCRIPTOR_NAME
    ).map { String(it.payload, Charsets.UTF_8) }
  }

  override fun readBleFirmwareVersion(mac: String): Single<String> {
    return gateway.sendReadParameterCommand(
        mac, DeviceAddress.BLE_CONTROLLER_NRF, ParameterId.FIRMWARE_VERSION
    ).map { String(it.payload, Charsets.UTF_8) }
  }

  override fun readCompileDate(mac: String): Single<String> {
    return gateway.sendReadParameterCommand(
        mac, DeviceAddress.CAN_CONTROLLER_STM, ParameterId.FIRMWARE_COMPILE_DATE
    ).map { response ->
      if (response.type != FieldType.DATA_4_BYTE) {
        // Thrown inside map, so the returned Single signals this error instead of a value.
        throw ErrorFactory(
            "Data type expected: [${FieldType.DATA_4_BYTE}], found: [${response.type}]"
        )
      }
      // Prints the first three payload bytes as two-digit hex joined by dots and puts 20 before
      // the last one, so bytes 0x12, 0x07, 0x19 become 12.07.2019.
      String.format(
          "%02x.%02x.20%02x",
          response.payload[0],
          response.payload[1],
          response.payload[2]
      )
    }
  }

  override fun readCanFirmwareVersion(mac: String): Single<String> {
    return gateway.sendReadParameterCommand(
        mac, DeviceAddress.CAN_CONTROLLER_STM, ParameterId.FIRMWARE_VERSION
    ).map { String(it.payload, Charsets.UTF_8) }
  }

  companion object

}
