/*
 * Adapts Android's TextWatcher to Kotlin lambdas. Each of the three watcher callbacks forwards its
 * arguments to a stored listener and does nothing while that listener is null.
 */
package text

import android.text.Editable
import android.text.TextWatcher

class TextWatcherAdapter : TextWatcher {
    /**
     * Holds one listener at a time; each setter replaces the previous one rather than adding to
     * it.
     */
    private var onTextChangedListener: ((CharSequence?, Int, Int, Int) -> Unit)? = null
    private var beforeListener: ((CharSequence?, Int, Int, Int) -> Unit)? = null
    private var afterListener: ((Editable?) -> Unit)? = null

    fun setOnTextChangedListener(listener: (CharSequence?, Int, Int, Int) -> Unit) {
        onTextChangedListener = listener
    }

    /**
     * Same as setOnTextChangedListener: the listener receives every onTextChanged call.
     */
    fun doOnTextChanged(listener: (CharSequence?, Int, Int, Int) -> Unit) {
        setOnTextChangedListener(listener)
    }

    /**
     * Same as setOnTextChangedListener, under the name the firmware SMS screen uses.
     */
    fun onTextChanged(listener: (CharSequence?, Int, Int, Int) -> Unit) {
        // This overload takes a lambda and only stores it, so Kotlin tells it apart from the
        // TextWatcher override by its parameter type.
        setOnTextChangedListener(listener)
    }

    override fun afterTextChanged(s: Editable?) {
        afterListener?.invoke(s)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { 
        beforeListener?.invoke(s, start, count, after)
    }

    /**
     * For example, typing one character into empty text gives start 0, before 0 and count 1.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        onTextChangedListener?.invoke(s, start, before, count)
    }
}
