package devicebinding

import androidx.fragment.app.Fragment
import ui.dialog.showSnackbar

/**
 * Shows the message in the fragment's snackbar.
 */
fun showSnackbar(fragment: Fragment, message: String) = fragment.showSnackbar(message)
