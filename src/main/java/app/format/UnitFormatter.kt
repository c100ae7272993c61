/*
 * Formats a number followed by a speed unit label for the given locale.
 */
package app.format

import app.helpers.Measurement
import app.settings2.SpeedUnit
import java.text.NumberFormat
import java.util.Locale

class UnitFormatter(private val locale: Locale) {
    /**
     * Built on first use and kept, so the settings made by setMaxFractionDigits carry over to
     * every later format call.
     */
    private val numberFormat = lazy { NumberFormat.getNumberInstance() }

    private fun getNumberFormat() = numberFormat.value

    fun format(value: Double, unit: SpeedUnit): String {
        return "${getNumberFormat().format(value)} ${unit.getLabel(locale)}"
    }

    fun format(measurement: Measurement): String {
        return this.format(measurement.value, measurement.unit)
    }

    /**
     * Changes the shared format, so this affects all later output from this instance.
     */
    fun setMaxFractionDigits(maxDigits: Int) {
        getNumberFormat().maximumFractionDigits = maxDigits
    }
}
