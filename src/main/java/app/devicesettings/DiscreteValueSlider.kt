/*
 * Maps a fixed, unevenly spaced list of 21 allowed values onto an evenly stepped slider, so each
 * slider position is an index into that list. The track runs from 0 to 20 in steps of 1, while the
 * hints and labels show the real values. getValueAt turns a chosen position back into its value.
 */
package app.devicesettings

import com.google.android.material.slider.LabelFormatter
import ui.dialog.SliderParams

class DiscreteValueSlider(var selectedValue: Float?) : SliderParams {
    // Slider positions: one step per index of the allowed values
    private val allowedValues = getAllowedValues().indices.map { it.toFloat() }.toTypedArray()
    private fun getAllowedValues() = arrayOf<Int>(5,10,20,30,40,50,75,100,125,150,200,250,300,350,400,500,600,700,800,900,1000)

    override val valueFrom get() = allowedValues.first()
    override val valueTo get() = allowedValues.last()
    override val stepSize get() = 1f
    override val value: Float get() {
        // This finds the slider position for selectedValue. For example, 75f becomes the Int 75,
        // found at index 6, giving 6f. A null value, or one not in the list, falls back to
        // position 0, which shows 5.
        return selectedValue?.let { value ->
            val intValue = value.toInt()
            if (getAllowedValues().contains(intValue)) getAllowedValues().indexOf(intValue).toFloat() else null
        } ?: valueFrom
    }

    /**
     * The hints show the real end values, 5 and 1000, rather than the positions 0 and 20.
     */
    override val valueFromHint get() = getAllowedValues().first().toString()
    override val valueToHint get() = getAllowedValues().last().toString()
    override val labelFormatter: LabelFormatter get() = IndexLabelFormatter(getAllowedValues())

    /**
     * Turns a position back into its value, so index 6 gives 75f. Any index outside 0..20 throws.
     */
    fun getValueAt(index: Int): Float = getAllowedValues()[index].toFloat()

    // Shows the allowed value that belongs to a slider position
    private class IndexLabelFormatter(private val values: Array<Int>) : LabelFormatter {
        // The slider passes its position, so 2f is labelled "20".
        override fun getFormattedValue(value: Float): String = values[value.toInt()].toString()
    }
}
