/*
 * A ViewPager that, on API 29 and above, excludes a 50dp strip at each side edge from system
 * gestures. The strips are recomputed on changed layouts and on every draw. On the first page it
 * treats only drags that start in the right-edge strip as page swipes.
 */
package com.alrorio.author.connect.views.customview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Build
import android.util.AttributeSet
import android.view.View

import androidx.viewpager.widget.ViewPager

import app.helpers.dpToPx

class CustomViewPager(context: Context, set: AttributeSet?) : ViewPager(context, set) {

    /**
     * A single list is reused; each update clears it and adds exactly two rects.
     */
    private var rects = mutableListOf<Rect>()

    // Keeps the system back gesture away from both side edges
    private fun updateExclusionRects() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            rects.clear()
            // Example: a width of 1080 px at density 3 gives 50dp = 150 px, so the left strip
            // spans 0–150 and the right strip 930–1080, both at full height.
            val rectLeft = Rect(
                    0,
                    0,
                    dpToPx(50),
                    height)

            val rectRight = Rect(
                    width - dpToPx(50),
                    0,
                    width,
                    height)

            rects.add(rectLeft)
            rects.add(rectRight)
            systemGestureExclusionRects = rects
        }
    }

    override fun canScroll(v: View, checkV: Boolean, dx: Int, x: Int, y: Int): Boolean {
        // On the first page a touch near the right edge of the view is not treated as scrollable
        return if (currentItem == 0) {
            // When canScroll returns true, ViewPager leaves the drag to its content instead of
            // paging. On page 0 this returns true everywhere except the right 50dp of v, so only a
            // drag starting in that strip turns the page. On other pages the default check
            // applies.
            !Rect(
                    v.width - dpToPx(50),
                    0,
                    v.width,
                    v.height
            ).contains(x, y)
        } else super.canScroll(v, checkV, dx, x, y)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // This recomputes on every draw, not only when onLayout reports a change.
        updateExclusionRects()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (changed) {
            updateExclusionRects()
        }
    }

    companion object
}
