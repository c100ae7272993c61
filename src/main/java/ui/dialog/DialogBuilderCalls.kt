/*
 * Top-level wrappers that forward to the builder extensions and return their result, so the calls
 * can nest as in the form shown above.
 */
package ui.dialog

import android.app.AlertDialog

/**
 * The slider and cancel-button builders called as plain functions on a dialog builder, as the
 * autostart screen writes them: setCancelButton(setSliderDialog(builder, ...)).
 */
fun setSliderDialog(
    builder: AlertDialog.Builder,
    voltateSetter: SliderParams,
    onSetVoltage: (value: Float) -> Unit
): AlertDialog.Builder = builder.setSliderDialog(voltateSetter, onSetVoltage)

fun setCancelButton(builder: AlertDialog.Builder): AlertDialog.Builder = builder.setCancelButton()
