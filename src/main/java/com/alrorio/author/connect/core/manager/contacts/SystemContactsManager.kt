/*
 * Reads and writes entries in the device address book through the contacts content provider, which
 * needs the permissions that isPermissionsGranted checks. A new contact is one batch of inserts
 * that all hang off a single raw contact. Lookups return a contact id that updateContact then uses
 * to change the mobile number. Batch failures are logged rather than thrown, so callers get no
 * signal that a write failed.
 */
package com.alrorio.author.connect.core.manager.contacts

import android.Manifest
import android.content.ContentProviderOperation
import android.content.ContentProviderOperation.newInsert
import android.content.ContentProviderOperation.newUpdate
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.ContactsContract
import androidx.core.content.ContextCompat
import com.alrorio.author.connect.R
import java.io.ByteArrayOutputStream
import logging.ErrorLogger

class SystemContactsManager(
    val context: Context
) {

    /**
     * A new set is built on every read; both read and write access are required.
     */
    val neededPermissions: Set<String>
        get() = setOf(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)

    private val resolver = context.contentResolver

    /**
     * True only when every permission in neededPermissions has been granted to this app.
     */
    fun isPermissionsGranted(): Boolean {
        if (neededPermissions.isEmpty()) return true
        return neededPermissions.all { perm ->
            ContextCompat.checkSelfPermission(context, perm) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Inserts a raw contact, then name and mobile phone rows and, when the brand icon decodes, a
     * photo row, all applied as one batch.
     */
    fun addNewContact(name: String, phone: String) {
        val ops = ArrayList<ContentProviderOperation>()
        // A null account type and name make this a local contact, not tied to any synced account.
        val rawContactOperation: ContentProviderOperation.Builder =
            newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
        // This must stay at index 0: every later insert uses back reference 0 to take the new raw
        // contact id from this result.
        ops.add(rawContactOperation.build())

        val nameOperation = newInsert(ContactsContract.Data.CONTENT_URI)
            .withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, 0)
            .withValue(
                ContactsContract.Data.MIMETYPE,
                ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE
            )
            .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name)
        ops.add(nameOperation.build())

        val phoneOperation = newInsert(ContactsContract.Data.CONTENT_URI)
            .withValueBackReference(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, 0)
            .withValue(
                ContactsContract.Data.MIMETYPE,
                ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
            )
            .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phone)
            .withValue(
                ContactsContract.CommonDataKinds.Phone.TYPE,
                ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE
            )
        ops.add(phoneOperation.build())

        // decodeResource can return null; the photo row is then left out and the contact is still
        // created.
        val bitmap: Bitmap? = BitmapFactory.decodeResource(context.resources, R.drawable.contacts_brand_icon)
        if (bitmap != null) {
            val stream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)

            val photo = stream.toByteArray()
            // The bitmap is no longer needed once its PNG bytes are in photo.
            bitmap.recycle()

            val photoOperation = newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, 0)
                .withValue(
                    ContactsContract.Data.MIMETYPE,
                    ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE
                )
                .withValue(ContactsContract.CommonDataKinds.Photo.PHOTO, photo)
                .build()
            ops.add(photoOperation)
        }

        // Any provider error is logged and swallowed, so the method returns normally even when no
        // contact was written.
        try {
            resolver.applyBatch(ContactsContract.AUTHORITY, ops)
        } catch (e: Exception) {
            ErrorLogger.logError(e, "PhoneContactsManager")
        }
    }

    /**
     * Queries the PhoneLookup filter URI with the URL-encoded number and returns the id of the
     * first row. Returns null when nothing matches or the cursor is null.
     */
    fun findContactByPhone(phone: String): Long? {
        var result: Long? = null
        val uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phone))
        val columns = arrayOf(ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.HAS_PHONE_NUMBER)

        resolver.query(uri, columns, null, null, null).use {
            if (it?.moveToNext() == true) {
                val id = it.getLong(it.getColumnIndex(ContactsContract.PhoneLookup._ID))

                result = id
            }
            it?.close()
        }

        return result
    }

    /**
     * Queries contacts whose display name equals name and returns the first id; the loop stops as
     * soon as result is set.
     */
    fun findContactByDisplayName(name: String): Long? {
        var result: Long? = null
        val selection = ContactsContract.Contacts.DISPLAY_NAME + " = ?"
        val selectionArgs = arrayOf(name)
        val columns =  arrayOf(ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME)

        resolver.query(ContactsContract.Contacts.CONTENT_URI, columns, selection, selectionArgs, null).use {
            while (result == null && it?.moveToNext() == true) {
                val displayName = it.getString(it.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))

                if (name == displayName) {
                    result = it.getLong(it.getColumnIndex(ContactsContract.PhoneLookup._ID))
                }
            }
            it?.close()
        }

        return result
    }

    /**
     * Changes the stored mobile number of a contact. Each non-null argument adds one update, and
     * passing neither makes the call a no-op.
     */
    fun updateContact(contactId: Long, secondPhone: String? = null, firstPhone: String? = null) {
        val ops = ArrayList<ContentProviderOperation>()
        // Selection arguments are, in order, the contact id, the phone MIME type and the mobile
        // type code, so only that contact's mobile phone rows match.
        val args = arrayOf(contactId.toString(), ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE.toString())

        if (secondPhone != null) {
            val phoneOperation = newUpdate(ContactsContract.Data.CONTENT_URI)
                .withSelection(ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?"
                        + " AND " + ContactsContract.CommonDataKinds.Phone.TYPE + " = ? ", args)
                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, secondPhone)
                .build()
            ops.add(phoneOperation)
        }
        if (firstPhone != null) {


            val phoneOperation = newUpdate(ContactsContract.Data.CONTENT_URI)
                .withSelection(ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?"
                        + " AND " + ContactsContract.CommonDataKinds.Phone.TYPE + " = ? ", args)
                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, firstPhone)
                .build()
            ops.add(phoneOperation)
        }

        // Skips the provider call when there is nothing to update; errors are logged as in
        // addNewContact.
        if (!ops.isEmpty()) {
            try {
                resolver.applyBatch(ContactsContract.AUTHORITY, ops)
            } catch (e: Exception) {
                ErrorLogger.logError(e, "PhoneContactsManager")
            }
        }
    }
}
