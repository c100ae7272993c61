/*
 * Builds intents to dial a number, compose an email or compose a text message, each addressed
 * through a tel, mailto or smsto URI.
 */
package app.helpers

import android.content.Intent
import android.net.Uri

object IntentFactory {
    fun dial(phone: String): Intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))

    fun sendEmail(addresses: Array<String>, subject: String? = null): Intent =
        Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).apply {
            putExtra(Intent.EXTRA_EMAIL, addresses)
            // A null subject leaves the extra absent rather than empty.
            subject?.let { putExtra(Intent.EXTRA_SUBJECT, it) }
        }

    fun sendSms(phone: String, body: String?): Intent =
        Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$phone")).apply {
            body?.let { putExtra("sms_body", it) }
        }
}
