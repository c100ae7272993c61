/*
 * A FrameLayout that inflates the BLE settings explanation layout into itself and lets callers
 * attach a click listener to its OK button.
 */
package com.alrorio.author.connect.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import com.alrorio.author.connect.R

class BleSettingsExplanationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.view_ble_settings_explanation, this)
    }

    /**
     * Looked up with findViewById on every access, which finds the button only because init has
     * already inflated the layout.
     */
    private val okButton: AppCompatButton get() = findViewById(R.id.ok_button)

    fun setOnContinueClickListener(listener: View.OnClickListener?) {
        okButton.setOnClickListener(listener)
    }
}
