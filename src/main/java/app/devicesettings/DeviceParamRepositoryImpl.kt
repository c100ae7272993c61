/*
 * Reads and writes device parameters over a Bluetooth gateway. Each call looks up the device's
 * type through the session manager, builds a command addressed to the CAN controller, and sends it
 * as a get or a set command. The reply is then mapped to an OutputState for on/off parameters, or
 * to an Int for the timeouts. The tag-detect timeout is sent and read in milliseconds but shown to
 * callers in seconds; the siren beep timeout goes out and comes back unchanged.
 */
package app.devicesettings

import alarm.protocol.DeviceAddress
import alarm.protocol.OutputState
import alarm.protocol.ParameterId
import alarm.protocol.Response2
import app.bluetooth.settings.SessionManager2
import com.alrorio.author.connect.core.Unsigned
import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway
import com.alrorio.author.connect.core.datalayer.bluetooth.DeviceParamCommandFactory
import java.util.concurrent.TimeUnit
import io.reactivex.Single

class DeviceParamRepositoryImpl(
  private val gateway: BluetoothGateway,
  private val sessionManager: SessionManager2,
) : DeviceSettings {

  /**
   * A single factory builds every command this repository sends.
   */
  private val commandFactory = DeviceParamCommandFactory()

  override fun getArmDisarmControl(deviceId: String): Single<OutputState> {
    return sendGetParam(ParameterId.ARM_DISARM_CTL, deviceId)
  }

  override fun setSlOffTagDetect(enabled: Boolean, deviceId: String): Single<OutputState> {
    return sendSetParam(ParameterId.SL_OFF_TAG_DETECT, enabled, deviceId)
  }

  override fun getSignalizationLogic(deviceId: String): Single<OutputState> {
    return sendGetParam(ParameterId.SIGNALIZATION_LOGIC, deviceId)
  }

  override fun setSirenInfoSignals(
    enabled: Boolean,
    deviceId: String
  ): Single<OutputState> {
    return sendSetParam(ParameterId.SIREN_INFO_SIGNALS, enabled, deviceId)
  }

  override fun getSlOffTagDetect(deviceId: String): Single<OutputState> {
    return sendGetParam(ParameterId.SL_OFF_TAG_DETECT, deviceId)
  }

  override fun setAutoRearm(enabled: Boolean, deviceId: String): Single<OutputState> {
    return sendSetParam(ParameterId.AUTO_REARM, enabled, deviceId)
  }

  override fun getSirenInfoSignals(deviceId: String): Single<OutputState> {
    return sendGetParam(ParameterId.SIREN_INFO_SIGNALS, deviceId)
  }

  override fun setSignalizationLogic(enabled: Boolean, deviceId: String): Single<OutputState> {
    return sendSetParam(ParameterId.SIGNALIZATION_LOGIC, enabled, deviceId)
  }

  override fun setGyroAlarmProcessing(enabled: Boolean, deviceId: String): Single<OutputState> {
    return sendSetParam(ParameterId.GYRO_ALARM_PROCESSING, enabled, deviceId)
  }

  /**
   * The get command carries no payload, and the reply's unsigned payload is returned as-is.
   */
  override fun getSirenBeepTimeout(deviceId: String): Single<Int> {
    val deviceType = sessionManager.findDevice(deviceId).type
    val command = commandFactory.buildCommonCommandForDevice(
      deviceType, DeviceAddress.CAN_CONTROLLER_STM,
      ParameterId.SIREN_BEEP_TOUT,
    )
    return gateway.sendGetParamCommand(command, deviceId)
      .map(BeepTimeoutMapper)
  }

  /**
   * Seconds are encoded directly as the unsigned payload, with no unit conversion, unlike
   * setTagDetectTimeout.
   */
  override fun setSirenBeepTimeout(seconds: Int, deviceId: String): Single<Int> {
    val deviceType = sessionManager.findDevice(deviceId).type
    val command = commandFactory.buildCommonCommandForDevice(
      deviceType, DeviceAddress.CAN_CONTROLLER_STM,
      ParameterId.SIREN_BEEP_TOUT, Unsigned.convertUnsignedIntToByteArray(seconds.toLong())
    )
    return gateway.sendSetParamCommand(command, deviceId)
      .map(BeepSetMapper)
  }

  override fun setTagDetectTimeout(seconds: Int, deviceId: String): Single<Int> {
    // Converts to milliseconds before sending, e.g. 5 seconds becomes 5000.
    val millis = TimeUnit.MILLISECONDS.convert(seconds.toLong(), TimeUnit.SECONDS)
    val deviceType = sessionManager.findDevice(deviceId).type
    val command = commandFactory.buildCommonCommandForDevice(
      deviceType, DeviceAddress.CAN_CONTROLLER_STM,
      ParameterId.SL_TAG_DTCT_TOUT, Unsigned.convertUnsignedIntToByteArray(millis)
    )
    // The reply payload is read as milliseconds and turned back into whole seconds.
    return gateway.sendSetParamCommand(command, deviceId)
      .map(TagTimeoutMapper)
  }

  override fun setArmDisarmControl(enabled: Boolean, deviceId: String): Single<OutputState> {
    return sendSetParam(ParameterId.ARM_DISARM_CTL, enabled, deviceId)
  }

  override fun getGyroAlarmProcessing(deviceId: String): Single<OutputState> {
    return sendGetParam(ParameterId.GYRO_ALARM_PROCESSING, deviceId)
  }

  override fun getAutoRearm(deviceId: String): Single<OutputState> {
    return sendGetParam(ParameterId.AUTO_REARM, deviceId)
  }

  override fun getTagDetectTimeout(deviceId: String): Single<Int> {
    val deviceType = sessionManager.findDevice(deviceId).type
    val command = commandFactory.buildCommonCommandForDevice(
      deviceType, DeviceAddress.CAN_CONTROLLER_STM,
      ParameterId.SL_TAG_DTCT_TOUT
    )
    return gateway.sendGetParamCommand(command, deviceId)
      .map(TagTimeoutSecondsMapper)
  }

  /**
   * Shared path for every on/off setter: the Boolean is encoded through OutputState, and the
   * device's reply is decoded into the state it reports.
   */
  private fun sendSetParam(
    parameter: ParameterId,
    enabled: Boolean,
    deviceId: String
  ): Single<OutputState> {
    val deviceType = sessionManager.findDevice(deviceId).type
    val command = commandFactory.buildCommonCommandForDevice(
      deviceType, DeviceAddress.CAN_CONTROLLER_STM,
      parameter,
      OutputState.fromBoolean(enabled).toRawData()
    )
    return gateway.sendSetParamCommand(command, deviceId)
      .map(ParamSetMapper)
  }

  /**
   * Shared path for every on/off getter: it sends only the parameter id, and the reply is decoded
   * by OutputState.fromResponse.
   */
  private fun sendGetParam(parameter: ParameterId, deviceId: String): Single<OutputState> {
    val deviceType = sessionManager.findDevice(deviceId).type
    val command = commandFactory.buildCommonCommandForDevice(
      deviceType, DeviceAddress.CAN_CONTROLLER_STM,
      parameter
    )
    return gateway.sendGetParamCommand(command, deviceId)
      .map(ParamGetMapper)
  }

  /**
   * TimeUnit conversion drops any remainder, so a payload of 2500 ms reads as 2 seconds.
   */
  private object TagTimeoutSecondsMapper : (Response2) -> Int {
    override fun invoke(response: Response2): Int {
      val millis = Unsigned.uintFromBytes(response.payload).toInt()
      return TimeUnit.SECONDS.convert(millis.toLong(), TimeUnit.MILLISECONDS).toInt()
    }
  }

  /**
   * Returns the payload's unsigned number without conversion, matching how setSirenBeepTimeout
   * encodes seconds.
   */
  private object BeepTimeoutMapper : (Response2) -> Int {
    override fun invoke(response: Response2): Int {
      return Unsigned.uintFromBytes(response.payload).toInt()
    }
  }

  private object ParamGetMapper : (Response2) -> OutputState {
    override fun invoke(response: Response2): OutputState {
      return OutputState.fromResponse(response)
    }
  }

  /**
   * Does the same millisecond-to-second conversion as TagTimeoutSecondsMapper, but for set
   * replies.
   */
  private object TagTimeoutMapper : (Response2) -> Int {
    override fun invoke(response: Response2): Int {
      val millis = Unsigned.uintFromBytes(response.payload).toInt()
      return TimeUnit.SECONDS.convert(millis.toLong(), TimeUnit.MILLISECONDS).toInt()
    }
  }

  private object BeepSetMapper : (Response2) -> Int {
    override fun invoke(response: Response2): Int {
      return Unsigned.uintFromBytes(response.payload).toInt()
    }
  }

  private object ParamSetMapper : (Response2) -> OutputState {
    override fun invoke(response: Response2): OutputState {
      return OutputState.fromResponse(response)
    }
  }
}
