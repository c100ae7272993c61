package app.util

import android.view.View
import androidx.fragment.app.Fragment
import app.analytics.Analytics2
import app.ui.view.setVisible as setViewVisible

/**
 * Closes the soft keyboard opened for the fragment's inputs.
 */
fun Fragment.hideKeyboard() = Analytics2.hideKeyboard(this)

/**
 * Shows the view, or hides it with GONE so it gives up its layout space.
 */
fun View.setVisible(visible: Boolean) = setViewVisible(visible)
