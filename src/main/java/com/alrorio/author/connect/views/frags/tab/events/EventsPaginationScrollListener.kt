/*
 * Requests the next page from a subclass when the list is scrolled to its last item and the
 * subclass reports neither the last page nor a load in progress.
 */
package com.alrorio.author.connect.views.frags.tab.events

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class EventsPaginationScrollListener : RecyclerView.OnScrollListener() {
    override fun onScrolled(
        recyclerView: RecyclerView,
        dx: Int,
        dy: Int
    ) {
        super.onScrolled(recyclerView, dx, dy)

        // Does nothing for layout managers other than LinearLayoutManager.
        val layoutManager = (recyclerView.layoutManager as? LinearLayoutManager) ?: return

        // itemCount is the total item count. For example, with 20 items a last visible position of
        // 19 triggers a fetch.
        val visibleItemCount = layoutManager.itemCount
        val lastItemIndex = layoutManager.findLastVisibleItemPosition()
        val isNeedLoadNextPage =
            (lastItemIndex == visibleItemCount - 1) and !isLastPage() and !isLoading()

        if (isNeedLoadNextPage) {
            fetchNextPage()
        }
    }

    abstract fun isLastPage(): Boolean

    abstract fun isLoading(): Boolean

    protected abstract fun fetchNextPage()
}
