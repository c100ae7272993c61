/*
 * Java callers reach this as ViewShow.show(view, flag); a GONE view takes no layout space.
 */
@file:JvmName("ViewShow")

package extensions

import android.view.View

/** Shows the view when [show] is true, otherwise removes it from the layout (GONE). */
fun View.show(show: Boolean) {
    visibility = if (show) View.VISIBLE else View.GONE
}
