/*
 * Receives the SMS Retriever broadcast, takes a code from the message text and passes it to
 * codeReceiveAction. Constructing the receiver starts the retriever; register then lets the
 * broadcast reach onReceive, and unregister detaches it. A timeout status is logged and other
 * statuses are ignored.
 */
package sms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.alrorio.author.connect.core.services.sms.SmsReceiver
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.auth.api.phone.SmsRetrieverClient
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import logging.ErrorLogger

class SmsCodeReceiver(context: Context) : BroadcastReceiver(), SmsReceiver {

    /**
     * The retriever is started once, at construction, not in register.
     */
    init {
        val client: SmsRetrieverClient = SmsRetriever.getClient(context)
        client.startSmsRetriever()
    }

    private val intentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)

    // The code is the last word of the first line of the message
    private fun extractCode(smsBody: String?): String? {
        // For "Your code 4821\nThanks" the first line gives "Your code 4821", whose last word is
        // "4821".
        return smsBody
            ?.split("\n")
            ?.takeIf(List<String>::isNotEmpty)
            ?.first()
            ?.trim()
            ?.split(" ")
            ?.takeIf(List<String>::isNotEmpty)
            ?.last()
    }

    override fun onReceive(context: Context, intent: Intent) {

        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
            // An intent without extras is ignored.
            val extras = intent.extras ?: return

            // A missing status gives a null statusCode, which falls to the else branch and is
            // ignored.
            val status = extras[SmsRetriever.EXTRA_STATUS] as Status?

            when (status?.statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    // Get SMS message contents
                    val value = extras[SmsRetriever.EXTRA_SMS_MESSAGE] as String?
                    val code = extractCode(value)
                    // codeReceiveAction is read when the message arrives, so it can be set after
                    // register.
                    code?.let(codeReceiveAction::invoke)
                }

                CommonStatusCodes.TIMEOUT -> {
                    ErrorLogger.log("SmsReceiver timeout occurred")
                }

                else -> {

                }
            }
        }
    }

    override fun register(context: Context) {
        // From Android 13 a receiver of another app's broadcast (Play services sends this one) has
        // to be registered as exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(
                this,
                intentFilter,
                SmsRetriever.SEND_PERMISSION,
                null,
                Context.RECEIVER_EXPORTED
            )
            return
        }
        context.registerReceiver(this, intentFilter, SmsRetriever.SEND_PERMISSION, null)
    }

    /**
     * Android throws if this receiver was not registered first.
     */
    override fun unregister(context: Context) {
        context.unregisterReceiver(this)
    }

    /**
     * Until this is replaced, a received code is discarded.
     */
    override var codeReceiveAction: (String) -> Unit = {}

    companion object
}
