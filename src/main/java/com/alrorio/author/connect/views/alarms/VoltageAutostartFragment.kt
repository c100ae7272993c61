package com.alrorio.author.connect.views.alarms

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import app.helpers.addTableHeader
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.rest.v1.VoltageAutostart
import com.alrorio.author.connect.views.customview.cells.TitleValueSettingLayout
import com.alrorio.author.connect.views.customview.cells.ToggleSettingLayout

/**
 * The low battery start section: on/off, the voltage that starts the engine, how long it runs and
 * how often the voltage is checked. Every change goes to the host activity as a whole
 * VoltageAutostart; the section shows the new value only when the host passes it back through
 * updateAutostart, and goes back to the last one through refresh.
 */
class VoltageAutostartFragment : Fragment() {

    interface AutostartListener {
        fun onAutostartChanged(voltageAutostart: VoltageAutostart)
    }

    private var listener: AutostartListener? = null

    private lateinit var autostart: VoltageAutostart

    /** Set while the views are filled from code, so the switch does not report it as a change. */
    private var showing = false

    private val headerId = View.generateViewId()
    private val switchId = View.generateViewId()
    private val voltageId = View.generateViewId()
    private val durationId = View.generateViewId()
    private val intervalId = View.generateViewId()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as AutostartListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        autostart = requireNotNull(
            readAutostart(savedInstanceState) ?: readAutostart(arguments)
        )
    }

    private fun readAutostart(bundle: Bundle?): VoltageAutostart? = bundle?.let {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            it.getParcelable(ARG_KEY, VoltageAutostart::class.java)
        } else {
            @Suppress("DEPRECATION")
            it.getParcelable<Parcelable>(ARG_KEY) as? VoltageAutostart
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            addTableHeader(headerId) { getString(R.string.autostart_voltage_title) }
            addView(ToggleSettingLayout(context).apply { id = switchId })
            addView(TitleValueSettingLayout(context).apply {
                id = voltageId
                setOnClickListener { showVoltageDialog() }
            })
            addView(TitleValueSettingLayout(context).apply {
                id = durationId
                setOnClickListener { showDurationDialog() }
            })
            addView(TitleValueSettingLayout(context).apply {
                id = intervalId
                setOnClickListener { showIntervalDialog() }
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showAutostart()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(ARG_KEY, autostart)
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    /** Shows the settings the server confirmed. */
    fun updateAutostart(voltageAutostart: VoltageAutostart) {
        autostart = voltageAutostart
        if (view != null) showAutostart()
    }

    /** Shows the last confirmed settings again, undoing a change the server refused. */
    fun refresh() {
        if (view != null) showAutostart()
    }

    private fun showAutostart() {
        val root = requireView()
        showing = true
        root.findViewById<ToggleSettingLayout>(switchId).bind(
            R.string.autostart_voltage_activation_title,
            autostart.enabled
        ) { enabled ->
            if (!showing) listener?.onAutostartChanged(autostart.copy(enabled = enabled))
        }
        root.findViewById<TitleValueSettingLayout>(voltageId).setTitleAndValue(
            getString(R.string.autostart_voltage_value_title),
            getString(R.string.autostart_voltage_value, autostart.voltage.value)
        )
        root.findViewById<TitleValueSettingLayout>(durationId).setTitleAndValue(
            getString(R.string.how_long),
            resources.getQuantityString(R.plurals.minutes, autostart.duration, autostart.duration)
        )
        root.findViewById<TitleValueSettingLayout>(intervalId).setTitleAndValue(
            getString(R.string.autostart_voltage_interval_title),
            resources.getQuantityString(R.plurals.hours, autostart.interval.hours, autostart.interval.hours)
        )
        showing = false
    }

    // The picked values reach the activity with the dialog's tag, which names the field.

    /** The voltage is picked in tenths of a volt, from 11.0 to 12.5 V. */
    private fun showVoltageDialog() {
        SeekBarDialogFragment.newInstance(
            getString(R.string.autostart_voltage_dialog_title),
            getString(R.string.autostart_voltage_value_dialog_subtitle),
            Math.round(autostart.voltage.value * 10).toInt(),
            125,
            110,
            1,
            0,
            true
        ).show(childFragmentManager, "Voltage")
    }

    /** The run time is picked in minutes, from 10 to 60 in steps of 5. */
    private fun showDurationDialog() {
        SeekBarDialogFragment.newInstance(
            getString(R.string.autostart_voltage_dialog_title),
            getString(R.string.autostart_voltage_duration_dialog_subtitle),
            autostart.duration,
            60,
            10,
            5,
            0,
            false
        ).show(childFragmentManager, "VoltageDuration")
    }

    /** The check interval is picked in hours, from 1 to 12. */
    private fun showIntervalDialog() {
        SeekBarDialogFragment.newInstance(
            getString(R.string.autostart_voltage_dialog_title),
            getString(R.string.autostart_voltage_interval_dialog_subtitle),
            autostart.interval.hours,
            12,
            1,
            1,
            0,
            false
        ).show(childFragmentManager, "VoltagePeriod")
    }

    companion object {
        private const val ARG_KEY = "ARG_KEY"

        fun newInstance(voltageAutostart: VoltageAutostart): VoltageAutostartFragment =
            VoltageAutostartFragment().apply {
                arguments = Bundle().apply { putParcelable(ARG_KEY, voltageAutostart) }
            }
    }
}
