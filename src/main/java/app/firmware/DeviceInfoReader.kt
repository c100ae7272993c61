package app.firmware

import io.reactivex.Single

/**
 * Reads descriptor name and firmware information from a device
 */
interface DeviceInfoReader {
  /**
   * Each read targets the device with this MAC and emits one string.
   */
  fun readDescriptorName(mac: String): Single<String>
  fun readBleFirmwareVersion(mac: String): Single<String>
  fun readCompileDate(mac: String): Single<String>
  fun readCanFirmwareVersion(mac: String): Single<String>
}
