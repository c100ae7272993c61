/*
 * Declares the contract for reading and changing per-device alarm parameters, keyed by device id,
 * with each result delivered as a single RxJava value. On/off parameters come in get/set pairs
 * that emit an OutputState. The two timeouts emit plain Ints.
 */
package app.devicesettings

import alarm.protocol.OutputState
import io.reactivex.Single

interface DeviceSettings {

  fun getArmDisarmControl(deviceId: String): Single<OutputState>
  fun setSlOffTagDetect(enabled: Boolean, deviceId: String): Single<OutputState>
  fun getSignalizationLogic(deviceId: String): Single<OutputState>
  fun setSirenInfoSignals(enabled: Boolean, deviceId: String): Single<OutputState>
  fun getSlOffTagDetect(deviceId: String): Single<OutputState>
  fun setAutoRearm(enabled: Boolean, deviceId: String): Single<OutputState>
  fun getSirenInfoSignals(deviceId: String): Single<OutputState>
  fun setSignalizationLogic(enabled: Boolean, deviceId: String): Single<OutputState>
  fun setGyroAlarmProcessing(enabled: Boolean, deviceId: String): Single<OutputState>
  fun getSirenBeepTimeout(deviceId: String): Single<Int>
  fun setSirenBeepTimeout(seconds: Int, deviceId: String): Single<Int>
  /**
   * In DeviceParamRepositoryImpl, this value is given in seconds and converted to milliseconds
   * before it is sent.
   */
  fun setTagDetectTimeout(seconds: Int, deviceId: String): Single<Int>
  fun setArmDisarmControl(enabled: Boolean, deviceId: String): Single<OutputState>
  fun getGyroAlarmProcessing(deviceId: String): Single<OutputState>
  fun getAutoRearm(deviceId: String): Single<OutputState>
  fun getTagDetectTimeout(deviceId: String): Single<Int>
}
