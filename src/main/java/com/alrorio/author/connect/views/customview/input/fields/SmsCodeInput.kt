package com.alrorio.author.connect.views.customview.input.fields

import android.content.Context
import android.util.AttributeSet
import com.alrorio.author.connect.core.services.sms.SmsReceiver

class SmsCodeInput(context: Context, attr: AttributeSet) : InputTextWithSquareFields(context, attr) {
    /**
     * The receiver is created only on first access, then reused for the life of this view.
     */
    val smsReceiver: SmsReceiver by lazy(SmsReceiverInitializer(this))
}
