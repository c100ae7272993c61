package app.di.device

import com.google.android.material.slider.LabelFormatter
import ui.dialog.SliderParams

/**
 * Describes a slider for 1 to 60 in whole steps, with the stored value clamped into that range.
 */
data class IgnOnCoordinateUpdatePeriodSliderParams(private val value: Float?) : SliderParams {
    override val stepSize: Float
        get() = 1f
    override val valueFrom: Float
        get() = 1f
    override val valueFromLabel: String
        get() = valueFrom.toInt().toString()
    override val valueTo: Float
        get() = 60f
    override val valueToLabel: String
        get() = valueTo.toInt().toString()
    override val currentValue: Float
        get() {
            return when {
                // With no stored value, the slider starts at the minimum. Out-of-range values are
                // pinned to the nearest end, so 75 shows as 60.
                value == null -> valueFrom
                value < valueFrom -> valueFrom
                value > valueTo -> valueTo
                else -> value
            }
        }
    /**
     * A null formatter leaves the slider's default label.
     */
    override val labelFormatter: LabelFormatter?
        get() = null
}
