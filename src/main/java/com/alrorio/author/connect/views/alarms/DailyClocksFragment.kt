/*
 * Builds, entirely in code, an editable list of daily alarm clocks. Each entry shows a launch
 * time, an on/off switch, a delete icon, a duration in minutes and a weekday row that expands into
 * a day picker. The fragment never edits its own list. Every edit (time, switch, days, delete,
 * add) becomes a copied DailyClock or a position sent to the host through DailyClocksListener. The
 * host is expected to push the new list back through updateDailyClocks or updateClocks, and both
 * of those rebuild every view. The list is read from the arguments and replaced by the saved-state
 * copy after recreation. The views are rebuilt on each onStart, and the expanded flags carry each
 * picker's open state across a rebuild.
 */
package com.alrorio.author.connect.views.alarms

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.codetroopers.betterpickers.radialtimepicker.RadialTimePickerDialogFragment
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.rest.v1.DailyClock
import com.alrorio.author.connect.core.wrappers.optional_text.OptionalText
import app.dialog.InfoDialog
import helpers.BitUtilsAddHeader
import helpers.BitUtilsAddSpacer
import helpers.collapse
import app.helpers.dpToPx
import helpers.expand
import logging.Logger
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import weekdays.DaysSelector
import weekdays.Weekday

class DailyClocksFragment : Fragment() {

    companion object {

        /**
         * Puts the list in the arguments bundle under "ARG_KEY", which onCreate reads back.
         * DailyClock must be Parcelable for this to compile.
         */
        fun newInstance(clock: ArrayList<DailyClock>): DailyClocksFragment {
            return DailyClocksFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList("ARG_KEY", clock)
                }
            }
        }

        /**
         * Copies any List into an ArrayList so that the Parcelable-list overload above can store
         * it.
         */
        fun newInstance(clocks: List<DailyClock>): DailyClocksFragment = newInstance(ArrayList(clocks))

        /**
         * The companion is initialised once, so "today" and the default clock's date are fixed at
         * that moment, not at each add.
         */
        private val today: DateTime = DateTime()
        private val defaultTime = DateTime(
            today.year,
            today.monthOfYear,
            today.dayOfMonth,
            9,
            0,
            DateTimeZone.getDefault()
        )
        /**
         * A single shared instance: switched off, 09:00 local time on that day, 10, and every
         * weekday. onAddClick hands this same object to the host each time.
         */
        private val defaultClock: DailyClock = DailyClock(false,
            defaultTime,
            10,
            Weekday.allDays())
    }

    /**
     * Must run while the view exists, because rebuildViews and requireView throw otherwise. The
     * flags survive only if the new list has the same size, since clearViews keeps them only then.
     * For example, with flags [false, true] and still two clocks, the second alarm's picker is
     * shown and its arrow turned to 180 degrees. If a clock was added or deleted, every flag is
     * reset to false.
     */
    fun updateDailyClocks(dailyClocks: ArrayList<DailyClock>) {
        this.dailyClocks = dailyClocks
        rebuildViews()
        // reopen the day pickers that were expanded before the rebuild
        expanded.mapIndexed { index, boolean ->
            if(boolean) {

                // alarmIds is refilled in list order by the rebuild above, so index i is the
                // layout of clock i. Child ids repeat in every alarm, so the lookups below are
                // scoped to that layout.
                val alarmLayout = requireView().findViewById<RelativeLayout>(alarmIds[index])
                val daysPicker = alarmLayout.findViewById<DaysSelector?>(daysPickerId)
                daysPicker?.visibility = View.VISIBLE
                val triangleArrow = alarmLayout.findViewById<ImageView?>(arrowId)
                triangleArrow?.rotation = 180f
            }
            false
        }
    }

    /**
     * Every edit leaves the fragment through these callbacks. The Int passed as clockId, and each
     * entry in idsToDeleted, is the clock's index in dailyClocks.
     */
    interface DailyClocksListener {
        fun onClockChanged(clockId: Int, dailyClock: DailyClock)
        fun onClockAdded(dailyClock: DailyClock)
        fun onClocksDeleted(idsToDeleted: List<Int>)
    }

    /**
     * Set in onAttach and cleared in onDestroy. Every call site uses ?., so events that arrive
     * after onDestroy are dropped.
     */
    var listener: DailyClocksListener? = null
        private set


    /**
     * 16 dp converted to pixels when the fragment is constructed. It serves as the common margin
     * and padding.
     */
    private val margin = dpToPx(16)

    /**
     * One flag per clock position, true while that clock's day picker is open. createAlarmView
     * fills it, toggleDays flips it, and updateDailyClocks reads it after a rebuild.
     */
    private val expanded: MutableList<Boolean> = ArrayList()

    /**
     * Set in onCreate before any rebuild. Handlers index into it by the position captured when the
     * views were built.
     */
    lateinit var dailyClocks: List<DailyClock>

    /**
     * Generated once per fragment instance and reused inside every alarm layout. RelativeLayout
     * rules and the findViewById calls on an alarm layout resolve within that layout, so the
     * repeated ids do not clash there.
     */
    private val headerId = View.generateViewId()
    private val timeViewId = View.generateViewId()
    private val deleteId = View.generateViewId()
    private val durationLabelId = View.generateViewId()
    private val durationValueId = View.generateViewId()
    private val daysRowId = View.generateViewId()
    private val daysTextId = View.generateViewId()
    private val arrowId = View.generateViewId()
    private val daysPickerId = View.generateViewId()
    private val containerId = View.generateViewId()
    private val addButtonId = View.generateViewId()
    /**
     * Ids of the alarm layouts in list order. They are cleared and regenerated on each rebuild,
     * and used for the add button's anchor and for updateDailyClocks.
     */
    private val alarmIds: MutableList<Int> = ArrayList()

    private val switchId = View.generateViewId()
    /**
     * Ids of the two 1 dp separators inside each alarm. The first sits under the time row and the
     * duration label is placed below it. The second sits under the duration value and the days row
     * is placed below it.
     */
    private val rowIds = listOf(View.generateViewId(), View.generateViewId())

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException unless the host context implements DailyClocksListener.
        listener = context as DailyClocksListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws if the arguments or the "ARG_KEY" list are missing, so the fragment must
        // be created through newInstance. The API 33+ branch uses the typed getter.
        dailyClocks = arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getParcelableArrayList(
                "ARG_KEY",
                DailyClock::class.java
            )
            else it.getParcelableArrayList<DailyClock>("ARG_KEY")
        }!!
        // After recreation the saved list replaces the arguments. This preserves a list the host
        // pushed through updateDailyClocks after the fragment was first created.
        savedInstanceState?.let {
            dailyClocks = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getParcelableArrayList(
                "dailyclocks",
                DailyClock::class.java
            )
            else it.getParcelableArrayList<DailyClock>(
                "dailyclocks"
            ))!!
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The root is an empty vertical LinearLayout. rebuildViews fills it, and the container
        // getter finds it again through containerId.
        return LinearLayout(requireContext()).apply {
            id = containerId
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // From API 23 the colour is resolved with the two-argument getColor, passing no theme.
            background = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                ColorDrawable(resources.getColor(R.color.background_grey, null))
            else
                ColorDrawable(resources.getColor(R.color.background_grey))
            orientation = LinearLayout.VERTICAL
        }
    }

    override fun onDestroy() {
        listener = null
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Requires dailyClocks to hold an ArrayList. Every assignment in this class (onCreate,
        // updateDailyClocks) supplies one.
        @Suppress("UNCHECKED_CAST")
        outState.putParcelableArrayList("dailyclocks", dailyClocks as ArrayList<out Parcelable>)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // Redraws from the current list each time the fragment becomes visible, including on
        // return from the background.
        rebuildViews()
    }

    /**
     * Order of children: the header, then for each clock a 2 dp spacer (except before the first)
     * and its alarm layout, then an add button only while there are fewer than two clocks. With
     * one clock this gives header, alarm, button. With two it gives header, alarm, spacer, alarm,
     * and no button.
     */
    private fun rebuildViews() {
        clearViews()

        container.BitUtilsAddHeader(headerId) {
            requireContext().getString(R.string.autostart_setup_schedule)
        }

        dailyClocks.forEachIndexed { index, dailyClock ->
            val alarmView = createAlarmView(index)
            if (index > 0) {
                container.BitUtilsAddSpacer(
                    requireContext(),
                    View.generateViewId(),
                    null,
                    0,
                    0,
                    0,
                    dpToPx(2)
                )
            }
            container.addView(alarmView)
        }
        if (dailyClocks.size < 2) {
            val addButton = Button(requireContext())
            val layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE)
            layoutParams.addRule(
                RelativeLayout.BELOW,
                if (dailyClocks.isEmpty()) headerId else alarmIds[dailyClocks.lastIndex]
            )
            layoutParams.setMarginStart(margin)
            layoutParams.setMarginEnd(margin)
            layoutParams.topMargin = margin
            addButton.layoutParams = layoutParams
            addButton.text = addButton.context.getText(R.string.autostart_setup_add_alarm)

            addButton.setOnClickListener {
                onAddClick(it)
            }
            addButton.id = addButtonId
            container.addView(addButton)
        }

    }

    /**
     * Flags are kept only when their count equals the clock count. After an add or delete they are
     * dropped, and createAlarmView refills them with false. alarmIds is always cleared because
     * every rebuild generates new layout ids.
     */
    private fun clearViews() {
        if(dailyClocks.size != expanded.size){
        expanded.clear()
        }
        alarmIds.clear()
        container.removeAllViews()
    }

    /**
     * Looked up on every access. requireView throws before onCreateView and after the view is
     * destroyed, so rebuilds must happen while the view is alive.
     */
    private val container: LinearLayout
        get() = requireNotNull(requireView().findViewById<LinearLayout>(containerId))

    /**
     * Builds one alarm: a top row (time, switch, delete), a separator, the duration label and
     * value, a separator, the days row (text and arrow), and a hidden DaysSelector. Each listener
     * captures position, so each handler refers to the index the clock had when this view was
     * built.
     */
    private fun createAlarmView(position: Int): ViewGroup {
        // 24-hour text in the device zone, so a launch time of 09:05 prints "09:05". This matches
        // the forced 24-hour picker in showTimePicker.
        val timeFormatter =
            DateTimeFormat.forPattern("HH:mm").withZone(DateTimeZone.getDefault())

        Logger.log(DateTimeZone.getDefault().id)
        val alarmLayout = RelativeLayout(requireContext()).apply {
            layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            background = if (Build.VERSION.SDK_INT >= 23)
                ColorDrawable(resources.getColor(R.color.bpWhite, null))
            else
                ColorDrawable(resources.getColor(R.color.bpWhite))
            id = View.generateViewId()
            // Appended in call order, so alarmIds[position] is this layout as long as rebuildViews
            // builds the alarms in index order.
            alarmIds += id
        }

        val timeTextView = TextView(requireContext()).apply {
            layoutParams =
                RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    leftMargin = margin
                    addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE)
                    addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
                    addRule(RelativeLayout.START_OF, deleteId)

                }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                setTextAppearance(R.style.AutostartAlarmClockText)
            } else
                setTextAppearance(requireContext(), R.style.AutostartAlarmClockText)
            text = timeFormatter.print(dailyClocks[position].launchTime)
            id = timeViewId
            // The tapped time opens the picker for this position.
            setOnClickListener { showTimePicker(position, it) }
        }

        val timeSwitch = SwitchCompat(requireContext()).apply {
            layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(RelativeLayout.ALIGN_TOP, timeViewId)
                addRule(RelativeLayout.ALIGN_BOTTOM, timeViewId)
                addRule(RelativeLayout.START_OF, deleteId)

                marginStart = margin
                marginEnd = margin
            }
            id = switchId
            // The state is set before the listener is attached, so showing the stored value does
            // not report a change.
            isChecked = dailyClocks[position].enabled
            setOnCheckedChangeListener { compoundButton, checked ->
                onSwitchChanged(position, compoundButton, checked)
            }
        }

        val deleteView = AppCompatImageView(requireContext()).apply {
            layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                marginEnd = margin
                addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
                addRule(RelativeLayout.ALIGN_TOP, timeViewId)
                addRule(RelativeLayout.ALIGN_BOTTOM, timeViewId)

            }
            id = deleteId

            setImageResource(R.drawable.vector_delete_daily_alarm)
            setOnClickListener {
                onDeleteClick(position, it)
            }
        }

        val durationLabel = TextView(requireContext()).apply {
            layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                marginStart = margin
                addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE)
                addRule(RelativeLayout.BELOW, rowIds[0])
            }
            id = durationLabelId
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                setTextAppearance(R.style.AutostartOptionsHeader)
            } else
                setTextAppearance(requireContext(), R.style.AutostartOptionsHeader)
            text = context.getString(R.string.how_long)
        }

        val durationValue = TextView(requireContext()).apply {
            layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(margin, 0, 0, 0)
                addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE)
                addRule(RelativeLayout.BELOW, durationLabelId)
            }
            id = durationValueId
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                setTextAppearance(R.style.AutostartOptionsValue)
            } else
                setTextAppearance(requireContext(), R.style.AutostartOptionsValue)
            // The duration selects the plural form and also fills the string's number argument.
            text = resources.getQuantityString(
                R.plurals.minutes,
                dailyClocks[position].duration,
                dailyClocks[position].duration
            )
            // Resolves the theme's selectableItemBackground to a drawable resource, so tapping the
            // duration gives the standard touch feedback.
            val outValue = TypedValue()
            context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
            setBackgroundResource(outValue.resourceId)
            setOnClickListener { showDurationDialog(this, position, it) }
        }

        val daysTextView = TextView(requireContext()).apply {
            val lp = LinearLayoutCompat.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                weight = 1f
                gravity = Gravity.CENTER_VERTICAL
            }
            layoutParams = lp
            setPadding(margin, margin, margin, margin)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                setTextAppearance(R.style.DaysAlarmsOnText)
            } else
                setTextAppearance(requireContext(), R.style.DaysAlarmsOnText)
            // Each weekday's weekdayValue is used as a string resource id. The names are joined
            // with the default ", " separator.
            text = dailyClocks[position].days.joinToString {
                getString(it.weekdayValue)
            }
            id = daysTextId
        }

        val triangleArrow = ImageView(requireContext()).apply {
            // Adds a false flag only while the flag count differs from the clock count. For
            // example, with two clocks and no flags, position 0 adds one and position 1 adds the
            // second. When the counts already match, the earlier flags are kept.
            if(dailyClocks.size != expanded.size)
                expanded.add(position, false)
            layoutParams = LinearLayoutCompat.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(0, 0, dpToPx(8), 0)
                gravity = Gravity.CENTER
            }
            setPadding(dpToPx(12), 0, dpToPx(12), 0)
            setImageDrawable(
                AnimatedVectorDrawableCompat.create(
                    requireContext(),
                    R.drawable.ic_autostart_days_of_week_arrow
                )
            )
            id = arrowId
        }

        // The whole row, text and arrow, is the tap target that opens or closes this alarm's
        // picker.
        val daysOfWeekTextWrapper = LinearLayoutCompat(requireContext()).apply {
            layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE)
                addRule(RelativeLayout.BELOW, rowIds[1])
                addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
            }
            id = daysRowId
            orientation = LinearLayout.HORIZONTAL
            setOnClickListener {
                toggleDays(alarmLayout, triangleArrow, position, it)
            }
            addView(daysTextView)
            addView(triangleArrow)

        }

        // Starts hidden. toggleDays or updateDailyClocks makes it visible.
        val daysPicker = DaysSelector(requireContext()).apply {
            val lp = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(margin, 0, margin, margin)
                addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE)
                addRule(RelativeLayout.BELOW, daysRowId)
            }
            layoutParams = lp
            visibility = View.GONE

            id = daysPickerId
        }
        // The days are selected before the selection listener is attached, so this preselection
        // reports no change.
        for (day in dailyClocks[position].days) daysPicker.selectDay(day)
        // a single remaining day cannot be deselected
        if (dailyClocks[position].days.size == 1) daysPicker.lockDay(dailyClocks[position].days.first())
        else daysPicker.unlockAllDays()
        daysPicker.setDaySelectionChangedListener {
            // Reports a copy with the new day set. dailyClocks itself stays unchanged until the
            // host pushes a new list.
            val clock = dailyClocks[position].copy(days = it)

            listener?.onClockChanged(position, clock)
        }

        // RelativeLayout resolves its rules by id, not by add order. It does need the separators
        // with rowIds[0] and rowIds[1] in this layout, because the duration label and the days row
        // are positioned below them.
        alarmLayout.addView(timeTextView)
        alarmLayout.addView(timeSwitch)
        alarmLayout.addView(deleteView)
        alarmLayout.BitUtilsAddSpacer(
            requireContext(),
            rowIds[0],
            timeTextView.id,
            marginStart = margin,
            height = dpToPx(1)
        )
        alarmLayout.addView(durationLabel)
        alarmLayout.addView(durationValue)
        alarmLayout.BitUtilsAddSpacer(
            requireContext(),
            rowIds[1], durationValue.id,
            marginStart = margin,
            height = dpToPx(1)
        )
        alarmLayout.addView(daysOfWeekTextWrapper)
        alarmLayout.addView(daysPicker)
        return alarmLayout
    }

    private fun showTimePicker(position: Int, view: View) {
        // The dialog opens at the clock's current hour and minute, in 24-hour mode, inside the
        // child fragment manager. The chosen time goes to onTimeSet.
        val tpb = RadialTimePickerDialogFragment()
        tpb.setForced24hFormat()
        tpb.setOnTimeSetListener { dialog, hourOfDay, minute ->
            onTimeSet(position, dialog, hourOfDay, minute)
        }
        tpb.setStartTime(dailyClocks[position].launchTime.hourOfDay,dailyClocks[position].launchTime.minuteOfHour)
        tpb.show(childFragmentManager, "TIMEPICKER")
    }

    /**
     * Combines today's date with the chosen hour and minute in the device zone. Joda-Time throws
     * when that local time does not exist, such as inside a daylight-saving gap. In that case the
     * same day of the following month is used, and plusMonths clamps the day, so 31 January
     * becomes the last day of February. Only the copied clock is reported; the list is not changed
     * here.
     */
    private fun onTimeSet(position: Int, dialog: RadialTimePickerDialogFragment?, hourOfDay: Int, minute: Int) {
        val date = DateTime()
        Logger.log("$hourOfDay : $minute")
        val dateTime = try {
            DateTime(
                date.year,
                date.monthOfYear,
                date.dayOfMonth,
                hourOfDay,
                minute,
                DateTimeZone.getDefault()
            )
        } catch (exception: Exception){
                Logger.e(exception)
            val nextMonth = date.plusMonths(1)
            DateTime(
                nextMonth.year,
                nextMonth.monthOfYear,
                nextMonth.dayOfMonth,
                hourOfDay,
                minute,
                DateTimeZone.getDefault()
            )
        }
        val dailyClock = dailyClocks[position].copy(launchTime = dateTime)
        listener?.onClockChanged(position, dailyClock)
    }

    private fun onSwitchChanged(position: Int, comput: CompoundButton?, isChecked: Boolean) {
        // Reports a copy with the new switch state and leaves dailyClocks untouched.
        val dailyClock = dailyClocks[position].copy(enabled = isChecked)
        listener?.onClockChanged(position, dailyClock)
    }

    /**
     * Asks for confirmation first. Only the positive button reports the deletion, as a one-element
     * list holding this position.
     */
    private fun onDeleteClick(position: Int, view: View) {
        InfoDialog.factory.newInstance(InfoDialog.InfoDialogParameters(
            OptionalText.StringId(R.string.autostart_settings_daily_clock_delete_dialog_title),
            R.string.autostart_settings_daily_clock_delete_dialog_description,
            R.string.autostart_settings_daily_clock_delete_dialog_delete_button_title,
            onPositiveButtonAction = {
                listener?.onClocksDeleted(listOf(position))
            }
        )).show(childFragmentManager, "TAG_DELETING_DAILY_ALARM")
    }

    /**
     * Opens the seek-bar dialog seeded with the clock's current duration and the given position,
     * under the tag "DailyDuration". This method sets no result listener on it.
     */
    private fun showDurationDialog(durationValue: TextView, position: Int, view: View) {

        SeekBarDialogFragment.factory.newInstance(
            /* title = */ durationValue.context.getString(R.string.autostart_setup_schedule),
            /* message = */ durationValue.context.getString(R.string.how_long_dialogs),
            dailyClocks[position].duration,
            60,
            10,
            5,
            position,
            false
        ).show(childFragmentManager, "DailyDuration")
    }

    private fun toggleDays(
        alarmLayout: RelativeLayout,
        triangleArrow: ImageView,
        position: Int,
        view: View
    ) {


        // Scoped to this alarm's layout because every alarm's picker shares daysPickerId.
        val daysPicker = alarmLayout.findViewById<DaysSelector>(daysPickerId)
        // Clears any rotation property left by updateDailyClocks, so only the animation's
        // transform turns the arrow. Otherwise a stored 180 would be added to the animated angle.
        triangleArrow.rotation = 0f
        // Visible means open: collapse it, clear the flag, and turn the arrow from 180 to 360
        // degrees, which is its resting direction. fillAfter keeps the final frame once the 300 ms
        // run ends.
        if (daysPicker.visibility == View.VISIBLE) {

            daysPicker.collapse()

            expanded[position] = false

            val rotate: Animation = RotateAnimation(
                /* fromDegrees = */ 180f,
                /* toDegrees = */ 360f,
                /* pivotXType = */ Animation.RELATIVE_TO_SELF,
                /* pivotXValue = */ 0.5f,
                /* pivotYType = */ Animation.RELATIVE_TO_SELF,
                /* pivotYValue = */ 0.5f
            ).apply {
                duration = 300
                fillAfter = true
            }
            triangleArrow.startAnimation(rotate)
        } else {
            // Opening sets the flag and turns the arrow from 360 to 180 degrees, so it points the
            // other way while the picker is shown.
            daysPicker.expand()
            expanded[position] = true
            val rotate: Animation = RotateAnimation(
                /* fromDegrees = */ 360f,
                /* toDegrees = */ 180f,
                /* pivotXType = */ Animation.RELATIVE_TO_SELF,
                /* pivotXValue = */ 0.5f,
                /* pivotYType = */ Animation.RELATIVE_TO_SELF,
                /* pivotYValue = */ 0.5f
            ).apply {
                duration = 300
                fillAfter = true
            }
            triangleArrow.startAnimation(rotate)
        }
    }

    private fun onAddClick(view: View) {
        // The host is expected to add the clock and push the longer list back, which rebuilds the
        // views.
        listener?.onClockAdded(defaultClock)
    }

    fun refresh() {
        // Redraws from the current list without changing it.
        rebuildViews()
    }

    /** Shows [clocks] in place of the current list, as the host got them from the server. */
    fun updateClocks(clocks: List<DailyClock>) {
        // Copies into an ArrayList because updateDailyClocks takes one and onSaveInstanceState
        // later stores dailyClocks as one.
        updateDailyClocks(ArrayList(clocks))
    }
}
