/*
 * Wraps one PhoneMaskedWatcher bound to the same field and forwards all three TextWatcher
 * callbacks to it. The only addition is a hook that runs after formatting.
 */
package textwatcher

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import json.JsonGetter
import mask.MaskFormatter
import watcher.PhoneMaskedWatcher

/**
 * Phone input watcher of the garage screens: lays out the typed digits with the phone masks (the
 * same work as the sign-in phone field's [PhoneMaskedWatcher]: the country masks read through
 * [phoneFormatter], else [phoneMask]), then runs [doAfterTextChanged] after each change.
 */
class PhoneTextWatcher(
    phoneMask: MaskFormatter,
    inputEditText: EditText,
    phoneFormatter: JsonGetter,
) : TextWatcher {

    /**
     * Built once per watcher, so the wrapped watcher's lazily read country masks are loaded at
     * most once for this field.
     */
    private val maskedWatcher = PhoneMaskedWatcher(
        mask = phoneMask,
        outEditText = inputEditText,
        jsonGetter = phoneFormatter,
    )

    /** Called after every text change, once the text has been formatted. */
    var doAfterTextChanged: (() -> Unit)? = null

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) =
        maskedWatcher.beforeTextChanged(s, start, count, after)

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) =
        maskedWatcher.onTextChanged(s, start, before, count)

    override fun afterTextChanged(s: Editable?) {
        // If this watcher is registered on inputEditText, a rewrite of the text by the wrapped
        // watcher calls back into this method. The hook can then run once for that nested pass and
        // once here.
        maskedWatcher.afterTextChanged(s)
        doAfterTextChanged?.invoke()
    }
}
