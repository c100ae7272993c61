package app.window

import android.content.Context
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu

/**
 * A popup menu anchored to a view, with a direct lookup of its items by id.
 */
class OverflowMenu(context: Context, anchor: View) : PopupMenu(context, anchor) {

    /**
     * The item with this id, or null when the inflated menu has none.
     */
    fun findItem(id: Int): MenuItem? = menu.findItem(id)
}
