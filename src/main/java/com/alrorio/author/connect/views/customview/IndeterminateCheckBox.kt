/*
 * A checkbox with three states (checked, unchecked and indeterminate) that draws its own button
 * image for each state. Each toggle of the base checkbox runs the internal checked-change
 * callback, which moves the state forward and then notifies the one registered state listener.
 * Assigning `state` directly only swaps the drawable and does not notify. While the view is
 * disabled, a disabled drawable replaces the state drawable until it is enabled again.
 */
package com.alrorio.author.connect.views.customview

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatCheckBox
import com.alrorio.author.connect.R

class IndeterminateCheckBox @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AppCompatCheckBox(context, attrs, defStyle) {

    enum class CheckState {
        CHECKED, UNCHECKED, INDETERMINATE
    }

    var state = CheckState.UNCHECKED
        set(value) {
            field = value
            updateButtonDrawable()
        }

    private var stateListener: OnStateChangeListener? = null

    init {
        // Runs before the internal listener is registered, so this reset does not trigger a state
        // change.
        isChecked = false
        // Registered through super because this class's own override throws. The callback ignores
        // the checked flag and derives the new state from the previous one: a click on
        // indeterminate goes to checked, never back to indeterminate.
        super.setOnCheckedChangeListener { _, _ ->
            state = when (state) {
                CheckState.UNCHECKED, CheckState.INDETERMINATE -> CheckState.CHECKED
                CheckState.CHECKED -> CheckState.UNCHECKED
            }
            stateListener?.onStateChanged(this, state)
        }
        updateButtonDrawable()
    }

    private fun updateButtonDrawable() {
        // Leaves the disabled drawable in place, so state changes made while disabled only appear
        // once setEnabled(true) redraws.
        if (!isEnabled) return
        val resId: Int = when (state) {
            CheckState.CHECKED -> R.drawable.ic_checkbox_checked
            CheckState.UNCHECKED -> R.drawable.ic_checkbox_unchecked
            CheckState.INDETERMINATE -> R.drawable.ic_checkbox_indeterminate
        }
        setButtonDrawable(resId)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        if (!enabled)
            setButtonDrawable(R.drawable.ic_checkbox_disabled)
        else
            updateButtonDrawable()
    }

    // prevent setting OnCheckedChange Listener
    override fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        // Any outside call throws, which keeps the internal tri-state listener from being
        // replaced.
        throw IllegalAccessException("IndeterminateCheckBox: use setOnStateChangeLister instead")
    }

    fun setOnStateChangeLister(listener: OnStateChangeListener) {
        stateListener = listener
    }

    interface OnStateChangeListener {
        fun onStateChanged(checkBox: IndeterminateCheckBox, state: CheckState)
    }
}
