/*
 * Adapter that holds one flat list of header, event and pagination-footer rows. The layout
 * resource of each row kind doubles as its view type, and a matching holder binds it. updateItems
 * swaps the list and lets DiffUtil send only the changes to the RecyclerView. The footer shows a
 * spinner while a page loads and otherwise acts as a retry button that calls onNext.
 */
package com.alrorio.author.connect.views.frags.tab.events

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.alrorio.author.connect.R
import com.alrorio.author.connect.views.frags.tab.events.data.EventsGroupsUi

/**
 * The rows of the events list: day headers, events (icon, text, time) and the pagination footer.
 * The list's scroll listener asks for the next page; a footer whose page failed to load asks
 * again through [onNext] when tapped.
 */
class EventsAdapter(
    private val context: Context,
    private val onNext: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The only row store; it changes only in updateItems.
     */
    private val items = ArrayList<EventsGroupsUi>()

    override fun getItemCount(): Int = items.size

    /**
     * Returning the layout id lets onCreateViewHolder inflate the view type directly.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is EventsGroupsUi.Header -> R.layout.fragment_events_header
        is EventsGroupsUi.Event -> R.layout.list_item_events
        is EventsGroupsUi.PaginationLoading -> R.layout.list_loading_events
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        // Any view type other than header or event gets the loading holder.
        return when (viewType) {
            R.layout.fragment_events_header -> HeaderHolder(view)
            R.layout.list_item_events -> EventHolder(view)
            else -> LoadingHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts hold because each holder was created for the view type of the same item kind.
        when (val item = items[position]) {
            is EventsGroupsUi.Header -> (holder as HeaderHolder).title.text = item.title.getString(context)
            is EventsGroupsUi.Event -> (holder as EventHolder).bind(item)
            is EventsGroupsUi.PaginationLoading -> (holder as LoadingHolder).bind(item)
        }
    }

    /**
     * Replaces the rows; only the rows that changed are rebound.
     */
    fun updateItems(newItems: List<EventsGroupsUi>) {
        // A copy, so the callback compares against the rows as they were before items is refilled.
        val oldItems = ArrayList(items)
        val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = oldItems.size
            override fun getNewListSize(): Int = newItems.size

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val oldItem = oldItems[oldItemPosition]
                val newItem = newItems[newItemPosition]
                return when {
                    // Event rows match by reference to the same event object, so a changed icon or
                    // time rebinds that row instead of removing and inserting it.
                    oldItem is EventsGroupsUi.Event && newItem is EventsGroupsUi.Event ->
                        oldItem.item.event === newItem.item.event
                    else -> oldItem == newItem
                }
            }

            // Rows that match and are equal are not rebound.
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                oldItems[oldItemPosition] == newItems[newItemPosition]
        }, false)
        // The rows are replaced before dispatch, because the notifications make the list rebind
        // from items.
        items.clear()
        items.addAll(newItems)
        result.dispatchUpdatesTo(this)
    }

    private class HeaderHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.title)
    }

    private inner class EventHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val icon: ImageView = view.findViewById(R.id.event_icon)
        private val text: TextView = view.findViewById(R.id.event_text)
        private val time: TextView = view.findViewById(R.id.event_time)

        fun bind(row: EventsGroupsUi.Event) {
            val event = row.item.event
            icon.setImageResource(row.item.imageRes)
            // The event's text is resolved against the context; alarm events switch colour below.
            text.text = event.toString(context)
            // Alarm events stand out by colour
            text.setTextColor(
                ContextCompat.getColor(
                    context,
                    if (event.isAlarm) R.color.events_item_alarm_text else R.color.events_item_text
                )
            )
            time.text = row.item.time.getString(context)
        }
    }

    private inner class LoadingHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val progress: View = view.findViewById(R.id.pagination_progress)
        private val retry: View = view.findViewById(R.id.pagination_retry)

        fun bind(row: EventsGroupsUi.PaginationLoading) {
            // The spinner and the retry control are never visible together.
            progress.visibility = if (row.isLoading) View.VISIBLE else View.GONE
            retry.visibility = if (row.isLoading) View.GONE else View.VISIBLE
            if (row.isLoading) {
                // The listener is cleared while loading, so a reused holder keeps no retry action
                // and a tap cannot request the page twice.
                itemView.setOnClickListener(null)
            } else {
                itemView.setOnClickListener { onNext() }
            }
        }
    }
}
