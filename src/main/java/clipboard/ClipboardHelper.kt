/*
 * Copies text to the system clipboard as one plain-text clip and reports success as a Boolean,
 * never throwing to the caller.
 */
package clipboard

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

object ClipboardHelper {

    @SuppressLint("NewApi")
    fun copyToClipboard(context: Context, text: String?): Boolean {
        return try {
            context.getSystemService(Context.CLIPBOARD_SERVICE)
                .let { clipboardManager ->
                    clipboardManager as ClipboardManager
                }
                .setPrimaryClip(
                    ClipData.newPlainText("", text)
                )

            true
        } catch (exception: Exception) {
            false
        }
    }
}
