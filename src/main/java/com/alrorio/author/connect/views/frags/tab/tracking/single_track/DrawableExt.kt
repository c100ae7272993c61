/*
 * Lets a Rect be destructured as left, top, right, bottom. Converts a Drawable to a Bitmap by
 * reusing or scaling its backing bitmap when possible, and otherwise by drawing it onto a new
 * canvas.
 */
package com.alrorio.author.connect.views.frags.tab.tracking.single_track

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

operator fun Rect.component1(): Int {
    return left
}

operator fun Rect.component2(): Int {
    return top
}

operator fun Rect.component3(): Int {
    return right
}

operator fun Rect.component4(): Int {
    return bottom
}

fun Drawable.toBitmap(width: Int = intrinsicWidth, height: Int = intrinsicHeight, config: Bitmap.Config? = null): Bitmap {
    if (this is BitmapDrawable) {
        // The backing bitmap is reused only when no config is requested or the configs already
        // match. At intrinsic size the same bitmap is returned, not a copy, so callers share it.
        if (config == null || bitmap.config == config) {
            // Fast path if the input has not changed
            if (width == intrinsicWidth && height == intrinsicHeight) {
                return bitmap
            }
            // Resize bitmap if needed
            return Bitmap.createScaledBitmap(bitmap, width, height, true)
        }
    }
    // The bounds are saved and restored around drawing, so the drawable's own layout stays
    // unchanged.
    val (oldLeft, oldTop, oldRight, oldBottom) = bounds
    val bitmap = Bitmap.createBitmap(width, height, config ?: Bitmap.Config.ARGB_8888)
    setBounds(0, 0, width, height)
    draw(Canvas(bitmap))
    setBounds(oldLeft, oldTop, oldRight, oldBottom)
    return bitmap
}
