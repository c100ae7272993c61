/*
 * Gives the tracking settings binding and TrackingViewModel the property names the screen's code
 * uses. Each is a getter over an existing member, and one function wraps DigitsView's
 * displayedTimeUnits setter.
 */
package app.tracking

import app.databinding.ToolbarRefreshBinding
import app.databinding.TrackingIglaXSettingsBinding
import com.alrorio.author.connect.customviews.CellOptionStatus
import com.alrorio.author.connect.customviews.CellOptionSwitch
import com.alrorio.author.connect.customviews.DigitsView

/**
 * The names the tracking settings screen uses for the views of its binding and for the view
 * model's support flags, each pointing at the existing member.
 */
val TrackingIglaXSettingsBinding.toolbarLayout: ToolbarRefreshBinding
    get() = toolbarView

/**
 * Ignition off maps to a DigitsView and ignition on to a CellOptionStatus row, so the two
 * durations are edited differently.
 */
val TrackingIglaXSettingsBinding.coordinateUpdateTimeOffDuration: DigitsView
    get() = ignOffCoordinateUpdateSetting

val TrackingIglaXSettingsBinding.coordinateUpdateTimeOnDuration: CellOptionStatus
    get() = ignOnCoordinateUpdateSetting

val TrackingIglaXSettingsBinding.roamingCellOption: CellOptionSwitch
    get() = roamingConnectionSetting

/**
 * Calls the view model's method on every read; nothing is cached.
 */
val TrackingViewModel.isSupported: Boolean
    get() = isSupported()

val TrackingViewModel.isSmartModeEnabled: Boolean
    get() = isSmartModeEnabled()

fun DigitsView.setDisplayedTimeUnits(units: Set<DigitsView.TimeUnit>) {
    displayedTimeUnits = units
}
