/*
 * Counts overlapping operations. It calls onChanged(true) on the first retain and onChanged(false)
 * when releases bring the count back to zero. Releases at zero are ignored.
 */
package com.alrorio.author.connect.core.util

class ProgressStateUtil(private val onChanged: (Boolean) -> Unit) {

    private var counterLaunch = 0

    fun release() {
        if (counterLaunch > 0) {
            counterLaunch--
            if (counterLaunch == 0) {
                onChanged(false)
            }
        }
    }

    fun retain() {
        if (counterLaunch == 0) {
            onChanged(true)
        }
        counterLaunch++
    }
}
