/*
 * Toast.makeText needs a Looper thread, so call this from the main thread.
 */
package toast

import android.content.Context
import android.widget.Toast

/**
 * Shows a short toast with the given text.
 */
fun Context.showToast(text: String) {
    Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
}
