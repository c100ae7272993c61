/*
 * Extensions on AlertDialog.Builder: a cancel button that dismisses, a slider dialog that reports
 * its value on OK, and a multiline custom title; the last two return the builder so calls can
 * chain.
 */
package ui.dialog

import android.app.AlertDialog
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.widget.TextView
import app.helpers.dp
import app.ui.DiscreteSlider
import com.alrorio.author.connect.R

/**
 * The negative button only dismisses; no callback runs on cancel.
 */
fun AlertDialog.Builder.setCancelButton() = setNegativeButton(R.string.cancel_btn) { dialogInterface, _ ->
    dialogInterface.dismiss()
}

fun AlertDialog.Builder.setSliderDialog(
    sliderParams: SliderParams,
    onChangeListener: (value: Float) -> Unit
): AlertDialog.Builder {
    // creates a slider to put to dialog using sliderParams
    val slider = DiscreteSlider(context).apply {
        valueTo = sliderParams.valueTo
        valueFrom = sliderParams.valueFrom
        stepSize = sliderParams.stepSize
        value = sliderParams.value ?: sliderParams.valueFrom
        valueFromHint = sliderParams.valueFromHint ?: ""
        valueToHint = sliderParams.valueToHint ?: ""
        // Hints show when either end has a non-empty hint, so a dialog with only valueToHint set
        // still shows both, with the missing one as an empty string.
        shouldDisplayHints = !sliderParams.valueFromHint.isNullOrEmpty() or !sliderParams.valueToHint.isNullOrEmpty()
        sliderParams.labelFormatter?.also {
            setLabelFormatter(it)
        }
    }

    // The listener gets the value only when OK is pressed, so moving the slider and then
    // cancelling reports nothing.
    setPositiveButton(R.string.ok_btn) { dialogInterface, _ ->
        // using slider value in callback
        onChangeListener(slider.value)
        dialogInterface.dismiss()
    }

    setView(slider)
    return this
}

/**
 * Set title text using multiline text view.
 * @param title - text to display.
 */
fun AlertDialog.Builder.withMultilineTitle(title: String): AlertDialog.Builder {
    val titleTextView = TextView(context)
    titleTextView.text = title
    // setTextAppearance(int) needs API 23, so older versions set bold, 18sp and black by hand.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        titleTextView.setTextAppearance(R.style.MultilineDialogTextViewStyle)
    } else {
        titleTextView.setTypeface(null, Typeface.BOLD)
        titleTextView.textSize = 18f
        titleTextView.setTextColor(Color.BLACK)
    }
    titleTextView.setPadding(dp(24), dp(24), dp(24), dp(24))

    setCustomTitle(titleTextView)

    return this
}
