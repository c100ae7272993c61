/*
 * Declares registering and unregistering against a Context, plus a settable callback that receives
 * a String.
 */
package com.alrorio.author.connect.core.services.sms

import android.content.Context

interface SmsReceiver {

    fun register(context: Context)

    fun unregister(context: Context)

    var codeReceiveAction: (String) -> Unit
}
