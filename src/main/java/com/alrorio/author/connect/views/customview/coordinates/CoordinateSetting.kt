/*
 * Inflates a tappable row that shows a title and an interval in seconds. The row is filled first
 * from styled XML attributes and later from code. The interval is rendered through the
 * coordinate_interval_sec format string. getSettingValue recovers a number by stripping every
 * non-digit from that rendered text, so any digits in the string's fixed wording would be kept as
 * well. A click anywhere on the container runs the action given to setCoordinatesListener.
 */
package com.alrorio.author.connect.views.customview.coordinates

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.attrs.AttrIds
import com.alrorio.author.connect.R

class CoordinateSetting(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    init {
        inflate(context, R.layout.tracking_coordinates, this)
        // Values missing from the XML come from the DefaultFixingCoordinates style. Index 0 is the
        // title and index 1 is the interval, which defaults to 1 when absent.
        val ta = context.theme.obtainStyledAttributes(attrs, AttrIds.coordinateSetting, 0, R.style.DefaultFixingCoordinates)
        try {
            val title = ta.getString(0)
            val value = ta.getInt(1, 1)
            showValues(title, value)
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            ta.recycle()
        }
    }

    private fun showValues(title: String?, value: Int?) {
        findViewById<AppCompatTextView>(R.id.title_coordinates).text = title
        // For example, a value of 5 is formatted into coordinate_interval_sec, and that result
        // becomes the displayed text.
        valueTextView.text = resources.getString(R.string.coordinate_interval_sec, value)
    }

    private val valueTextView: AppCompatTextView
        get() {
            return findViewById(R.id.value)
        }

    fun setIntervalSeconds(newValue: Int) {
        valueTextView.text = resources.getString(R.string.coordinate_interval_sec, newValue)
    }

    // Only the digits of the displayed interval text
    fun getSettingValue() = valueTextView.text.replace(Regex("\\D"), "")

    /**
     * Each call replaces any earlier click listener on the container; the action receives no
     * arguments.
     */
    fun setCoordinatesListener(coordinatesAction: () -> Unit) = findViewById<ConstraintLayout>(R.id.constraint_container)
            .setOnClickListener { coordinatesAction.invoke() }

    /**
     * Shows the given interval in seconds, the value read from or written to the device.
     */
    fun setValue(newValue: Int) = setIntervalSeconds(newValue)
}
