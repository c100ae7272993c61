/*
 * Onboarding kinds, where storeKey is the constant name, so renaming a constant stops its stored
 * keys from being read.
 */
package com.alrorio.author.connect.core.manager.onboarding

enum class OnboardingPresentation {
    MODEM_SIM_PHONE_NUMBER_SAVE_REQUEST,
    BLUETOOTH_DEVICE_SETTINGS_RESTRICTIONS_ONBOARDING;

    val storeKey: String
        get() = this.name
}
