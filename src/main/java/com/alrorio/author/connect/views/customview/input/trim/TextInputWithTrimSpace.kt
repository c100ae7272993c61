/*
 * Text input that hands out its content without surrounding whitespace.
 */
package com.alrorio.author.connect.views.customview.input.trim

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputEditText

class TextInputWithTrimSpace(context: Context, attributeSet: AttributeSet) :
    TextInputEditText(context, attributeSet) {

    /**
     * Null text gives an empty string. Inner spaces are kept, so " a b " becomes "a b".
     */
    fun getFormattedText(): String = text?.toString()?.trim().orEmpty()
}
