/*
 * Inputs for setSliderDialog; a null value starts the slider at valueFrom, and null hints count as
 * empty.
 */
package ui.dialog

import com.google.android.material.slider.LabelFormatter

interface SliderParams {
    val valueFrom: Float
    val valueTo: Float
    val stepSize: Float
    val value: Float?
    val labelFormatter: LabelFormatter?
    val valueFromHint: String?
    val valueToHint: String?
}
