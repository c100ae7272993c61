/*
 * Hides the soft keyboard through InputMethodManager, using whichever window token the activity
 * still has.
 */
package app.activities

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

/**
 * Called when a screen stops: closes the soft keyboard the screen may have left open.
 */
fun Activity.stopScreen() {
    // With no focused view the decor view's token is used instead; with neither, or with no input
    // method manager, the call does nothing.
    val view = currentFocus ?: window?.decorView ?: return
    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}
