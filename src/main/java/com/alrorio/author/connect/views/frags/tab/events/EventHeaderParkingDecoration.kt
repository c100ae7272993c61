/*
 * Draws a sticky section header over a RecyclerView's rows in onDrawOver. The header for the top
 * visible row comes from the HeaderProvider, and its view is built by the subclass, measured to
 * the list width and cached. Rows below the top are scanned for the next section start, and if one
 * lies inside the header's height, the canvas is shifted up so the header appears pushed out.
 */
package com.alrorio.author.connect.views.frags.tab.events

import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps the section header of the topmost visible row parked at the top of the list. When the
 * next section's first row comes up under it, the parked header is pushed up and out.
 *
 * The provider gives the header of any adapter position; a row whose header differs from the
 * row above it starts a new section.
 */
abstract class EventHeaderParkingDecoration<T>(
    private val headerProvider: HeaderProvider<T>
) : RecyclerView.ItemDecoration() {

    interface HeaderProvider<T> {
        fun getHeader(position: Int): T
    }

    /**
     * A single-entry cache; getHeaderView is called again only when the header changes by equals
     * or the list width changes.
     */
    private var cachedHeader: T? = null
    private var cachedView: View? = null

    /**
     * The view drawn for a header; it is measured and laid out to the list's width here.
     */
    abstract fun getHeaderView(header: T, parent: RecyclerView): View

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)

        val topChild = parent.getChildAt(0) ?: return
        val topPosition = parent.getChildAdapterPosition(topChild)
        val itemCount = parent.adapter?.itemCount ?: 0
        // Skips drawing when the top row has no adapter position, for example during removal, or
        // lies past a shrunk adapter.
        if (topPosition == RecyclerView.NO_POSITION || topPosition >= itemCount) return

        val header = headerProvider.getHeader(topPosition)
        val headerView = headerViewFor(header, parent)

        // The first row of the next section pushes the parked header up
        var offset = 0
        // Starts at 1 because child 0 is the row the header belongs to.
        for (index in 1 until parent.childCount) {
            val child = parent.getChildAt(index)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || position >= itemCount) continue
            // A row whose top is already below the header's bottom cannot push it, so the scan
            // stops there.
            if (child.top >= headerView.height) break
            if (isSectionStart(position)) {
                // With a 48 px header and the next section's first row at top 30, offset is -18,
                // so the header's bottom meets that row.
                offset = child.top - headerView.height
                break
            }
        }

        // Save and restore keep the shift from affecting anything drawn on the canvas afterwards.
        canvas.save()
        canvas.translate(0f, offset.toFloat())
        headerView.draw(canvas)
        canvas.restore()
    }

    /**
     * Position 0 always starts a section; otherwise a section starts where the header differs from
     * the previous row's.
     */
    private fun isSectionStart(position: Int): Boolean =
        position == 0 || headerProvider.getHeader(position) != headerProvider.getHeader(position - 1)

    private fun headerViewFor(header: T, parent: RecyclerView): View {
        val cached = cachedView
        if (cached != null && cachedHeader == header && cached.width == parent.width) {
            return cached
        }
        val view = getHeaderView(header, parent)
        // Width is exactly the list's, while height is unspecified, so the header takes its
        // natural height.
        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
        // Padding is subtracted here; a view without layout params fills the width and wraps its
        // height.
        val childWidthSpec = ViewGroup.getChildMeasureSpec(
            widthSpec,
            parent.paddingLeft + parent.paddingRight,
            view.layoutParams?.width ?: ViewGroup.LayoutParams.MATCH_PARENT
        )
        val childHeightSpec = ViewGroup.getChildMeasureSpec(
            heightSpec,
            parent.paddingTop + parent.paddingBottom,
            view.layoutParams?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT
        )
        view.measure(childWidthSpec, childHeightSpec)
        // Laid out at the origin, so drawing puts it at the list's top-left corner.
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        cachedHeader = header
        cachedView = view
        return view
    }
}
