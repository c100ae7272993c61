/*
 * Stores the given saved-state registry owner, or null, under the view's tag id.
 */
package app.resources

import android.view.View
import androidx.savedstate.SavedStateRegistryOwner

fun View.setViewTreeSavedStateRegistryOwner(owner: SavedStateRegistryOwner?) {
    setTag(androidx.savedstate.R.id.view_tree_saved_state_registry_owner, owner)
}
