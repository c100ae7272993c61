/*
 * Holds a nullable raw value for a slider that moves over the positions of a fixed list of twelve
 * values rather than over the values themselves. Position 0 is the lowest end and position 11 the
 * highest. The label formatter and getValueAt turn a position back into its value, and the range
 * hints show the first and last values.
 */
package app.devicesettings

import ui.dialog.SliderParams
import com.google.android.material.slider.LabelFormatter

class BrightnessSlider(
  private var rawValue: Float?
) : SliderParams {
  fun getRawValue(): Float? {
    return rawValue
  }

  fun setValue(value: Float?) {
    this.rawValue = value
  }

  fun getValueAt(index: Int): Float {
    return sliderValues()[index].toFloat()
  }

  // The slider moves over indices; labels map each index back to its value
  private val values: Array<Float> = sliderValues().indices.map { it.toFloat() }.toTypedArray()

  private fun sliderValues() = arrayOf(
    0, 5, 10, 15, 20, 25, 30, 40, 50, 60, 90, 120
  )

  override val valueTo: Float get() = values.last()

  override val valueToHint: String get() = sliderValues().last().toString()

  /**
   * A raw value that is in the list becomes its position, e.g. 40 gives 7. A null value, or one
   * not in the list such as 35, falls back to position 0.
   */
  override val value: Float get() {
    val value = rawValue ?: return valueFrom
    return if (sliderValues().contains(value.toInt())) {
      sliderValues().indexOf(value.toInt()).toFloat()
    } else {
      valueFrom
    }
  }

  override val stepSize: Float get() = 1f

  override val labelFormatter: LabelFormatter get() {
    return ValueLabelFormatter(sliderValues())
  }

  override val valueFrom: Float get() = values.first()

  override val valueFromHint: String get() = sliderValues().first().toString()

  private class ValueLabelFormatter(private val values: Array<Int>) : LabelFormatter {
    override fun getFormattedValue(value: Float) = values[value.toInt()].toString()
  }
}
