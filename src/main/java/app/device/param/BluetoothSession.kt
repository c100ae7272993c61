/*
 * Implements ParamRepository by turning each get or set of an autostart or engine-start parameter
 * into a Bluetooth command and decoding the reply. Every method follows one order: look up the
 * device by id in SessionManager2 for its type, build the command with DeviceParamCommandFactory
 * (with value bytes for writes, without for reads), send it through BluetoothGateway, then map the
 * reply with the matching reader object. The gateway and session manager are injected, while the
 * command factory belongs to each instance.
 */
package app.device.param

import alarm.protocol.OutputState
import alarm.protocol.StopMode
import alarm.protocol.StopModePayload
import alarm.protocol.TenthsValue
import app.bluetooth.settings.SessionManager2
import com.alrorio.author.connect.core.Unsigned
import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway
import com.alrorio.author.connect.core.datalayer.bluetooth.DeviceParamCommandFactory
import io.reactivex.Single

class BluetoothSession(
    private val gateway: BluetoothGateway,
    private val sessionManager: SessionManager2
) : ParamRepository {

    /**
     * Commands are built per device type, so each method must resolve the device before calling
     * the factory.
     */
    private val commandFactory = DeviceParamCommandFactory()

    override fun getAutostartEndingMode(deviceId: String): Single<StopMode> {
        val device = sessionManager.findDevice(deviceId)
        // Without a payload the factory builds a read command
        val command = commandFactory.buildAutostartEndingModeSettingCommand(device.type)
        // The reader runs only when the gateway's Single succeeds; a send error passes through map
        // unchanged.
        return gateway.sendGetParamCommand(command, deviceId).map(AutostartEndingModeReader)
    }

    override fun setAutostartDuration(
        duration: Long,
        deviceId: String
    ): Single<Long> {
        val value = Unsigned.convertUnsignedIntToByteArray(duration)
        // findDevice runs eagerly, so if it throws, the exception escapes this call itself instead
        // of arriving as an error of the returned Single.
        val device = sessionManager.findDevice(deviceId)
        val command = commandFactory.buildAutostartDurationSettingCommand(device.type, value)
        return gateway.sendSetParamCommand(command, deviceId).map(AutostartDurationResponseReader)
    }

    override fun setAutostartControlByKey(
        enabled: Boolean,
        deviceId: String
    ): Single<OutputState> {
        // The returned state is decoded from the device's reply by the response reader, not echoed
        // from the enabled argument.
        val value = OutputState.fromEnabled(enabled).toRawData()
        val device = sessionManager.findDevice(deviceId)
        val command = commandFactory.buildAutostartControlByKeySettingCommand(device.type, value)
        return gateway.sendSetParamCommand(command, deviceId).map(AutostartControlByKeyResponseReader)
    }

    override fun setEngineStartVoltage(
        voltage: Double,
        deviceId: String
    ): Single<Double> {
        // TenthsValue encodes the Double here and decodes it again in both voltage readers, so set
        // and get share one encoding.
        val value = TenthsValue(voltage).toRawData()
        val device = sessionManager.findDevice(deviceId)
        val command = commandFactory.buildEngineStartVoltageSettingCommand(device.type, value)
        return gateway.sendSetParamCommand(command, deviceId).map(EngineStartVoltageResponseReader)
    }

    override fun getEngineStartVoltage(deviceId: String): Single<Double> {
        val device = sessionManager.findDevice(deviceId)
        val command = commandFactory.buildEngineStartVoltageSettingCommand(device.type)
        return gateway.sendGetParamCommand(command, deviceId).map(EngineStartVoltageReader)
    }

    override fun setAutostartEndingMode(
        mode: StopMode,
        deviceId: String
    ): Single<StopMode> {
        // StopModePayload encodes the mode here and also decodes the reply in
        // AutostartEndingModeResponseReader.
        val value = StopModePayload(mode).toRawData()
        val device = sessionManager.findDevice(deviceId)
        val command = commandFactory.buildAutostartEndingModeSettingCommand(device.type, value)
        return gateway.sendSetParamCommand(command, deviceId).map(AutostartEndingModeResponseReader)
    }

    override fun getAutostartControlByKey(deviceId: String): Single<OutputState> {
        val device = sessionManager.findDevice(deviceId)
        val command = commandFactory.buildAutostartControlByKeySettingCommand(device.type)
        return gateway.sendGetParamCommand(command, deviceId).map(AutostartControlByKeyReader)
    }

    override fun getAutostartDuration(deviceId: String): Single<Long> {
        val device = sessionManager.findDevice(deviceId)
        val command = commandFactory.buildAutostartDurationSettingCommand(device.type)
        return gateway.sendGetParamCommand(command, deviceId).map(AutostartDurationReader)
    }
}
