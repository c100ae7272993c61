package app.views

import android.view.View
import app.ui.view.showSnackbar

/**
 * Shows the message in a snackbar over this view.
 */
fun View.showMessage(message: String) = showSnackbar(message)
