/*
 * Builds one CheckedTextView per day from Weekday.allDays(), keyed by day in a map whose iteration
 * order sets both the visual order and the order of selectedDays. A click toggles a view and
 * reports the whole selection. selectDay, deselectDay, lockDay and unlockAllDays change the views
 * without notifying the listener.
 */
package weekdays

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.CheckedTextView
import android.widget.LinearLayout
import settings.SettingItem

/**
 * One toggle per weekday in a row. A tap selects or deselects the day and reports the selected
 * days, in week order, to the listener; a locked day can't be tapped.
 */
class DaysSelector @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var listener: ((List<SettingItem>) -> Unit)? = null

    private val dayViews: Map<SettingItem, CheckedTextView>

    init {
        orientation = HORIZONTAL
        dayViews = Weekday.allDays().associateWith { day ->
            CheckedTextView(context).apply {
                // Zero width with weight 1 gives every day an equal share of the row.
                layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
                gravity = Gravity.CENTER
                // 8 dp converted to pixels, for example 24 px at density 3.
                val padding = (8 * resources.displayMetrics.density).toInt()
                setPadding(0, padding, 0, padding)
                text = context.getString(day.weekdayValue)
                setBackgroundResource(com.alrorio.author.connect.R.drawable.days_selector_day_auto)
                setOnClickListener { onDayClicked(this) }
            }
        }
        dayViews.values.forEach { addView(it) }
    }

    fun selectDay(day: SettingItem) {
        // getValue throws NoSuchElementException for a day that has no view in the map.
        dayViews.getValue(day).isChecked = true
    }

    fun deselectDay(day: SettingItem) {
        dayViews.getValue(day).isChecked = false
    }

    /** The day can no longer be changed by a tap. */
    fun lockDay(day: SettingItem) {
        dayViews.getValue(day).isEnabled = false
    }

    fun unlockAllDays() {
        dayViews.values.forEach { it.isEnabled = true }
    }

    fun selectedDays(): List<SettingItem> = dayViews.filterValues { it.isChecked }.keys.toList()

    fun setDaySelectionChangedListener(listener: (List<SettingItem>) -> Unit) {
        this.listener = listener
    }

    private fun onDayClicked(view: CheckedTextView) {
        // A disabled view gets no clicks, which is how lockDay stops a day from toggling here.
        view.toggle()
        listener?.invoke(selectedDays())
    }
}
