/*
 * Carries the texts, permission items and callback for a permission result dialog, and flattens
 * them into a Parcel so they can travel in a Bundle. writeToParcel and CREATOR.createFromParcel
 * must keep the same field order: two resource ids, the item count, each item, then the callback.
 */
package app.connect.dialog

import android.os.Parcel
import android.os.Parcelable
import app.permissions.PermissionItem
import com.alrorio.author.connect.R
import java.io.Serializable

/**
 * Interface options for dialog result - title, description, permissions items and implicit action which needs to be performed
 */
class ResultOptions(
    val titleResId: Int = R.string.application_access,
    val descriptionResId: Int = R.string.application_access_description,
    val items: Array<PermissionItem>,
    val resultingAction: (accepted: Boolean) -> Unit
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.titleResId)
        parcel.writeInt(this.descriptionResId)
        val count = this.items.size
        // The count prefix lets the reader size its array; three items write 3, then three
        // parcelables.
        parcel.writeInt(count)
        for (i in 0 until count) {
            parcel.writeParcelable(this.items[i], flags)
        }
        parcel.writeSerializable(resultingAction as Serializable)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ResultOptions> {
            override fun createFromParcel(parcel: Parcel): ResultOptions {
                val titleResId = parcel.readInt()
                val descriptionResId = parcel.readInt()
                val items = arrayOfNulls<PermissionItem>(parcel.readInt())
                for (i in items.indices) {
                    // Items are read with this class's loader so the PermissionItem class can be
                    // resolved.
                    items[i] = parcel.readParcelable<PermissionItem>(ResultOptions::class.java.classLoader)
                }
                // The array starts as nulls and is filled slot by slot, so after the loop each
                // slot holds what readParcelable returned.
                return ResultOptions(
                    titleResId,
                    descriptionResId,
                    items as Array<PermissionItem>,
                    parcel.readSerializable() as (Boolean) -> Unit
                )
            }

            override fun newArray(size: Int): Array<ResultOptions?> = arrayOfNulls(size)
        }
    }

}
