/*
 * Runs each device command over Bluetooth to the device at the given MAC. Each method builds a
 * command from one of two factories, sends it through the gateway and turns the reply into success
 * or an error. Event commands go to the CAN controller and succeed only when the reply echoes the
 * sent data. Mode commands go over raw UART and are checked against the expected radio operation
 * mode. Reset and alarm-button calls pass straight to their use cases, and calls that need the
 * device's type look it up in the session manager first.
 */
package device.commands

import alarm.protocol.AnswerParser
import alarm.protocol.DeviceAddress
import alarm.protocol.LearnStatus
import alarm.protocol.LearnStatus.LearnState
import app.bluetooth.factory.AlarmButtonUseCase
import app.bluetooth.settings.SessionManager2
import app.device2.SettingsReset
import bluetooth.devices.DataUseCase
import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway
import com.alrorio.author.connect.core.datalayer.bluetooth.DeviceParamCommandFactory
import com.alrorio.author.connect.core.datalayer.bluetooth.EventCommandFactory
import com.alrorio.author.connect.core.datalayer.bluetooth.GetSetParamCommand
import com.alrorio.author.connect.core.datalayer.bluetooth.NrfOperationMode
import io.reactivex.Single

internal class DeviceCommandsImpl(
    private val gateway: BluetoothGateway,
    private val sessionManager: SessionManager2,
    private val settingsResetUseCase: SettingsReset,
    private val alarmButtonUseCase: AlarmButtonUseCase,
    private val quarizoRemovalUseCase: DataUseCase,
) : DeviceCommands {

    /**
     * Created once per instance and shared by every command method.
     */
    private val eventCommandFactory = EventCommandFactory()
    private val deviceParamCommandFactory = DeviceParamCommandFactory()

    override fun startQuarizoPairing(mac: String): Single<Unit> {
        // Runs the quarizo removal first, then switches the radio into tag bonding mode
        return quarizoRemovalUseCase.enablePairingMode(mac)
            .flatMap {
                // Built inside flatMap, so the mode command is sent only after enablePairingMode
                // succeeds; an error there skips it entirely.
                val command: GetSetParamCommand = deviceParamCommandFactory.buildActivateQuarizoPairingModeCommand()
                return@flatMap gateway.sendRawUartCommand(command, mac).map {
                    val answer = AnswerParser().parseModeChangedAnswer(it)
                    // Any reply mode other than ADD_TAG_BONDING fails the Single, because an
                    // exception thrown inside map is delivered as onError.
                    if (answer.mode != NrfOperationMode.ADD_TAG_BONDING) {
                        throw IllegalStateException()
                    }
                }
            }
    }

    override fun activateIgnoredButtons(mac: String): Single<Unit> {
        val command = eventCommandFactory.buildActivateIgnoredButtonsModeCommand()
        return gateway.sendSetEvent(
            mac,
            DeviceAddress.CAN_CONTROLLER_STM,
            command.event,
            command.data
        ).map {
            // contentEquals compares array contents, so a reply carrying the same bytes in a
            // different array passes, and any difference fails the Single.
            if (!it.data.contentEquals(command.data)) {
                throw IllegalArgumentException()
            }
        }
    }

    override fun resetSettings(mac: String): Single<Unit> {
        // No checks are added here; the use case's Single is returned as is.
        return settingsResetUseCase.resetSettings(mac)
    }

    override fun activateAlarmButton(mac: String): Single<Unit> {
        return alarmButtonUseCase.getDeviceStatus(mac)
    }

    override fun writeOutsideIndicationButtonState(mac: String): Single<Unit> {
        // findDevice runs when this method is called, before subscription, so anything it throws
        // reaches the caller directly rather than through the returned Single.
        val settingItem = sessionManager.findDevice(mac)
        // Always writes NotLearned for the device's type, then requires the reply to report
        // NotLearned back.
        return gateway.sendSetParamCommand(
            deviceParamCommandFactory.buildWriteOutsideIndicationButtonStateCommand(
                LearnState.NotLearned,
                settingItem.type
            ),
            mac
        ).map {
            val responseLearnStatus = LearnStatus(it)
            if (responseLearnStatus.state != LearnState.NotLearned) {
                throw IllegalArgumentException()
            }
        }
    }

    override fun activateOutsideButtonLearning(mac: String): Single<Unit> {
        val command = eventCommandFactory.buildActivateOutsideIndicationButtonLearningMode()
        return gateway.sendSetEvent(
            mac,
            DeviceAddress.CAN_CONTROLLER_STM,
            command.event,
            command.data
        )
            .map {
                if (!it.data.contentEquals(command.data)) {
                    throw IllegalArgumentException()
                }
            }
    }

    /**
     * Same reply check as the pairing command, but the expected mode is BOOT_BLE.
     */
    override fun activateRadioUpdate(mac: String): Single<Unit> {
        val command: GetSetParamCommand = deviceParamCommandFactory.buildActivateRadioUpdateModeCommand()
        return gateway.sendRawUartCommand(command, mac).map {
            val answer = AnswerParser().parseModeChangedAnswer(it)
            if (answer.mode != NrfOperationMode.BOOT_BLE) {
                throw IllegalStateException()
            }
        }
    }

    override fun readOutsideIndicationButtonState(mac: String): Single<LearnState> {
        val settingItem = sessionManager.findDevice(mac)
        val command = deviceParamCommandFactory.buildReadOutsideIndicationButtonStateCommand(
            settingItem.type
        )
        // The parsed state is emitted without any check, so every learn state reaches the caller,
        // and the caller must interpret it.
        return gateway.sendGetParamCommand(command, mac).map {
            val response = LearnStatus(it)
            response.state
        }
    }

    override fun activatePanicButtonLearning(mac: String): Single<Unit> {
        // Same echo check as the other event commands: the reply data must match the sent data
        // byte for byte.
        val command = eventCommandFactory.buildActivatePanicButtonLearningModeCommand()
        return gateway.sendSetEvent(
            mac,
            DeviceAddress.CAN_CONTROLLER_STM,
            command.event,
            command.data
        ).map {
            if (!it.data.contentEquals(command.data)) {
                throw IllegalArgumentException()
            }
        }
    }

    override fun clearIgnoredButtons(mac: String): Single<Unit> {
        val command = eventCommandFactory.buildClearIgnoredButtonsModeCommand()
        return gateway.sendSetEvent(
            mac,
            DeviceAddress.CAN_CONTROLLER_STM,
            command.event,
            command.data
        ).map {
            if (!it.data.contentEquals(command.data)) {
                throw IllegalArgumentException()
            }
        }
    }

}
