/*
 * Phone input that keeps the inherited masking and phone parsing but refuses autofill from the
 * system.
 */
package com.alrorio.author.connect.views.customview.input.phone

import android.content.Context
import android.util.AttributeSet
import android.view.autofill.AutofillValue

class NotAutoFillPhoneInput(
    context: Context,
    attributeSet: AttributeSet
) : PhoneInputEditText(context, attributeSet) {

    /**
     * The empty override drops every value the autofill framework offers, so the field's text
     * stays as typed.
     */
    override fun autofill(value: AutofillValue?) {}
}
