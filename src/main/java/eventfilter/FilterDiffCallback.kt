/*
 * Tells `DiffUtil` how two `ListItem` lists relate: item identity uses data-class equality, and
 * content comparison looks only at selection state.
 */
package eventfilter

import androidx.recyclerview.widget.DiffUtil

class FilterDiffCallback(
    private val oldItems: List<ListItem>,
    private val newItems: List<ListItem>
) : DiffUtil.Callback() {
    /**
     * Pairs of the same type compare only their selection state. Pairs of different types reach
     * the last branch, where the class comparison returns false.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]
        return if (oldItem is ListItem.AllFiltersSelector && newItem is ListItem.AllFiltersSelector) {
            oldItem.state == newItem.state
        } else if (oldItem is ListItem.SingleEventTypeSelector && newItem is ListItem.SingleEventTypeSelector) {
            oldItem.isSelected == newItem.isSelected
        } else {
            oldItem::class.java == newItem::class.java
        }
    }

    /**
     * Data-class equality includes the selection state, so a toggled row counts as a different
     * item and is dispatched as a removal plus an insertion.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldItems[oldItemPosition] == newItems[newItemPosition]


    override fun getNewListSize() = newItems.size

    override fun getOldListSize() = oldItems.size
}
