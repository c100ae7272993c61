/*
 * A one-line wrapper over the isFocusable property, for call sites that pass a Boolean.
 */
package extensions

import android.view.View

/** Makes the view take focus (keyboard / D-pad) or not. */
fun View.applyFocusable(focusable: Boolean) {
    isFocusable = focusable
}
