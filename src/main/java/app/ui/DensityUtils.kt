/*
 * Converts pixels to dp using system density, truncating; 300 px at 2.0 gives 150.
 */
package app.ui

import android.content.res.Resources

object DensityUtils {
    fun toDp(px: Int): Int {
        val r = Resources.getSystem()
        val metrics = r.displayMetrics
        return (px / metrics.density).toInt()
    }
}
