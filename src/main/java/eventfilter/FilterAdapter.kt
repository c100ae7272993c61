/*
 * Shows a flat list of `ListItem` rows, all using one layout and one holder type, and replaces the
 * list through a `DiffUtil` pass. Each holder's checkbox callback is routed to the single
 * registered listener.
 */
package eventfilter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.alrorio.author.connect.R

class FilterAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = ArrayList<ListItem>()

    private var listener: OnFilterStateChangeListener? = null

    fun setListener(listener: OnFilterStateChangeListener) {
        this.listener = listener
    }

    override fun getItemCount() = items.size

    /**
     * Every row returns the same layout id as its view type, and `onCreateViewHolder` inflates
     * that id directly. All holders are therefore `FilterViewHolder`, which the casts in
     * `onBindViewHolder` rely on.
     */
    override fun getItemViewType(position: Int) = R.layout.event_type_filter_item

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The aggregate row binds its three-way state directly, while single rows map their
        // Boolean through `bindSelected`.
        when (val item = items[position]) {
            is ListItem.AllFiltersSelector -> (holder as FilterViewHolder).bind(
                item.title,
                item.state
            )

            is ListItem.SingleEventTypeSelector -> (holder as FilterViewHolder).bindSelected(
                item.title,
                item.isSelected
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        // The lambda reads `listener` when an event fires, so a listener set after holders exist
        // is still used; with no listener the event is dropped.
        return FilterViewHolder(view) { position, state ->
            listener?.onStateChanged(position, state)
        }
    }

    fun updateItems(newItems: List<ListItem>) {
        // The callback holds a reference to `items`, so the diff must be computed before the list
        // is cleared. Move detection is off.
        val result = DiffUtil.calculateDiff(FilterDiffCallback(items, newItems), false)
        items.clear()
        items.addAll(newItems)
        result.dispatchUpdatesTo(this)
    }

    interface OnFilterStateChangeListener {
        fun onStateChanged(position: Int, state: SelectionState)
    }
}
