/*
 * Gives the security settings screen short names for its cells and device calls. Each binding
 * extension returns one view of the binding. Each DeviceSettings extension passes its arguments in
 * the same order to one DeviceSettings method and returns that method's Single unchanged, so
 * subscribing, threading and error handling stay with the caller. Switch settings yield
 * OutputState; the two timeout settings yield Int.
 */
package app.settings3

import alarm.protocol.OutputState
import app.databinding.IglaSettingsBinding
import app.databinding.ToolbarRefreshBinding
import app.devicesettings.DeviceSettings
import com.alrorio.author.connect.customviews.CellOptionStatus
import com.alrorio.author.connect.customviews.CellOptionSwitch
import io.reactivex.Single

/**
 * Joins the names the security settings screen uses to the binding's fields and to the
 * [DeviceSettings] calls of each cell.
 */
typealias SecuritySettingsViewModel = DeviceSettingsViewModel

/**
 * Returns the refresh toolbar's own binding rather than a view.
 */
internal val IglaSettingsBinding.toolbar: ToolbarRefreshBinding get() = toolbarView
internal val IglaSettingsBinding.detectingQuarizoWhenDisarming: CellOptionSwitch get() = detectingQuarizoWhenDisarmingSetting
/**
 * A status cell, not a switch; sirenPulseDuration below is the only other one.
 */
internal val IglaSettingsBinding.maxTimeDetectingQuarizo: CellOptionStatus get() = maxTimeDetectingQuarizoWhenDisarmingSetting
internal val IglaSettingsBinding.centralLockWithSecuritySystem: CellOptionSwitch get() = centralLockWithSecuritySystemSetting
internal val IglaSettingsBinding.autoArming: CellOptionSwitch get() = autoArmingSetting
internal val IglaSettingsBinding.alarmLogic: CellOptionSwitch get() = alarmLogicSetting
internal val IglaSettingsBinding.sirenInfoSignals: CellOptionSwitch get() = sirenInfoSignalsSetting
internal val IglaSettingsBinding.sirenPulseDuration: CellOptionStatus get() = sirenPulseDurationSetting
internal val IglaSettingsBinding.accelInAlarmLogic: CellOptionSwitch get() = accelInAlarmLogicSetting

// Tag detection while disarming.
internal fun DeviceSettings.getInitialState(deviceId: String): Single<OutputState> = getSlOffTagDetect(deviceId)
/**
 * enabled comes first and deviceId second, as in every setter below; the Single emits whatever
 * OutputState the device call emits.
 */
internal fun DeviceSettings.setInitialState(enabled: Boolean, deviceId: String): Single<OutputState> =
    setSlOffTagDetect(enabled, deviceId)

// Maximum tag detection time, in seconds.
internal fun DeviceSettings.getBrightness(deviceId: String): Single<Int> = getTagDetectTimeout(deviceId)
/**
 * seconds is passed on unchecked; any range limit lies in setTagDetectTimeout.
 */
internal fun DeviceSettings.setBrightness(seconds: Int, deviceId: String): Single<Int> =
    setTagDetectTimeout(seconds, deviceId)

// Central lock together with the security system.
internal fun DeviceSettings.getModeState(deviceId: String): Single<OutputState> = getArmDisarmControl(deviceId)
internal fun DeviceSettings.setModeState(enabled: Boolean, deviceId: String): Single<OutputState> =
    setArmDisarmControl(enabled, deviceId)

// Automatic re-arming.
internal fun DeviceSettings.getSensorState(deviceId: String): Single<OutputState> = getAutoRearm(deviceId)
internal fun DeviceSettings.setSensorState(enabled: Boolean, deviceId: String): Single<OutputState> =
    setAutoRearm(enabled, deviceId)

// Alarm logic.
internal fun DeviceSettings.getThresholdState(deviceId: String): Single<OutputState> = getSignalizationLogic(deviceId)
internal fun DeviceSettings.setThresholdState(enabled: Boolean, deviceId: String): Single<OutputState> =
    setSignalizationLogic(enabled, deviceId)

// Siren information signals.
internal fun DeviceSettings.getToggleState(deviceId: String): Single<OutputState> = getSirenInfoSignals(deviceId)
internal fun DeviceSettings.setToggleState(enabled: Boolean, deviceId: String): Single<OutputState> =
    setSirenInfoSignals(enabled, deviceId)

// Siren pulse duration.
internal fun DeviceSettings.getVolume(deviceId: String): Single<Int> = getSirenBeepTimeout(deviceId)
/**
 * value is passed through without conversion; the Single emits the Int the device call returns.
 */
internal fun DeviceSettings.setVolume(value: Int, deviceId: String): Single<Int> = setSirenBeepTimeout(value, deviceId)

// Accelerometer in the alarm logic.
internal fun DeviceSettings.getPowerState(deviceId: String): Single<OutputState> = getGyroAlarmProcessing(deviceId)
internal fun DeviceSettings.setPowerState(enabled: Boolean, deviceId: String): Single<OutputState> =
    setGyroAlarmProcessing(enabled, deviceId)

// The maximum-time slider keeps its value as the raw value.
internal var app.devicesettings.BrightnessSlider.selectedValue: Float?
    get() = getRawValue()
    set(value) = setValue(value)
