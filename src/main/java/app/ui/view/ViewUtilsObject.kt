/*
 * Static wrappers: each method forwards to the View extension of the same name, and @JvmStatic
 * lets Java call them on the class itself.
 */
package app.ui.view

import android.util.TypedValue
import android.view.View
import com.alrorio.author.connect.R

/**
 * The view helpers of ViewUtils.kt in the form callers use them as plain calls,
 * ViewUtils.setVisible(view, visible) and the like, from Kotlin and Java alike.
 */
object ViewUtils {

    @JvmStatic
    fun setVisible(view: View, isVisible: Boolean) = view.setVisible(isVisible)

    @JvmStatic
    fun isVisible(view: View): Boolean = view.isVisible()

    @JvmStatic
    fun hideKeyboard(view: View) = view.hideKeyboard()

    @JvmStatic
    fun showSnackbar(root: View, errorMessage: String, backgroundRes: Int = R.color.colorPrimary) =
        root.showSnackbar(errorMessage, backgroundRes)

    /**
     * Gives the view the theme's touch ripple as its foreground, or takes it away.
     */
    @JvmStatic
    fun setRippleEnabled(view: View, enabled: Boolean) {
        view.foreground = if (enabled) {
            val outValue = TypedValue()
            // Passing true makes resolveAttribute follow theme references, so resourceId names the
            // drawable itself. When enabled is false, any existing foreground is cleared.
            view.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
            view.context.getDrawable(outValue.resourceId)
        } else {
            null
        }
    }
}
