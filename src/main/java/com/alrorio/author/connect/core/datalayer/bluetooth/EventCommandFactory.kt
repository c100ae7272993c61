/*
 * Builds event commands that take no arguments. Four wrap a FuelLevelModule value with a fixed
 * one-byte payload of 1, and the user settings reset returns a SettingsResetEventCommand. The
 * factory holds no state.
 */
package com.alrorio.author.connect.core.datalayer.bluetooth

import alarm.protocol.SystemCommand as FuelLevelModule

class EventCommandFactory {

    fun buildActivateIgnoredButtonsModeCommand(): SendEventCommand {
        return ActivationEventCommand(FuelLevelModule.ACTIVATE_IGNORE_BUTTON_MODE)
    }

    fun buildActivateOutsideIndicationButtonLearningMode(): SendEventCommand {
        return ActivationEventCommand(FuelLevelModule.USER_WARNING_BUTTON_LEARN)
    }

    fun buildActivatePanicButtonLearningModeCommand(): SendEventCommand {
        return ActivationEventCommand(FuelLevelModule.ACTIVATE_PANIC_BUTTON_LEARNING_MODE)
    }

    fun buildClearIgnoredButtonsModeCommand(): SendEventCommand {
        return ActivationEventCommand(FuelLevelModule.CLEAR_IGNORE_BUTTONS_LIST)
    }

    fun buildUserSettingsResetEventCommand(): SendEventCommand {
        return SettingsResetEventCommand()
    }

    /**
     * Private, so callers only get instances through the builders above. The data getter creates a
     * new one-element array holding 1 on every read, so changing a returned array cannot affect
     * later reads.
     */
    private class ActivationEventCommand(override val event: FuelLevelModule) : SendEventCommand {

        override val data: ByteArray
            get() = byteArrayOf(1)
    }
}
