/*
 * Shows a dialog with two number pickers, one for minutes and one for seconds. Each is bounded by
 * its range, 0 to 59 unless another is given, and starts at the passed value. OK hands the picked
 * pair to the callback and closes; Cancel only closes. The callback and start values live only in
 * constructor fields, so an instance rebuilt by the system gets a no-op callback and zeros, and
 * closes itself in onCreate.
 */
package app.ui.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.databinding.MinutesSecondsPickerBinding

class TimePickerDialog(
    private val minutesRange: IntRange = DEFAULT_RANGE,
    private val secondsRange: IntRange = DEFAULT_RANGE,
    private val minutesSecondsListener: Callback,
    private val minutes: Int,
    private val seconds: Int
) : DialogFragment() {

    companion object Factory {
        private val DEFAULT_RANGE = 0..59
    }

    interface Callback {
        fun onMinutesSecondsSelected(minutes: Int, seconds: Int)
    }

    /** The constructor the system recreates the dialog with. */
    constructor() : this(minutesSecondsListener = object : Callback {
        override fun onMinutesSecondsSelected(minutes: Int, seconds: Int) {}
    }, minutes = 0, seconds = 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system (a rotation or a restored process), the dialog has lost what it
        // was shown with, so it closes instead of showing.
        if (savedInstanceState != null) {
            showsDialog = false
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = MinutesSecondsPickerBinding.inflate(inflater, container, false)
        binding.minutesPicker.apply {
            // Bounds are set before value, so the start value is checked against these ranges and
            // not against the picker's earlier bounds.
            minValue = minutesRange.first
            maxValue = minutesRange.last
            value = minutes
        }
        binding.secondsPicker.apply {
            minValue = secondsRange.first
            maxValue = secondsRange.last
            value = seconds
        }
        binding.okButton.setOnClickListener { onConfirmClicked(binding, it) }
        binding.cancelButton.setOnClickListener { onCancelClicked(it) }
        return binding.root
    }

    /**
     * The values are read from the pickers at click time, so the callback gets what the user
     * scrolled to, not the start values.
     */
    private fun onConfirmClicked(binding: MinutesSecondsPickerBinding, it: View) {
        minutesSecondsListener.onMinutesSecondsSelected(
            minutes = binding.minutesPicker.value,
            seconds = binding.secondsPicker.value
        )
        dismiss()
    }

    /**
     * Cancel closes the dialog without calling the callback.
     */
    private fun onCancelClicked(it: View) {
        dismiss()
    }
}
