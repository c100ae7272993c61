/*
 * On every edit it strips the text down to digits and picks a mask by matching those digits
 * against country calling codes. It then writes the masked text back into the field with the
 * cursor at the end. The code list is read from assets on first use and sorted. The isFormatting
 * flag keeps the watcher from reformatting its own setText output.
 */
package watcher

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import json.JsonGetter
import mask.MaskFormatter
import org.json.JSONArray
import org.json.JSONException

/**
 * Keeps a phone field formatted while the user types: the digits typed are laid out by the mask
 * of the country whose calling code they start with, from the asset [PHONE_MASKS_ASSET] (an array
 * of {"code": "7", "mask": "+# (###) ###-##-##"}), or by [mask] when no country matches or the
 * app carries no such asset.
 */
class PhoneMaskedWatcher(
    private val mask: MaskFormatter,
    private val outEditText: EditText,
    private val jsonGetter: JsonGetter
) : TextWatcher {

    /**
     * Set only around setText, because setText fires afterTextChanged again for the field's
     * watchers. The finally block resets it even if setText throws.
     */
    private var isFormatting = false

    /** Country calling code to its mask, longest codes first so the most precise one wins. */
    private val countryMasks: List<Pair<String, MaskFormatter>> by lazy(LazyThreadSafetyMode.NONE) {
        // Longest first: with codes "7" and "77", the digits 77012 match "77" before "7".
        readCountryMasks().sortedByDescending { it.first.length }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        if (isFormatting || s == null) return
        val digits = s.filter { it.isDigit() }.toString()
        // Empty input gives an empty field. If applyMask returns null, the bare digits are written
        // instead.
        val formatted = if (digits.isEmpty()) "" else maskFor(digits).applyMask(digits)?.toString() ?: digits
        // Returning when the text already matches avoids a setText that would move the cursor and
        // fire the watchers again.
        if (formatted == s.toString()) return
        isFormatting = true
        try {
            outEditText.setText(formatted)
            // The cursor is always put at the end, even after an edit in the middle of the number.
            outEditText.setSelection(formatted.length)
        } finally {
            isFormatting = false
        }
    }

    private fun maskFor(digits: String): MaskFormatter =
        countryMasks.firstOrNull { digits.startsWith(it.first) }?.second ?: mask

    private fun readCountryMasks(): List<Pair<String, MaskFormatter>> {
        // A missing asset or malformed JSON gives an empty list, which leaves mask for every
        // input. A single entry without "code" or "mask" throws and drops the whole list.
        val json = jsonGetter.getJsonFromAssets(PHONE_MASKS_ASSET) ?: return emptyList()
        return try {
            val array = JSONArray(json)
            (0 until array.length()).map { index ->
                val item = array.getJSONObject(index)
                item.getString("code") to MaskFormatter(item.getString("mask"))
            }
        } catch (e: JSONException) {
            emptyList()
        }
    }

    companion object {
        const val PHONE_MASKS_ASSET = "phone_masks.json"
    }
}
