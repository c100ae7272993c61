/*
 * Shows periodic clock settings as rows built in code and reports on/off changes to the host
 * activity. The list arrives through newInstance arguments or, after recreation, from saved state
 * in onCreate. onCreateView makes an empty vertical container, and onStart fills it through
 * rebuildRows, which clears it and adds a header and one RelativeLayout row per clock. Tapping the
 * period or duration text opens a SeekBarDialogFragment in the child fragment manager, and its
 * answer goes to the activity, not to this fragment. New values reach the screen only through
 * setPeriodicClocks or refresh, which rebuild all rows and so need the view to exist.
 */
package com.alrorio.author.connect.views.alarms

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.RelativeLayout.ALIGN_BOTTOM
import android.widget.RelativeLayout.ALIGN_PARENT_END
import android.widget.RelativeLayout.ALIGN_PARENT_START
import android.widget.RelativeLayout.ALIGN_PARENT_TOP
import android.widget.RelativeLayout.ALIGN_TOP
import android.widget.RelativeLayout.BELOW
import android.widget.RelativeLayout.START_OF
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.rest.v1.PeriodicClock
import helpers.addHeader
import helpers.addHorizontalSeparator
import app.helpers.dpToPx

class PeriodicClockFragment : Fragment() {

    /**
     * Holds an ArrayList after every assignment (arguments, saved state or setPeriodicClocks),
     * which the cast in onSaveInstanceState relies on; it is set in onCreate before any row is
     * built.
     */
    private lateinit var periodicClocks: List<PeriodicClock>

    /**
     * Host activity, set in onAttach and cleared in onDestroy; while it is null, switch changes
     * are dropped.
     */
    private var listener: OnClockChangeListener? = null

    companion object Factory {

        // Ids of the separators placed between the option groups of a row
        private val ROW_IDS = intArrayOf(3, 4)

        /**
         * Stores the clocks under ARG_KEY, which onCreate reads back; arguments survive
         * recreation, so the list returns even without saved state.
         */
        fun newInstance(clock: ArrayList<PeriodicClock>) = PeriodicClockFragment().apply {
            arguments = Bundle().apply {
                putParcelableArrayList("ARG_KEY", clock)
            }
        }

        /**
         * Copies any list into an ArrayList because the bundle only accepts that type.
         */
        fun newInstance(clocks: List<PeriodicClock>): PeriodicClockFragment = newInstance(ArrayList(clocks))

        /**
         * Opens the hour picker for the first clock with start value period / 60, maximum 23 and
         * step 1. The minimum depends on duration: duration 45 gives a minimum of 1, and duration
         * 60 gives 2. The tag PeriodicPeriod comes back with the chosen value so the activity can
         * tell it from the duration dialog.
         */
        private fun showPeriodDialog(root: TextView, fragment: PeriodicClockFragment, v: View) {
            SeekBarDialogFragment.newInstance(
                root.context.getString(R.string.autostart_setup_periodic_title),
                root.context.getString(R.string.how_often_dialogs),
                fragment.periodicClocks[0].period / 60, 23, if (fragment.periodicClocks[0].duration < 60) 1 else 2, 1, 0, false
            )
                .show(fragment.childFragmentManager, "PeriodicPeriod")
        }

        /**
         * Opens the minute picker from 10 in steps of 5, with a top of 60 when period / 60 exceeds
         * 1 and 55 otherwise. For example, period 60 gives 1, so the top is 55, while period 120
         * gives 2 and allows 60. The tag PeriodicDuration identifies the answer.
         */
        private fun showDurationDialog(root: TextView, fragment: PeriodicClockFragment, v: View) {
            SeekBarDialogFragment.newInstance(
                root.context.getString(R.string.autostart_setup_periodic_title),
                root.context.getString(R.string.how_long_dialogs),
                fragment.periodicClocks[0].duration, if (fragment.periodicClocks[0].period / 60 > 1) 60 else 55, 10, 5, 0, false
            )
                .show(fragment.childFragmentManager, "PeriodicDuration")
        }

        /**
         * Reports a copy of the first clock with only enabled changed; periodicClocks itself keeps
         * the old flag until the caller passes a new list.
         */
        private fun onEnabledToggled(fragment: PeriodicClockFragment, v: CompoundButton, value: Boolean) {
            fragment.listener?.onClockChanged(fragment.periodicClocks[0].copy(enabled = value))
        }

    }

    /**
     * Throws IllegalArgumentException when called before onCreateView or after the view is gone,
     * because the container is looked up in the current view.
     */
    private fun rebuildRows() {
        val c = requireNotNull(view?.findViewById<LinearLayout>(R.id.autoStartViewPeriodic))

        // Clears the old rows and header so repeated calls from onStart, refresh and
        // setPeriodicClocks replace the content instead of stacking it.
        c.removeAllViews()
        addHeader(c, R.id.autoStartViewPeriodicIcon) { requireContext().getString(R.string.autostart_setup_periodic_title) }

        for (i in periodicClocks.indices) {
            c.addView(createRow())
        }
    }

    /**
     * Builds one row whose children are placed by RelativeLayout rules that name sibling ids, so
     * each child's id must be set before the row is measured.
     */
    private fun createRow(): ViewGroup {
        // Layout
        val layout: RelativeLayout
        @SuppressLint("ResourceType") val periodicRoot: RelativeLayout
        run {
            layout = RelativeLayout(requireContext())
            layout.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val background = when {
                // The getColor overload that takes a theme exists from API 23; older versions use
                // the deprecated one-argument form.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> layout.resources.getColor(R.color.bpWhite, null)
                else -> layout.resources.getColor(R.color.bpWhite)
            }
            layout.background = ColorDrawable(background)

            periodicRoot = layout
            periodicRoot.id = R.id.autoStartPeriodic
        }

        // Start time label
        val startTimeLabel: TextView
        run {
            val params: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.setMargins(dpToPx(16), dpToPx(8), 0, dpToPx(8))
            params.addRule(ALIGN_PARENT_START)
            params.addRule(ALIGN_PARENT_TOP)
            // Keeps long label text from running under the switch; the rule still resolves
            // although the switch is added after the label.
            params.addRule(START_OF, R.id.autoStartPeriodicSwitch)

            startTimeLabel = TextView(requireContext())
            startTimeLabel.layoutParams = params
            // setTextAppearance(int) exists from API 23; earlier versions need the overload that
            // takes a context, and the same split repeats for every text view below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                startTimeLabel.setTextAppearance(R.style.AutostartOptionsValue)
            } else {
                startTimeLabel.setTextAppearance(requireContext(), R.style.AutostartOptionsValue)
            }
            startTimeLabel.text = startTimeLabel.context.getText(R.string.autostart_setup_start_time)

            startTimeLabel.id = R.id.autoStartTimeLabel
        }

        // Enable/disable periodic
        val periodicSwitch: SwitchCompat
        run {
            val params: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.setMargins(0, 0, dpToPx(16), 0)
            params.addRule(ALIGN_PARENT_END)
            // Aligning both top and bottom to the label gives the switch the same vertical span as
            // the label.
            params.addRule(ALIGN_TOP, R.id.autoStartTimeLabel)
            params.addRule(ALIGN_BOTTOM, R.id.autoStartTimeLabel)

            periodicSwitch = SwitchCompat(requireContext())
            periodicSwitch.layoutParams = params

            periodicSwitch.id = R.id.autoStartPeriodicSwitch
            // The checked state is set before the listener is attached, so this initial value does
            // not trigger onClockChanged.
            periodicSwitch.isChecked = periodicClocks[0].enabled
            @Suppress("DEPRECATION")
            periodicSwitch.setOnCheckedChangeListener { v, newValue -> onEnabledToggled(this, v, newValue) }
        }

        layout.addView(startTimeLabel)
        layout.addView(periodicSwitch)
        // Adds the first separator below the time label; the how-often label anchors below it by
        // ROW_IDS[0].
        layout.addHorizontalSeparator(requireContext(), ROW_IDS[0], R.id.autoStartTimeLabel)

        // How often - label
        val periodOptionLabel: TextView
        run {
            val params: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.setMargins(dpToPx(16), 0, 0, 0)
            params.addRule(ALIGN_PARENT_START)
            params.addRule(BELOW, ROW_IDS[0])

            periodOptionLabel = TextView(requireContext())
            periodOptionLabel.layoutParams = params
            periodOptionLabel.id = R.id.autoStartPeriodicOptionLabel
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                periodOptionLabel.setTextAppearance(R.style.AutostartOptionsHeader)
            } else {
                periodOptionLabel.setTextAppearance(requireContext(), R.style.AutostartOptionsHeader)
            }
            periodOptionLabel.text = periodOptionLabel.context.getString(R.string.how_often)
        }

        // How often - option
        val periodOption: TextView
        run {
            val params: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.setMargins(dpToPx(16), 0, 0, 0)
            params.addRule(ALIGN_PARENT_START)
            params.addRule(BELOW, R.id.autoStartPeriodicOptionLabel)

            periodOption = TextView(requireContext())
            periodOption.layoutParams = params
            periodOption.id = R.id.autoStartPeriodicOption
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                periodOption.setTextAppearance(R.style.AutostartOptionsValue)
            } else {
                periodOption.setTextAppearance(requireContext(), R.style.AutostartOptionsValue)
            }
            // period / 60 is both the plural count and the shown number, so period 150 shows as 2
            // through integer division.
            periodOption.text = periodOption.resources.getQuantityString(R.plurals.hours, periodicClocks[0].period / 60, periodicClocks[0].period / 60)
            periodOption.isClickable = true

            val outValue = TypedValue()
            // Resolves the theme's selectableItemBackground so the text gives touch feedback like
            // a button.
            periodOption.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
            periodOption.setBackgroundResource(outValue.resourceId)

            @Suppress("DEPRECATION")
            periodOption.setOnClickListener { v -> showPeriodDialog(periodOption, this, v) }
        }

        // How long - label
        val durationOptionLabel: TextView
        run {
            val params: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.setMargins(dpToPx(16), 0, 0, 0)
            params.addRule(ALIGN_PARENT_START)
            // Anchors below the second separator, which is added under the period option.
            params.addRule(BELOW, ROW_IDS[1])

            durationOptionLabel = TextView(requireContext())
            durationOptionLabel.layoutParams = params
            durationOptionLabel.id = R.id.autoStartPeriodicDurationOptionLabel
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                durationOptionLabel.setTextAppearance(R.style.AutostartOptionsHeader)
            } else {
                durationOptionLabel.setTextAppearance(requireContext(), R.style.AutostartOptionsHeader)
            }
            durationOptionLabel.text = durationOptionLabel.context.getString(R.string.how_long)
        }

        // How long - option
        val durationOption: TextView
        run {
            val params: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.setMargins(dpToPx(16), 0, 0, dpToPx(8))
            params.addRule(ALIGN_PARENT_START)
            params.addRule(BELOW, R.id.autoStartPeriodicDurationOptionLabel)

            durationOption = TextView(requireContext())
            durationOption.layoutParams = params
            durationOption.id = R.id.autoStartPeriodicDurationOption
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                durationOption.setTextAppearance(R.style.AutostartOptionsValue)
            } else {
                durationOption.setTextAppearance(requireContext(), R.style.AutostartOptionsValue)
            }
            // Duration is passed unchanged as both the plural count and the number, so 45 selects
            // the plural form for 45.
            durationOption.text = durationOption.resources.getQuantityString(R.plurals.minutes, periodicClocks[0].duration, periodicClocks[0].duration)
            durationOption.isClickable = true

            val outValue = TypedValue()
            durationOption.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
            durationOption.setBackgroundResource(outValue.resourceId)

            @Suppress("DEPRECATION")
            durationOption.setOnClickListener { v -> showDurationDialog(durationOption, this, v) }
        }

        layout.addView(periodOptionLabel)
        layout.addView(periodOption)
        layout.addHorizontalSeparator(requireContext(), ROW_IDS[1], R.id.autoStartPeriodicOption)
        layout.addView(durationOptionLabel)
        layout.addView(durationOption)

        return layout
    }

    /**
     * Replaces the list and rebuilds at once, so the view must already exist; a later
     * onSaveInstanceState stores this list.
     */
    fun setPeriodicClocks(periodicClock: ArrayList<PeriodicClock>) {
        periodicClocks = periodicClock
        rebuildRows()
    }

    fun refresh() {
        rebuildRows()
    }

    fun setPeriodicClocks(periodicClocks: List<PeriodicClock>) {
        setPeriodicClocks(ArrayList(periodicClocks))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement OnClockChangeListener, or this cast throws
        // ClassCastException at attach time.
        listener = context as OnClockChangeListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Android 13 added the typed getParcelableArrayList, and older versions use the deprecated
        // untyped call. A missing list becomes an empty one, which builds no rows.
        periodicClocks = arguments?.let { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getParcelableArrayList("ARG_KEY", PeriodicClock::class.java) else it.getParcelableArrayList<PeriodicClock>("ARG_KEY") } ?: ArrayList()
        // Saved state, when present, overrides the arguments, so a list set through
        // setPeriodicClocks survives recreation.
        savedInstanceState?.let {
            periodicClocks = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getParcelableArrayList("periodicclocks", PeriodicClock::class.java) else it.getParcelableArrayList<PeriodicClock>("periodicclocks")) ?: ArrayList()
        }
    }

    /**
     * Returns only an empty vertical container with the id that rebuildRows looks up; the rows are
     * added in onStart.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layout: LinearLayout
        @SuppressLint("ResourceType") val periodicRoot: LinearLayout
        run {
            layout = LinearLayout(requireContext())
            layout.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val background = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> layout.resources.getColor(R.color.background_grey, null)
                else -> layout.resources.getColor(R.color.background_grey)
            }
            layout.background = ColorDrawable(background)
            layout.orientation = LinearLayout.VERTICAL

            periodicRoot = layout
            periodicRoot.id = R.id.autoStartViewPeriodic
        }

        return periodicRoot
    }

    override fun onDestroy() {
        super.onDestroy()
        listener = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelableArrayList("periodicclocks", periodicClocks as ArrayList<PeriodicClock>)
    }

    override fun onStart() {
        super.onStart()
        // Rebuilds on every start, so returning to the screen shows the current list.
        rebuildRows()
    }

    /**
     * Implemented by the host activity to receive clock changes made in this fragment.
     */
    interface OnClockChangeListener {
        fun onClockChanged(clock: PeriodicClock)
    }
}
