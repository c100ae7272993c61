/*
 * Shows a long snackbar on the fragment's view with a primary-colored background and white text;
 * requireView throws if the fragment has no view.
 */
package ui.dialog

import android.graphics.Color
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alrorio.author.connect.R
import com.google.android.material.snackbar.Snackbar

fun Fragment.showSnackbar(message: String) {
    Snackbar.make(requireView(), message, Snackbar.LENGTH_LONG).apply {
        view.setBackgroundColor(view.resources.getColor(R.color.colorPrimary))
        view.findViewById<TextView>(R.id.snackbar_text).setTextColor(Color.WHITE)
    }.also { it.show() }
}
