/*
 * Caches the device's contact numbers in memory. refresh() queries the phone data table for its
 * number column and replaces the cached list. getNumbers() returns a copy, so callers may edit it
 * without changing the cache. Until the first refresh, the list is empty.
 */
package app.contacts

import android.content.Context
import android.provider.ContactsContract

/**
 * The phone numbers saved in the device's contacts, as they are written there (with their own
 * formatting). refresh() reads them again.
 */
class ContactStore(context: Context) {

    private val resolver = context.applicationContext.contentResolver

    private var numbers: List<String> = emptyList()

    fun refresh() {
        numbers = readNumbers()
    }

    fun getNumbers(): MutableList<String> = numbers.toMutableList()

    private fun readNumbers(): List<String> {
        val result = mutableListOf<String>()
        try {
            resolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER),
                null,
                null,
                null
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    // Rows with a null number are skipped, and duplicate numbers are kept.
                    cursor.getString(0)?.let { result.add(it) }
                }
            }
        } catch (e: SecurityException) {
            // Without the contacts permission there are no numbers to match against.
        }
        return result
    }
}
