/*
 * A square-box code input that can fill itself from a received SMS code and tells a listener when
 * every box holds a character.
 */
package com.alrorio.author.connect.views.customview.input.fields

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import com.alrorio.author.connect.core.services.sms.SmsReceiver

class SmsCodeInput(context: Context, attr: AttributeSet) : InputTextWithSquareFields(context, attr) {
    /**
     * Built on first access by SmsReceiverInitializer, which routes each received code into
     * setText.
     */
    val smsReceiver: SmsReceiver by lazy(SmsReceiverInitializer(this))

    /**
     * Calls the listener with the text each time an edit fills the last of the boxes.
     */
    fun setOnTextCompleteListener(listener: (String) -> Unit) {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                val code = s?.toString().orEmpty()
                // Fires on any edit that leaves exactly numberOfFields characters, so replacing a
                // character in a full code fires it again.
                if (code.length == numberOfFields) listener(code)
            }
        })
    }
}
