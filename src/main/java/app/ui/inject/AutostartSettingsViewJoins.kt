/*
 * Lets the autostart settings screen reach binding rows, option rows, OptionState and
 * RemoteStartAlgorithm by the names it uses. Each forwards to an existing member. The only one
 * with logic, setDisplayedTimeUnits, toggles the hours, minutes and seconds digit and title views
 * of a DigitsView.
 */
package app.ui.inject

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.databinding.AutostartSettingsBinding
import app.device5.OptionState
import app.ui.view.setVisible
import com.alrorio.author.connect.R
import com.alrorio.author.connect.customviews.CellOptionStatus
import com.alrorio.author.connect.customviews.CellOptionSwitch
import com.alrorio.author.connect.customviews.DigitsView
import remotestart.RemoteStartAlgorithm

/*
 * Names AutostartSettingsFragment uses for members that exist under other names.
 */

/** The additional option (immobilizer block logic) row. */
val AutostartSettingsBinding.extraOptionButton: CellOptionSwitch get() = extraOptionSwitch

/** The comfort function row. */
val AutostartSettingsBinding.comfortOptionButton: CellOptionSwitch get() = comfortSwitch

fun CellOptionSwitch.bindState(state: OptionState) = setState(state)

/** The row's value text. */
fun CellOptionStatus.getValueView(): AppCompatTextView = subtitle

/**
 * Builds the state from a Boolean through the companion's fromBoolean.
 */
fun OptionState.OptionStateCompanion.of(value: Boolean) = fromBoolean(value)

val RemoteStartAlgorithm.titleRes: Int get() = labelRes

/** Shows only the given units' digits and titles. */
fun DigitsView.setDisplayedTimeUnits(timeUnits: Set<DigitsView.TimeUnit>) {
    fun show(unitId: Int, titleId: Int, unit: DigitsView.TimeUnit) {
        // A view id that is not found is skipped by the safe call. Example: passing {HOURS,
        // MINUTES} hides the seconds digits and title and shows the other two pairs.
        findViewById<View>(unitId)?.setVisible(timeUnits.contains(unit))
        findViewById<View>(titleId)?.setVisible(timeUnits.contains(unit))
    }
    show(R.id.hours_unit_view, R.id.hours_title, DigitsView.TimeUnit.HOURS)
    show(R.id.minutes_unit_view, R.id.minutes_title, DigitsView.TimeUnit.MINUTES)
    show(R.id.seconds_unit_view, R.id.seconds_title, DigitsView.TimeUnit.SECONDS)
}
