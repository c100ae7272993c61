/*
 * Phone text field that attaches a masking watcher when it is constructed and exposes the typed
 * number with mask characters removed. The watcher is built lazily from a formatter with the
 * pattern "+##########", this view as its target, and a JSON reader made from the view's context.
 */
package com.alrorio.author.connect.views.customview.input.phone

import android.content.Context
import android.util.AttributeSet
import mask.MaskFormatter
import com.google.android.material.textfield.TextInputEditText
import watcher.PhoneMaskedWatcher
import json.JsonGetter

open class PhoneInputEditText(
    context: Context,
    attributeSet: AttributeSet
) : TextInputEditText(context, attributeSet) {

    private val jsonGetterFromAssertFile: JsonGetter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        JsonGetter(this.context)
    }

    private val maskFormatter: MaskFormatter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        MaskFormatter("+##########")
    }

    private val phoneMaskedWatcher: PhoneMaskedWatcher by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        PhoneMaskedWatcher(
            mask = maskFormatter,
            outEditText = this,
            jsonGetter = jsonGetterFromAssertFile
        )
    }

    init {
        // Registering the watcher here forces all three lazy values, so every view builds its own
        // watcher during construction.
        addTextChangedListener(phoneMaskedWatcher)
    }

    val phone: String
        get() = stripMaskChars(text?.toString().orEmpty().trim())

    /**
     * Removes only these six characters, so letters or other symbols pass through unchanged.
     */
    protected fun stripMaskChars(phone: String): String = phone
        .replace("+", "")
        .replace(" ", "")
        .replace("-", "")
        .replace("(", "")
        .replace(")", "")
        .replace("_", "")

    companion object
}
