package intents

import android.content.Intent
import android.net.Uri

/**
 * Intents that hand a task to another app.
 */
class IntentBuilder {

    /**
     * Opens the SMS app with the message ready to send to the given number.
     */
    fun sendSms(phoneNumber: String, message: String): Intent =
        Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + Uri.encode(phoneNumber)))
            .putExtra("sms_body", message)
}
