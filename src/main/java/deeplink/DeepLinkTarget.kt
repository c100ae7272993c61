/*
 * Parcelable link target that resolves a permission state through a callback and can then be shown
 * with a context.
 */
package deeplink

import android.content.Context
import android.os.Parcelable
import app.permissions.PermissionItem

interface DeepLinkTarget : Parcelable {

    fun resolveAsync(context: Context, callback: (PermissionItem.PermissionState) -> Unit)
    fun show(context: Context)
}
