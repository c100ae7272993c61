/*
 * Shows a modal dialog with a stepped seek bar and hands the chosen integer to the host activity.
 * newInstance packs the settings into arguments. onCreateDialog reads them, builds one tick per
 * step with labels only at both ends, and on OK calls the activity with the value, the alarm id
 * and the fragment tag. When showFloats is set, integers are treated as tenths: they are shown
 * divided by 10 and multiplied back on return.
 */
package com.alrorio.author.connect.views.alarms

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.alrorio.author.connect.R
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.IndicatorStayLayout
import app.helpers.dpToPx

class SeekBarDialogFragment : DialogFragment() {

    private var listener: OnValueSelectedListener? = null

    companion object Factory {
        fun newInstance(
            title: String,
            text: String,
            value: Int,
            max: Int,
            min: Int,
            step: Int,
            alarmId: Int,
            showFloats: Boolean
        ): DialogFragment {
            val fragment = SeekBarDialogFragment()
            val b = Bundle()
            b.putString("title", title)
            b.putString("text", text)
            b.putInt("value", value)
            b.putInt("max", max)
            b.putInt("min", min)
            b.putInt("step", step)
            b.putInt("alarmid", alarmId)
            b.putBoolean("use_floats", showFloats)
            fragment.arguments = b
            return fragment
        }

        /** The factory itself, for callers that reach it as SeekBarDialogFragment.factory. */
        val factory: Factory
            get() = this
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The activity, not a parent fragment, must implement OnValueSelectedListener, so dialogs
        // shown from child fragments still report to it; a host without the interface makes this
        // cast throw ClassCastException.
        listener = requireActivity() as OnValueSelectedListener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext(), R.style.Theme_AppCompat_DayNight_Dialog)

        // Only instances made through newInstance have arguments, and any other instance fails
        // here.
        val b = arguments ?: throw IllegalArgumentException("Bundle cannot be null")

        builder.setTitle(b.getString("title"))
        builder.setMessage(b.getString("text"))

        val max: Int = b.getInt("max")
        val min: Int = b.getInt("min")
        val step: Int = b.getInt("step")
        val value: Int = b.getInt("value")
        val alarmId: Int = b.getInt("alarmid")
        val showFloats = b.getBoolean("use_floats")

        val dv = IndicatorStayLayout(requireContext())
        // Counts the stops including both ends; for example, min 10, max 60 and step 5 give (60 -
        // 10) / 5 + 1 = 11 ticks.
        val tickCount = (max - min) / step + 1
        val ticksTextArray: Array<String?> = arrayOfNulls(tickCount)
        // Every label stays empty except the first and last, which show min and max; in float mode
        // these are divided by 10, so 25 becomes 2.5.
        for (i in 0 until tickCount) {
            ticksTextArray[i] = ""
            if (showFloats) {
                if (i == 0) {
                    ticksTextArray[i] = "${(min / 10F)}"
                } else if (i == tickCount - 1) {
                    ticksTextArray[i] = "${(max / 10F)}"
                }
            } else {
                if (i == 0) {
                    ticksTextArray[i] = "$min"
                } else if (i == tickCount - 1) {
                    ticksTextArray[i] = "$max"
                }
            }
        }
        val seekBar: IndicatorSeekBar = IndicatorSeekBar.with(requireContext())
            .max(if (showFloats) max / 10F else max.toFloat())
            .min(if (showFloats) min / 10F else min.toFloat())
            .progressValueFloat(showFloats)
            .progress(if (showFloats) value / 10F else value.toFloat())
            .onlyThumbDraggable(false)
            .thumbSize(14)
            .seekSmoothly(false)
            .showIndicatorType(1)
            .showTickMarksType(1)
            .tickMarksSize(2)
            .showThumbText(false)
            .tickTextsColor(Color.BLACK)
            .trackProgressSize(1)
            .tickTextsArray(ticksTextArray)
            .showTickTexts(true)
            .tickCount(tickCount)
            .trackProgressSize(5)
            .build()
        dv.attachTo(seekBar)

        builder.setView(dv)
        seekBar.setPadding(dpToPx(24), dpToPx(8), dpToPx(24), dpToPx(8))

        // In float mode the bar value is multiplied by 10 and truncated to an int. The tag is the
        // one given to show, so the host can tell the dialogs apart; a dialog shown without a tag
        // throws here.
        builder.setPositiveButton(android.R.string.ok) { dialog: DialogInterface, which: Int ->
            listener?.onValueSelected(if (showFloats) (seekBar.progressFloat * 10).toInt() else seekBar.progress, alarmId, tag ?: throw IllegalArgumentException("Required value was null."))
            // dismissAllowingStateLoss avoids an IllegalStateException if the host has already
            // saved its state.
            dismissAllowingStateLoss()
        }
        builder.setNegativeButton(android.R.string.cancel) { dialog: DialogInterface, which: Int ->
            dismissAllowingStateLoss()
        }

        return builder.create()
    }

    /**
     * Once the listener is cleared, a late OK click reports nothing.
     */
    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onStart() {
        super.onStart()
        // Stretches the dialog window to full width; the window exists by onStart, so the new size
        // takes effect here.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Receives the selected value in the caller's integer units, the alarm id given to newInstance
     * and the fragment tag.
     */
    interface OnValueSelectedListener {
        fun onValueSelected(value: Int, alarmId: Int, tag: String)
    }
}

/**
 * The same dialog, for callers that name the arguments: [text] is the message shown above the
 * bar, [titleTxt] the title, [multiplier] the step, [typeId] the alarm id sent back and
 * [secondaryTypeId] whether values are shown as tenths.
 */
fun SeekBarDialogFragment.Factory.newInstance(
    text: String,
    titleTxt: String,
    initialValue: Int,
    maxValue: Int,
    minValue: Int,
    multiplier: Int,
    typeId: Int,
    secondaryTypeId: Boolean
): DialogFragment = newInstance(titleTxt, text, initialValue, maxValue, minValue, multiplier, typeId, secondaryTypeId)
