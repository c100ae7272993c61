/*
 * Attaches a TextWatcher to a TextView that reports only the full text after each change. The
 * JvmName lets Java call this as TextChangeListeners.onAfterTextChanged.
 */
@file:JvmName("TextChangeListeners")

package app.helpers

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

/**
 * Calls [action] with the whole new text each time the text of [view] has changed.
 */
fun onAfterTextChanged(view: TextView, action: (String) -> Unit) {
    // Every call adds another watcher, and earlier ones stay attached, so calling this twice on
    // one view runs both actions.
    view.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        override fun afterTextChanged(s: Editable?) {
            // A null Editable reaches the action as an empty string, never as null.
            action(s?.toString().orEmpty())
        }
    })
}
