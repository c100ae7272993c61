/*
 * Shows and edits autostart temperature settings: an on/off switch, a temperature, a duration in
 * minutes and an interval in hours. The settings come from the arguments set by newInstance; on
 * re-creation, the copy saved in onSaveInstanceState under the same key replaces them. The host
 * context must implement AutostartTemperatureListener, and toggling the switch reports a modified
 * copy to it. Each value row opens a SeekBarDialogFragment as a child fragment, and showSettings
 * lets the host push new settings and refresh the rows.
 */
package com.alrorio.author.connect.views.alarms

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.BindingFragment
import com.alrorio.author.connect.core.rest.v1.AutostartTemperatureSettings
import app.databinding.AutostartTemperatureSettingsBinding

class AutostartTemperatureFragment : BindingFragment<AutostartTemperatureSettingsBinding>() {

    /**
     * Assigned in onAttach; a host that does not implement the interface makes that cast throw
     * ClassCastException.
     */
    private var listener: AutostartTemperatureListener? = null
    /**
     * Must be assigned in onCreate before onViewCreated reads it, or access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var settings: AutostartTemperatureSettings

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup?, savedState: Bundle?) =
        AutostartTemperatureSettingsBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        binding.autostartTemperatureSwitch.apply {
            setup(R.string.autostart_temperature_settings_activation_title, settings.enabled) {
                // Only reports the new copy; the local settings field is not changed here, so it
                // stays stale until the host calls showSettings.
                val newSettings = settings.copy(enabled = it)
                listener?.onSettingsChanged(newSettings)
            }
        }

        val temperatureText = context?.getString(R.string.autostart_temperature_value_title).orEmpty()
        binding.autostartTemperatureView.apply {
            setTitleAndValue(temperatureText, settings.temperature.toString())
            setOnClickListener { showTemperatureDialog(view) }
        }

        val durationText = context?.getString(R.string.autostart_temperature_duration_title).orEmpty()
        // The count is passed twice: once to pick the locale's plural form and once to fill the
        // placeholder, so a duration of 30 shows a text containing 30.
        val minutesText = resources.getQuantityString(R.plurals.minutes, settings.duration, settings.duration)
        binding.autostartTemperatureDurationView.apply {
            setTitleAndValue(durationText, minutesText)
            setOnClickListener { showDurationDialog(view) }
        }

        val intervalText = context?.getString(R.string.autostart_temperature_interval_title).orEmpty()
        val hoursText = resources.getQuantityString(R.plurals.hours, settings.interval.hours, settings.interval.hours)
        binding.autostartTemperatureIntervalView.apply {
            setTitleAndValue(intervalText, hoursText)
            setOnClickListener { showIntervalDialog(view) }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as AutostartTemperatureListener
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The typed getParcelable overload exists only from API 33 on.
        settings = arguments?.let { args ->
            if (Build.VERSION.SDK_INT >= 33) {
                args.getParcelable("BUNDLE_ARG_KEY", AutostartTemperatureSettings::class.java)
            } else {
                // The as? cast turns a parcelable of another type into null, which then reaches
                // the throw.
                args.getParcelable<Parcelable>("BUNDLE_ARG_KEY") as? AutostartTemperatureSettings
            }
        } ?: throw IllegalArgumentException("Required value was null.")
        // When saved state exists, it overrides the arguments, because it holds the latest
        // settings, including those pushed through showSettings.
        bundle?.let { savedSettings ->
            settings = (if (Build.VERSION.SDK_INT >= 33) {
                savedSettings.getParcelable("BUNDLE_ARG_KEY", AutostartTemperatureSettings::class.java)
            } else {
                savedSettings.getParcelable<Parcelable>("BUNDLE_ARG_KEY") as? AutostartTemperatureSettings
            }) ?: throw IllegalArgumentException("Required value was null.")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Uses the same key as the arguments, so onCreate reads both sources the same way.
        outState.putParcelable("BUNDLE_ARG_KEY", settings)
    }

    fun showSettings(temperatureSettings: AutostartTemperatureSettings) {
        // Replaces the stored copy, so it is what gets saved and what later dialogs start from.
        settings = temperatureSettings
        binding.apply {
            autostartTemperatureDurationView.setValue(
                resources.getQuantityString(R.plurals.minutes, settings.duration, settings.duration)
            )
            autostartTemperatureIntervalView.setValue(
                resources.getQuantityString(R.plurals.hours, settings.interval.hours, settings.interval.hours)
            )
            autostartTemperatureView.setValue(settings.temperature.toString())
            // Only the row values and the switch state are updated; the titles set in
            // onViewCreated stay as they are.
            autostartTemperatureSwitch.setOn(temperatureSettings.enabled)
        }
    }

    // Dialog arguments: title, subtitle, current value, maximum, minimum, then fixed dialog options.
    private fun showTemperatureDialog(view: View) {
        // Following the order described above, the temperature dialog spans -40 to 0 and starts at
        // the current value.
        val dialog = SeekBarDialogFragment.newInstance(
            getString(R.string.autostart_temperature_celsius_dialog_title),
            getString(R.string.autostart_temperature_celsius_dialog_subtitle),
            settings.temperature.value,
            0,
            -40,
            1,
            0,
            false
        )
        // The tag identifies this dialog within the child fragment manager.
        dialog.show(childFragmentManager, "AUTOSTART TEMPERATURE CELSIUS")
    }

    private fun showDurationDialog(view: View) {
        // The duration dialog spans 20 to 60 minutes.
        val dialog = SeekBarDialogFragment.newInstance(
            getString(R.string.autostart_temperature_duration_dialog_title),
            getString(R.string.autostart_temperature_duration_dialog_subtitle),
            settings.duration,
            60,
            20,
            1,
            0,
            false
        )
        dialog.show(childFragmentManager, "AUTOSTART TEMPERATURE DURATION")
    }

    private fun showIntervalDialog(view: View) {
        // The interval dialog spans 0 to 12 hours.
        val dialog = SeekBarDialogFragment.newInstance(
            getString(R.string.autostart_temperature_interval_dialog_title),
            getString(R.string.autostart_temperature_interval_dialog_subtitle),
            settings.interval.hours,
            12,
            0,
            1,
            0,
            false
        )
        dialog.show(childFragmentManager, "AUTOSTART TEMPERATURE PERIOD")
    }
    
    /**
     * The host must implement this interface; here it is called only when the switch is toggled.
     */
    interface AutostartTemperatureListener {
        fun onSettingsChanged(settings: AutostartTemperatureSettings)
    }

    companion object {
        fun newInstance(temperatureSettings: AutostartTemperatureSettings): AutostartTemperatureFragment {
            return AutostartTemperatureFragment().apply {
                // Storing the settings in the arguments keeps them across re-creation; onCreate
                // throws if they are absent.
                arguments = Bundle().apply {
                    putParcelable("BUNDLE_ARG_KEY", temperatureSettings)
                }
            }
        }
    }
}
