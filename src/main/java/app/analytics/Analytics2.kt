package app.analytics

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

/**
 * Form helpers the screens call when the user submits or confirms: each one closes the soft
 * keyboard opened for the fragment's inputs (the app sends no analytics events of its own).
 */
object Analytics2 {

    fun hideKeyboard(fragment: Fragment) {
        val view = fragment.view ?: return
        val inputMethodManager =
            view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun logAuthorizationClick(fragment: Fragment) = hideKeyboard(fragment)

    fun trackSubmit(fragment: Fragment) = hideKeyboard(fragment)

    fun trackClick(fragment: Fragment) = hideKeyboard(fragment)

    fun logSubmitClick(fragment: Fragment) = hideKeyboard(fragment)
}
