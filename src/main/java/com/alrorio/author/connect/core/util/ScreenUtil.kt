/*
 * Converts dp to pixels using the system display density; for example, 10dp at density 2.0 gives
 * 20px.
 */
package com.alrorio.author.connect.core.util

import android.content.res.Resources

class ScreenUtil {
    fun dpToPx(dp: Float) = dp * Resources.getSystem().displayMetrics.density
}
