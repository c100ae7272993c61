/*
 * Converts dp to pixels with the system display density, not an activity's. At density 2.75,
 * dp(10) gives 27 because the 27.5 is truncated.
 */
package app.helpers

import android.content.res.Resources

/**
 * Density-independent pixels to pixels at the system density, truncated like dpToPx:
 * dp(24) or 24.dp.
 */
fun dp(value: Int): Int = (value * Resources.getSystem().displayMetrics.density).toInt()

val Int.dp: Int
    get() = dp(this)
