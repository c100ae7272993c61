/*
 * Reads and writes a vehicle device's speed-warning settings over Bluetooth. Each method sends one
 * read or write command through the gateway to the CAN_CONTROLLER_STM address of the device with
 * the given MAC, then maps the Response2 reply to a result. The switch methods use SPEED_WARNING
 * and return an OutputState. The level methods use SPEED_WARNING_RESET_VALUE and the max-level
 * methods use SPEED_WARNING_VALUE; both encode and decode an integer speed threshold through
 * OverspeedValueParam. Every result, writes included, is parsed from the device's reply rather
 * than returned from the argument.
 */
package app.vehicle.param

import alarm.protocol.DeviceAddress
import alarm.protocol.OutputState
import alarm.protocol.ParameterId
import alarm.protocol.Response2
import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway
import io.reactivex.Single

class SpeedWarningRepository(private val gateway: BluetoothGateway) : ParameterAccessService {

    /**
     * Sends a single byte taken from OutputState.fromBoolean, so true and false map to whatever
     * byte values OutputState defines.
     */
    override fun setSwitchState(mac:String,
        state: Boolean
    ): Single<OutputState> = gateway.sendWriteParameterCommand(
        mac,
        DeviceAddress.CAN_CONTROLLER_STM,
        ParameterId.SPEED_WARNING,
        byteArrayOf(OutputState.fromBoolean(state).value)
    ).map(WriteWarningMapper)

    /**
     * "Level" here means the reset-value parameter, not SPEED_WARNING_VALUE, which the max-level
     * methods handle.
     */
    override fun setLevel(mac:String,value: Int): Single<Int> = gateway.sendWriteParameterCommand(
        mac,
        DeviceAddress.CAN_CONTROLLER_STM,
        ParameterId.SPEED_WARNING_RESET_VALUE,
        OverspeedValueParam(value).toByteArray()
    ).map(WriteResetValueMapper)

    override fun getSwitchState(mac:String): Single<OutputState> = gateway.sendReadParameterCommand(
        mac,
        DeviceAddress.CAN_CONTROLLER_STM,
        ParameterId.SPEED_WARNING
    ).map(ReadWarningMapper)

    override fun getLevel(mac:String): Single<Int> = gateway.sendReadParameterCommand(
        mac,
        DeviceAddress.CAN_CONTROLLER_STM,
        ParameterId.SPEED_WARNING_RESET_VALUE
    ).map(ReadResetValueMapper)
    override fun getMaxLevel(mac:String): Single<Int> = gateway.sendReadParameterCommand(
        mac,
        DeviceAddress.CAN_CONTROLLER_STM,
        ParameterId.SPEED_WARNING_VALUE
    ).map(ReadWarningValueMapper)
    override fun setMaxLevel(mac:String,value: Int): Single<Int> = gateway.sendWriteParameterCommand(
        mac,
        DeviceAddress.CAN_CONTROLLER_STM,
        ParameterId.SPEED_WARNING_VALUE,
        OverspeedValueParam(value).toByteArray()
    ).map(WriteWarningValueMapper)

    /**
     * The four Int mappers share the same body: each decodes the reply with
     * OverspeedValueParam.parse and returns its speedThreshold.
     */
    private object WriteResetValueMapper : (Response2) -> Int {
        override fun invoke(p1: Response2): Int = OverspeedValueParam.parse(p1).speedThreshold
    }

    private object ReadResetValueMapper : (Response2) -> Int {
        override fun invoke(p1: Response2): Int = OverspeedValueParam.parse(p1).speedThreshold
    }

    private object WriteWarningValueMapper : (Response2) -> Int {
        override fun invoke(p1: Response2): Int = OverspeedValueParam.parse(p1).speedThreshold
    }

    private object ReadWarningValueMapper : (Response2) -> Int {
        override fun invoke(p1: Response2): Int = OverspeedValueParam.parse(p1).speedThreshold
    }
    /**
     * Both OutputState mappers decode the reply with OutputState.fromResponse.
     */
    private object WriteWarningMapper : (Response2) -> OutputState {
        override fun invoke(p1: Response2): OutputState = OutputState.fromResponse(p1)
    }

    private object ReadWarningMapper : (Response2) -> OutputState {
        override fun invoke(p1: Response2): OutputState = OutputState.fromResponse(p1)
    }
}
