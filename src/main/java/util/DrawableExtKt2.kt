/*
 * Small extensions that give the Euclidean distance between two points, a null-aware put-if-absent
 * for mutable maps, and a way to render a Drawable into a new Bitmap.
 */
package util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PointF
import android.graphics.drawable.Drawable
import kotlin.math.hypot

fun PointF.distance(another: PointF): Float {
    return hypot(x - another.x, y - another.y)
}

fun <K, V> MutableMap<K, V>.putIfAbsent(key: K, value: V) {
    // A key that is mapped to null counts as absent and gets overwritten.
    if (this[key] == null) {
        put(key, value)
    }
}

fun Drawable.toBitmap(
    width: Int = intrinsicWidth,
    height: Int = intrinsicHeight,
    config: Bitmap.Config? = null
): Bitmap {
    // The bounds are saved so that the drawable's own layout is restored after it is drawn at the
    // bitmap's size.
    val originalLeft = bounds.left
    val originalTop = bounds.top
    val originalRight = bounds.right
    val originalBottom = bounds.bottom

    val bitmap = Bitmap.createBitmap(width, height, config ?: Bitmap.Config.ARGB_8888)
    setBounds(0, 0, width, height)
    draw(Canvas(bitmap))

    setBounds(originalLeft, originalTop, originalRight, originalBottom)
    return bitmap
}
