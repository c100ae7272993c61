/*
 * Hides a fragment's soft keyboard and offers four event hooks for form screens. Each hook takes a
 * fragment and returns Unit without reading it.
 */
package app.analytics

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

/**
 * Screen helpers for form fragments. The click and submit events are recorded nowhere: the app
 * sends no analytics events of its own (AnalyticsImpl does nothing either).
 */
object Analytics2 {

    /** Closes the soft keyboard opened for the fragment's inputs. */
    fun hideKeyboard(fragment: Fragment) {
        // A fragment with no view yet, or with its view already destroyed, has no window token, so
        // the call returns early.
        val view = fragment.view ?: return
        val inputMethodManager =
            view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun logAuthorizationClick(fragment: Fragment) = Unit

    fun trackSubmit(fragment: Fragment) = Unit

    fun trackClick(fragment: Fragment) = Unit

    fun logSubmitClick(fragment: Fragment) = Unit
}
