/*
 * View extensions that hide the soft keyboard, read and toggle visibility, show a long Snackbar
 * with a coloured background and white text, and change padding sides.
 */
package app.ui.view

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.alrorio.author.connect.R
import com.google.android.material.snackbar.Snackbar

fun View.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Returns false for both INVISIBLE and GONE.
 */
fun View.isVisible(): Boolean {
    return visibility == View.VISIBLE
}

fun View.setVisible(visible: Boolean) {
    // Hiding uses GONE, so the view also stops taking layout space.
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.showSnackbar(message: String, colorResId: Int = R.color.colorPrimary) {
    val snackbar = Snackbar.make(this, message, Snackbar.LENGTH_LONG)
    val view = snackbar.view
    view.setBackgroundColor(view.resources.getColor(colorResId))
    val textView = view.findViewById<TextView>(R.id.snackbar_text)
    textView.setTextColor(Color.WHITE)
    snackbar.show()
}

/**
 * Each side defaults to its current padding, so setPaddings(top = 8) changes only the top.
 */
fun View.setPaddings(
    left: Int = this.paddingLeft,
    top: Int = this.paddingTop,
    right: Int = this.paddingRight,
    bottom: Int = this.paddingBottom
) {
    setPadding(
        left, top, right, bottom
    )
}
