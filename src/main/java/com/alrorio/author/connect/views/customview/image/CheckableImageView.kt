/*
 * An image view with an on/off flag that flips on every click and is reported to drawables as the
 * checked state, so a state-list drawable can change with it. performClick toggles before running
 * click listeners, so a listener reads the new value. setChecked refreshes the drawable state only
 * when the value really changes, and that refresh reaches onCreateDrawableState, which adds the
 * flag.
 */
package com.alrorio.author.connect.views.customview.image

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatImageView

class CheckableImageView @JvmOverloads constructor (
    context: Context,
    attrs: AttributeSet,
) : AppCompatImageView(context, attrs),
    Checkable {

    private var checked = false

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        invalidate()
    }

    override fun isChecked(): Boolean {
        return checked
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Asks for one extra slot so that mergeDrawableStates has room to append state_checked.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)

        if (isChecked) {
            View.mergeDrawableStates(drawableState, CHECKED_STATE_SET)
        }

        return drawableState
    }

    override fun performClick(): Boolean {
        toggle()

        return super.performClick()
    }

    override fun setChecked(checked: Boolean) {
        if (this.checked == checked) {
            return
        }

        this.checked = checked

        refreshDrawableState()
    }

    fun setClickImageListener(action: () -> Unit){
        this.setOnClickListener(View.OnClickListener { invokeAction(action, it) })
    }

    override fun toggle() {
        isChecked = !checked
    }

    companion object {
        private val CHECKED_STATE_SET = intArrayOf(
            android.R.attr.state_checked,
        )

        private fun invokeAction(action: () -> Unit, v: View){
            action.invoke()
        }
    }
}
