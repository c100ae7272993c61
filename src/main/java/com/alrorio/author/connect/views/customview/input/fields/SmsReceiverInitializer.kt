/*
 * Supplies the lazy factory for the receiver of SmsCodeInput: it builds a receiver on the input's
 * context and sets its callback to put each received code into the input as text.
 */
package com.alrorio.author.connect.views.customview.input.fields

import sms.SmsCodeReceiver

internal class SmsReceiverInitializer(private val owner: SmsCodeInput): () -> SmsCodeReceiver {
    override fun invoke(): SmsCodeReceiver{
        val receiver = SmsCodeReceiver(owner.context)

        receiver.codeReceiveAction = CodeReceiveCallback(owner)
        return receiver
    }

    private class CodeReceiveCallback(private val input: SmsCodeInput): (String) -> Unit {
        override fun invoke(p1: String){
            this.onCodeReceived(p1)
        }

        fun onCodeReceived(code: String){
            input.setText(code)
        }
    }
}
