/*
 * Seek bar listener that ignores progress and touch-start events and reports the progress once,
 * when tracking stops; a null SeekBar is ignored.
 */
package com.alrorio.author.connect.customviews

import android.widget.SeekBar

class SeekBarStopListener(val action: (Int) -> Unit) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        seekBar?.let {
            action(it.progress)
        }
    }
}
