/*
 * Formats a phone number using a matching number from the contact store. It refreshes the store,
 * keeps the stored numbers whose length matches, picks the best prefix match, and formats the
 * input with it.
 */
package app.format

import android.content.Context
import app.contacts.ContactStore
import app.helpers.BitUtils
import app.phone.PhoneNumberFormatter

class PhoneNumberMatcher(context: Context) {
    private val store = ContactStore(context)

    /**
     * Counts digits and '#' characters, leaving out spaces, dashes and other formatting.
     */
    private fun digitCount(number: String): Int {
        var digitCount = 0
        for (i in 0..number.lastIndex) {
            val char = number[i]
            val isHash = char.toString() == "#"
            if (char.isDigit() or isHash) {
                digitCount++
            }
        }

        return digitCount
    }

    fun findBestMatch(number: String): String {
        // get numbers without formattings
        val normalizedPhone = BitUtils.normalize(number)

        // The store is refreshed before each lookup, so the contacts are read again on every call.
        store.refresh()

        val storedNumbers = store.getNumbers()
        // Only stored numbers with as many digits as the input can match. This edits the list
        // returned by the store.
        storedNumbers.removeAll { digitCount(it) != normalizedPhone.length }

        var matchedNumber: String? = null
        storedNumbers.forEach { storedNumber ->
            // get numbers from BD without formattings
            val normalizedStoredNumber = BitUtils.normalize(storedNumber)
            // The check is a prefix test: the input must start with the normalized stored number.
            val isSubstring = normalizedPhone.startsWith(normalizedStoredNumber)

            if (isSubstring) {
                if (matchedNumber == null) {
                    matchedNumber = storedNumber
                } else if (BitUtils.normalize(matchedNumber!!) < normalizedStoredNumber) {
                    matchedNumber = storedNumber
                }
            }
        }

        // With no match, the result is the normalized input with a leading "+".
        return matchedNumber?.let { PhoneNumberFormatter(it).format(normalizedPhone).toString() } ?: "+$normalizedPhone"
    }
}
