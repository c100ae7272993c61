/*
 * Supplies per-item offsets to RecyclerView. RecyclerView calls getItemOffsets for each child
 * during layout and insets the child by the rect filled in here.
 */
package com.alrorio.author.connect.core.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts [spacing] between neighbouring items and [headerSpacing] before the first one, along the
 * list's [orientation]. Across it, items get [horizontalFirstSpacing] at the start and
 * [horizontalLastSpacing] at the end.
 */
class EqualSpacingItemDecoration(
    private val spacing: Int,
    private val horizontalFirstSpacing: Int = spacing,
    private val horizontalLastSpacing: Int = spacing,
    private val headerSpacing: Int = spacing,
    private val orientation: DisplayOrientation = DisplayOrientation.VERTICAL
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Views without an adapter position, such as ones being removed, get no offsets set here.
        if (position == RecyclerView.NO_POSITION) return
        // Space goes only before each item, so neighbours are exactly spacing apart and nothing
        // follows the last item. For example, headerSpacing 24 and spacing 8 give item 0 a leading
        // gap of 24 and item 1 a gap of 8.
        val leading = if (position == 0) headerSpacing else spacing
        when (orientation) {
            DisplayOrientation.VERTICAL -> {
                outRect.top = leading
                outRect.left = horizontalFirstSpacing
                outRect.right = horizontalLastSpacing
            }
            DisplayOrientation.HORIZONTAL -> {
                outRect.left = leading
                outRect.top = horizontalFirstSpacing
                outRect.bottom = horizontalLastSpacing
            }
        }
    }
}
