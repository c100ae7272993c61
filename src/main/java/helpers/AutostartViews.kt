/*
 * These are thin extension and top-level wrappers over the app.helpers view builders and
 * animations, giving the autostart screens their headers, dividers and fold animations. Each one
 * passes its arguments on unchanged.
 */
package helpers

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.IdRes
import app.helpers.addDivider
import app.helpers.addTableHeader
import app.helpers.animateHide
import app.helpers.animateShow
import app.helpers.dpToPx

/**
 * The section header of the autostart screens: a table header text with [id], its text from
 * [textProducer].
 */
fun LinearLayout.BitUtilsAddHeader(@IdRes id: Int, textProducer: () -> String) =
    addTableHeader(id, textProducer)

/**
 * Same as BitUtilsAddHeader, for callers that hold the container as an argument rather than as a
 * receiver.
 */
fun addHeader(container: LinearLayout, @IdRes id: Int, textProducer: () -> String) =
    container.addTableHeader(id, textProducer)

/**
 * A thin separator line with [id], placed below [underId] when the parent is a RelativeLayout.
 */
fun ViewGroup.BitUtilsAddSpacer(
    context: Context,
    @IdRes id: Int,
    @IdRes underId: Int?,
    topMargin: Int = dpToPx(8),
    bottomMargin: Int = dpToPx(8),
    marginStart: Int = dpToPx(16),
    height: Int = dpToPx(1)
) = addDivider(context, id, underId, topMargin, bottomMargin, marginStart, height)

/**
 * Calls addDivider directly with zero top and bottom margins. The start margin and height are
 * therefore addDivider's own defaults, not those of BitUtilsAddSpacer.
 */
fun ViewGroup.addHorizontalSeparator(context: Context, @IdRes id: Int, @IdRes underId: Int) =
    addDivider(context, id, underId, topMargin = 0, bottomMargin = 0)

/** Folds the view away with an animation, then hides it. */
fun View.collapse() = animateHide()

/** Shows the view, unfolding it with an animation. */
fun View.expand() = animateShow()
