/*
 * Inflates a settings row made of a title text and a switch, and keeps the title and on properties
 * in step with those child views. bind fills the row and then attaches the change callback. The
 * listener is detached while the initial state is set, so that state is not reported. setOn writes
 * through the same property while the listener stays attached, so a change made there also reaches
 * the callback.
 */
package com.alrorio.author.connect.views.customview.cells

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.alrorio.author.connect.R

class ToggleSettingLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {
    var title: String? = null
        set(value) {
            field = value
            // Writes through to the inflated text view; reading the property returns the stored
            // field, not the view's text.
            settingTitleTextView.text = value
        }
    var on: Boolean = false
        set(value) {
            field = value
            // Setting the switch fires any attached change listener when the state actually
            // changes, which is why bind detaches it first.
            settingOptionToggle.isChecked = value
        }
    /**
     * Looked up with findViewById on every access rather than cached, so it relies on the layout
     * inflated in init.
     */
    private val settingOptionToggle: SwitchCompat
        get() {
            return findViewById(R.id.settingOptionToggle)
        }
    private val settingTitleTextView: TextView
        get() {
            return findViewById(R.id.settingTitleTextView)
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.custom_settings_toggle, this, true)
    }

    fun bind(text: Int, isOn: Boolean, onCheckChange: (Boolean) -> Unit) {
        title = context.getString(text)
        // Clearing the listener before setting the state keeps the initial isOn from reaching
        // onCheckChange; for example, binding true onto an unchecked switch calls nothing.
        settingOptionToggle.setOnCheckedChangeListener(null)
        on = isOn
        settingOptionToggle.setOnCheckedChangeListener { view, isChecked ->
            dispatchCheckChange(onCheckChange, view, isChecked)
        }
    }

    /** Same as bind: the title from [text], the switch state and the callback of user changes. */
    fun setup(text: Int, isOn: Boolean, onCheckChange: (Boolean) -> Unit) = bind(text, isOn, onCheckChange)

    /** Sets the switch from code. */
    @JvmName("switchOn")
    fun setOn(isOn: Boolean) {
        on = isOn
    }

    /**
     * Passes on only the new checked state; the view argument is unused.
     */
    private fun dispatchCheckChange(onCheckChange: (Boolean) -> Unit, view: CompoundButton, isChecked: Boolean) {
        onCheckChange.invoke(isChecked)
    }
}
