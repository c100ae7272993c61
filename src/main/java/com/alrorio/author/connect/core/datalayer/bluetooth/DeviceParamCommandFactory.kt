/*
 * Turns a device type and a setting into the command object that carries that setting, so the
 * choice of command format lives in one place. Most builders fix a destination controller and a
 * ParameterId and pass them to buildCommonCommandForDevice, which asks defineApiRevisionForDevice
 * for the revision and creates the legacy or IGLA_X variant. Motion, tilt, strong punch and weak
 * punch also choose the destination by revision before delegating. The builders with no device
 * argument always return one fixed shape: an NRF mode change, or an IGLA_X command aimed at the
 * BLE controller. The factory keeps no state, so its methods can be called in any order and from
 * any caller.
 */
package com.alrorio.author.connect.core.datalayer.bluetooth

import alarm.protocol.CommandGroup
import alarm.protocol.DeviceAddress
import alarm.protocol.LearnStatus
import alarm.protocol.NrfCommandId
import alarm.protocol.ParameterId
import bluetooth.DeviceType

class DeviceParamCommandFactory {

    /**
     * Only IGLA_X maps to the IGLA_X revision. Every other DeviceType, including any added to the
     * enum later, falls through to LEGACY.
     */
    private fun defineApiRevisionForDevice(device: DeviceType): ParamCommandRevision = when(device) {
        DeviceType.IGLA_X -> ParamCommandRevision.IGLA_X
        else -> ParamCommandRevision.LEGACY
    }

    /**
     * Sends to the CAN controller for every device type. Only the command class changes with the
     * revision, and data is passed through unchanged, including null.
     */
    fun buildAccelerometerCommandForDevice(
        device: DeviceType,
        data: ByteArray? = null
    ): GetSetParamCommand {
        return buildCommonCommandForDevice(
            device,
            DeviceAddress.CAN_CONTROLLER_STM,
            ParameterId.ACCELEROMETER,
            data
        )
    }

    fun buildActivateBlockAfterEngineStopLogicCommand(
        device: DeviceType,
        data: ByteArray? = null,
    ): GetSetParamCommand {
        return buildCommonCommandForDevice(
            device,
            DeviceAddress.CAN_CONTROLLER_STM,
            ParameterId.ESB_AFTER_EB_OPT,
            data
        )
    }

    /**
     * Takes no device, so the same mode-change command, with ADD_TAG_BONDING, is returned
     * whichever device is connected.
     */
    fun buildActivateQuarizoPairingModeCommand(): GetSetParamCommand {
        return NrfModeChangeCommand(NrfOperationMode.ADD_TAG_BONDING)
    }

    /**
     * Same format for every device type, as with the quarizo pairing mode command.
     */
    fun buildActivateRadioUpdateModeCommand(): GetSetParamCommand {
        return NrfModeChangeCommand(NrfOperationMode.BOOT_BLE)
    }

    fun buildAlarmButtonCommand(device: DeviceType, data: ByteArray? = null): GetSetParamCommand {
        return buildCommonCommandForDevice(
            device,
            DeviceAddress.CAN_CONTROLLER_STM,
            ParameterId.ALARM_BUTTON,
            data
        )
    }

    fun buildAntiCarJackExitModeCommand(device: DeviceType, data: ByteArray? = null): GetSetParamCommand {
        return buildCommonCommandForDevice(
            device,
            DeviceAddress.CAN_CONTROLLER_STM,
            ParameterId.AHJ_EXIT_MODE,
            data
        )
    }

    fun buildAntiCarJackModeCommand(device: DeviceType, data: ByteArray? = null): GetSetParamCommand {
        return buildCommonCommandForDevice(
            device,
            DeviceAddress.CAN_CONTROLLER_STM,
            ParameterId.ANTI_ROBBERY,
            data
        )
    }

    fun buildAutostartControlByKeySettingCommand(
        device: DeviceType,
        data: ByteArray? = null
    ): GetSetParamCommand {
        return buildCommonCommandForDevice(
            device,
            DeviceAddress.CAN_CONTROLLER_STM,
            ParameterId.AUTOSTART_CONTROL_VIA_STANDARD_KEY,
            data
        )
    }

    fun buildAutostartDurationSettingCommand(device: DeviceType, data: ByteArray? = null): GetSetParamCommand {
        return buildCommonCommandForDevice(
            device,
            DeviceAddress.CAN_CONTROLLER_STM,
            ParameterId.AUTOSTART_DURATION,
            data
        )
    }

    fun buildAutostartEndingModeSettingCommand(device: DeviceType, data: ByteArray? = null): GetSetParamCommand {
        return buildCommonCommandForDevice(
            device,
            DeviceAddress.CAN_CONTROLLER_STM,
            ParameterId.AUTOSTART_ENDING_MODE,
            data
        )
    }

    fun buildAutostartEngineTypeCommand(device: DeviceType, data: ByteArray? = null): GetSetParamCommand {
        return buildCommonCommandForDevice(
            device,
            DeviceAddress.CAN_CONTROLLER_STM,
            ParameterId.AZ_ENGINE_TYPE,
            data
        )
    }

    fun buildAutostartTurboTimerDurationCommand(
        device: DeviceType,
        data: ByteArray? = null
    ): GetSetParamCommand {
        return buildCommonCommandForDevice(
            device,
            DeviceAddress.CAN_CONTROLLER_STM,
            ParameterId.AZ_TURBOTIMER,
            data
        )
    }

    /**
     * Every device-aware builder ends here. For example, device IGLA_X with parameter
     * ACCELEROMETER gives an IglaXGetParamCommand to CAN_CONTROLLER_STM. Any other device gives a
     * LegacyGetParamCommand with the same destination, code and data. The parameter enum is
     * reduced to its code as a UShort before it is stored.
     */
    fun buildCommonCommandForDevice(
        device: DeviceType,
        destination: DeviceAddress,
        parameter: ParameterId,
        data: ByteArray? = null
    ): GetSetParamCommand {
        val revision = defineApiRevisionForDevice(device)
        // The when is an expression with no else, so it must cover every ParamCommandRevision.
        // Adding a revision will not compile until a branch is added here and in
        // buildCommonGetStatusCommand.
        return when(revision) {
            ParamCommandRevision.LEGACY -> LegacyGetParamCommand(
                destination = destination,
                parameter = parameter.code.toUShort(),
                data = data
            )
            ParamCommandRevision.IGLA_X -> IglaXGetParamCommand(
                destination = destination,
                parameter = parameter.code.toUShort(),
                data = data
            )
        }
    }

    /**
     * Mirrors buildCommonCommandForDevice but builds status commands. These take only a
     * destination and a parameter code, with no data payload.
     */
    fun buildCommonGetStatusCommand(
        device: DeviceType,
        destination: DeviceAddress,
        parameter: ParameterId
    ): GetSetParamCommand {
        val revision = defineApiRevisionForDevice(device)
        return when(revision) {
            ParamCommandRevision.LEGACY -> LegacyGetStatusCommand(
                destination,
                parameter.code.toUShort()
            )
            ParamCommandRevision.IGLA_X -> IglaXGetStatusCommand(
                destination,
                parameter.code.toUShort()
            )
        }
    }

    /**
     * Ignores the device type. It always builds an IGLA_X status command to the BLE controller for
     * ADDITIONAL_OPTION, and it sets the NRF command group explicitly.
     */
    fun buildConnectedKeyfobsInfo(): GetSetParamCommand {
        return IglaXGetStatusCommand(
            destination = DeviceAddress.BLE_CONTROLLER_NRF,
            parameter = ParameterId.ADDITIONAL_OPTION.code.toUShort(),
            groupId = CommandGroup.CMD_GROUP_ID_NRF
        )
    }

    fun buildEngineBlockCommand(device: DeviceType, data: ByteArray? = null): GetSetParamCommand {
        return buildCommonCommandForDevice(
            device,
            DeviceAddress.CAN_CONTROLLER_STM,
            ParameterId.ENGINE_START_TABOO,
            data
        )
    }

    fun buildEngineStartVoltageSettingCommand(device: DeviceType, data: ByteArray? = null): GetSetParamCommand {
        return buildCommonCommandForDevice(
            device,
            DeviceAddress.CAN_CONTROLLER_STM,
            ParameterId.AZ_U_MIN,
            data
        )
    }

    fun buildFactoryImmoBlockLogicCommand(
        device: DeviceType,
        data: ByteArray? = null
    ): GetSetParamCommand {
        return buildCommonCommandForDevice(
            device,
            DeviceAddress.CAN_CONTROLLER_STM,
            ParameterId.IMMO_ADDITIONAL_BLOCK,
            data
        )
    }

    fun buildImmoAuthModeCommand(device: DeviceType, data: ByteArray? = null): GetSetParamCommand {
        return buildCommonCommandForDevice(
            device,
            DeviceAddress.CAN_CONTROLLER_STM,
            ParameterId.IMMO_SYSTEM_AUTH_MODE,
            data
        )
    }

    /**
     * Ignores the device type and builds an IGLA_X run-command request whose parameter is the code
     * of CMD_NRF_ID_REMOVE_ALL_TAGS, not a ParameterId.
     */
    fun buildQuarizoPairingModeCommand(): GetSetParamCommand {
        return IglaXRunCommandRequestCommand(
            destination = DeviceAddress.BLE_CONTROLLER_NRF,
            parameter = NrfCommandId.CMD_NRF_ID_REMOVE_ALL_TAGS.code.toUShort()
        )
    }

    fun buildKeylessAuthModeCommand(device: DeviceType, data:ByteArray? = null): GetSetParamCommand {
        return buildCommonCommandForDevice(
            device,
            DeviceAddress.CAN_CONTROLLER_STM,
            ParameterId.KEYLESS_AUTHORIZATION_TYPE,
            data
        )
    }

    fun buildLockBySpeedCommand(device: DeviceType, data:ByteArray? = null): GetSetParamCommand {
        return buildCommonCommandForDevice(
            device,
            DeviceAddress.CAN_CONTROLLER_STM,
            ParameterId.LOCK_BY_SPEED,
            data
        )
    }

    fun buildMotionCommandForDevice(
        device: DeviceType,
        data: ByteArray? = null
    ): GetSetParamCommand {
        // The revision is worked out here to choose the address and again inside
        // buildCommonCommandForDevice. Both calls use the same device, so the address and the
        // command class always agree.
        val revision = defineApiRevisionForDevice(device)
        // Legacy devices handle motion settings on the BLE controller
        val address = when(revision) {
            ParamCommandRevision.LEGACY -> DeviceAddress.BLE_CONTROLLER_NRF
            ParamCommandRevision.IGLA_X -> DeviceAddress.CAN_CONTROLLER_STM
        }
        // For IGLA_X this yields an IglaXGetParamCommand to CAN_CONTROLLER_STM. For any other
        // device it yields a LegacyGetParamCommand to BLE_CONTROLLER_NRF.
        return buildCommonCommandForDevice(
            device,
            address,
            ParameterId.MOTION,
            data
        )
    }

    /**
     * Uses the same FIRMWARE_VERSION parameter as buildStmVersionGetCommandForDevice. Only the
     * destination, here BLE_CONTROLLER_NRF, decides which controller's version is asked for.
     */
    fun buildNrfVersionGetCommandForDevice(
        device: DeviceType
    ): GetSetParamCommand {
        return buildCommonCommandForDevice(
            device,
            DeviceAddress.BLE_CONTROLLER_NRF,
            ParameterId.FIRMWARE_VERSION
        )
    }

    /**
     * Passes no data, so the default null reaches the command. The write counterpart,
     * buildWriteOutsideIndicationButtonStateCommand, supplies a one-byte payload for the same
     * parameter.
     */
    fun buildReadOutsideIndicationButtonStateCommand(device: DeviceType): GetSetParamCommand {
        return buildCommonCommandForDevice(
            device,
            DeviceAddress.CAN_CONTROLLER_STM,
            ParameterId.USER_WARNING_BTN
        )
    }

    fun buildSecurityAccelerometerProcessingLogicCommand(
        device: DeviceType,
        data: ByteArray? = null
    ): GetSetParamCommand {
        return buildCommonCommandForDevice(
            device,
            DeviceAddress.CAN_CONTROLLER_STM,
            ParameterId.GYRO_ALARM_PROCESSING,
            data
        )
    }

    fun buildServiceModeStateCommand(device: DeviceType, data: ByteArray? = null): GetSetParamCommand {
        return buildCommonCommandForDevice(
            device,
            DeviceAddress.CAN_CONTROLLER_STM,
            ParameterId.SERVICE_MODE,
            data
        )
    }

    /**
     * Goes to the BLE controller on every revision, unlike motion or tilt, where only legacy
     * devices use that address.
     */
    fun buildSmartPhonePairingModeCommand(device: DeviceType, data: ByteArray? = null): GetSetParamCommand {
        return buildCommonCommandForDevice(
            device,
            DeviceAddress.BLE_CONTROLLER_NRF,
            ParameterId.SMARTPHONE_REGISTER_MODE,
            data
        )
    }

    fun buildStartStopSystemCommand(device: DeviceType, data: ByteArray? = null): GetSetParamCommand {
       return buildCommonCommandForDevice(
            device,
            DeviceAddress.CAN_CONTROLLER_STM,
            ParameterId.START_STOP_SYSTEM,
            data
        )
    }

    /**
     * Same parameter as the NRF version request, but sent to CAN_CONTROLLER_STM.
     */
    fun buildStmVersionGetCommandForDevice(
        device: DeviceType
    ): GetSetParamCommand {
        return buildCommonCommandForDevice(
            device,
            DeviceAddress.CAN_CONTROLLER_STM,
            ParameterId.FIRMWARE_VERSION
        )
    }

    fun buildStrongPunchCommandForDevice(
        device: DeviceType,
        data: ByteArray? = null
    ): GetSetParamCommand {
        val revision = defineApiRevisionForDevice(device)
        // Same revision-to-address mapping as motion: legacy devices use BLE_CONTROLLER_NRF and
        // IGLA_X uses CAN_CONTROLLER_STM.
        val address = when(revision) {
            ParamCommandRevision.LEGACY -> DeviceAddress.BLE_CONTROLLER_NRF
            ParamCommandRevision.IGLA_X -> DeviceAddress.CAN_CONTROLLER_STM
        }
        return buildCommonCommandForDevice(
            device,
            address,
            ParameterId.STRONG_PUNCH,
            data
        )
    }

    fun buildTiltCommandForDevice(
        device: DeviceType,
        data: ByteArray? = null
    ): GetSetParamCommand {
        val revision = defineApiRevisionForDevice(device)
        // Same address mapping as motion and strong punch. Keep these four builders in step if the
        // mapping changes.
        val address = when(revision) {
            ParamCommandRevision.LEGACY -> DeviceAddress.BLE_CONTROLLER_NRF
            ParamCommandRevision.IGLA_X -> DeviceAddress.CAN_CONTROLLER_STM
        }
        return buildCommonCommandForDevice(
            device,
            address,
            ParameterId.TILT,
            data
        )
    }

    fun buildUnlockByIgnitionCommand(
        device: DeviceType,
        data: ByteArray? = null
    ): GetSetParamCommand {
        return buildCommonCommandForDevice(
            device,
            DeviceAddress.CAN_CONTROLLER_STM,
            ParameterId.UNLOCK_BY_IGNITION,
            data
        )
    }

    fun buildWeakPunchCommandForDevice(
        device: DeviceType,
        data: ByteArray? = null
    ): GetSetParamCommand {
        val revision = defineApiRevisionForDevice(device)
        // Same address mapping as the other motion-sensor builders. The revision is computed again
        // downstream, so the address and command class match.
        val address = when(revision) {
            ParamCommandRevision.LEGACY -> DeviceAddress.BLE_CONTROLLER_NRF
            ParamCommandRevision.IGLA_X -> DeviceAddress.CAN_CONTROLLER_STM
        }
        return buildCommonCommandForDevice(
            device,
            address,
            ParameterId.WEAK_PUNCH,
            data
        )
    }

    /**
     * Unlike the other builders, the state comes first and the device second. Named arguments help
     * avoid swapping them.
     */
    fun buildWriteOutsideIndicationButtonStateCommand(
        state: LearnStatus.LearnState,
        device: DeviceType
    ): GetSetParamCommand {
        // The payload is always exactly one byte, the state's code, so this builder never sends
        // null data.
        return buildCommonCommandForDevice(
            device,
            DeviceAddress.CAN_CONTROLLER_STM,
            ParameterId.USER_WARNING_BTN,
            byteArrayOf(state.code)
        )
    }
}
