/*
 * Supplies slider settings for choosing a voltage: a fixed 8 to 13 range in 0.1 steps, labels and
 * hints with one decimal place, and a current value clamped into that range. setValue replaces the
 * stored value, and each later read of value clamps the new one.
 */
package app.device.param

import com.google.android.material.slider.LabelFormatter
import ui.dialog.SliderParams

class VoltageSliderRange(private var rawValue: Float?): SliderParams {
    companion object {
        /**
         * These bounds and the step feed the range, the clamp in value and the hint strings, so
         * changing one here updates all of them.
         */
        private const val VOLTAGE_LOW = 8F
        private const val VOLTAGE_HIGH = 13F
        private const val VOLTAGE_STEP = 0.1F
    }

    // Clamps the stored value to the slider range; falls back to the lower bound when unset.
    override val value: Float? get() {
        // Example: 14.2 reads as 13, 7.5 as 8, 11.3 stays 11.3, and null reads as 8.
        return rawValue?.let {
            if (it < VOLTAGE_LOW) {
                 VOLTAGE_LOW
            } else if  (it > VOLTAGE_HIGH) {
                VOLTAGE_HIGH
            } else {
                it
            }
        } ?: VOLTAGE_LOW
    }

    override val valueFrom: Float get() {
        return VOLTAGE_LOW
    }

    override val valueTo: Float get() {
        return VOLTAGE_HIGH
    }

    override val stepSize: Float get() {
        return VOLTAGE_STEP
    }

    override val labelFormatter: LabelFormatter get() {
        // A new formatter is created on every read of this property.
        return VoltageLabelFormatter()
    }

    override val valueFromHint: String get() {
        // String.format uses the default locale, so the hint reads 8.0 where the decimal separator
        // is a dot and 8,0 where it is a comma.
        return String.format("%.1f", VOLTAGE_LOW)
    }

    override val valueToHint: String get() {
        return String.format("%.1f", VOLTAGE_HIGH)
    }

    /**
     * Only rawValue changes here; clamping happens on the next read of value.
     */
    fun setValue(value: Float?) {
        this.rawValue = value
    }

    private class VoltageLabelFormatter: LabelFormatter {
        override fun getFormattedValue(value: Float): String {
            // Shows one decimal place to match the 0.1 step, so 12.34 shows as 12.3, using the
            // default locale's decimal separator.
            return String.format("%.1f", value)
        }
    }
}
