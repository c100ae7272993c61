/*
 * Describes a slider for a period from 1 to 60 in steps of 1, with the integer bounds as hint
 * labels and the start value clamped into that range.
 */
package app.di.device

import com.google.android.material.slider.LabelFormatter
import ui.dialog.SliderParams

data class IgnOnCoordinateUpdatePeriodSliderParams(private val selectedValue: Float?) : SliderParams {
    override val stepSize: Float
        get() = 1f
    override val valueFrom: Float
        get() = 1f
    val valueFromLabel: String
        get() = valueFrom.toInt().toString()
    override val valueTo: Float
        get() = 60f
    val valueToLabel: String
        get() = valueTo.toInt().toString()
    /**
     * Clamps the selected value: null or 0.5 gives 1, 75 gives 60, and 30 stays 30.
     */
    val currentValue: Float
        get() {
            return when {
                selectedValue == null -> valueFrom
                selectedValue < valueFrom -> valueFrom
                selectedValue > valueTo -> valueTo
                else -> selectedValue
            }
        }
    override val labelFormatter: LabelFormatter?
        get() = null

    override val value: Float?
        get() = currentValue
    override val valueFromHint: String?
        get() = valueFromLabel
    override val valueToHint: String?
        get() = valueToLabel
}
