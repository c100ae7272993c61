/*
 * JvmName gives Java callers a ViewPadding class; Kotlin defaults are not visible from Java, so
 * Java callers pass all four sides.
 */
@file:JvmName("ViewPadding")

package extensions

import android.view.View

/** Sets the given paddings (in pixels) and keeps the current value for any side not given. */
fun View.applyPadding(
    left: Int = paddingLeft,
    top: Int = paddingTop,
    right: Int = paddingRight,
    bottom: Int = paddingBottom
) {
    setPadding(left, top, right, bottom)
}
