package viewextensions

import android.view.View
import app.ui.view.setVisible

/**
 * Shows the view when show is true, hides it (gone) otherwise.
 */
fun View.showHide(show: Boolean) = setVisible(show)
