/*
 * findItem saves callers going through menu; like Menu.findItem, it gives null when no item has
 * that id.
 */
package popup

import android.content.Context
import android.view.MenuItem
import android.view.View
import androidx.annotation.IdRes
import androidx.appcompat.widget.PopupMenu

/**
 * A popup menu shown next to its anchor view; items are looked up by id straight on the menu.
 */
class AnchoredPopupMenu(context: Context, anchor: View) : PopupMenu(context, anchor) {

    fun findItem(@IdRes id: Int): MenuItem? = menu.findItem(id)
}
