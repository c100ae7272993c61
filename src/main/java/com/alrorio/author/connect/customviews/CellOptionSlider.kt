/*
 * Option row holding a titled seek bar plus a progress spinner and a reload button that reflect a
 * load state. The constructor inflates the layout and then reads the title attribute. Position and
 * enabled state are delegated to the seek bar, and position changes are reported only when the
 * user lifts the finger.
 */
package com.alrorio.author.connect.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import app.attrs.AttrIds
import app.ui.view.setVisible
import com.alrorio.author.connect.R

/**
 * attrs must be non-null; no constructor exists that works without them.
 */
class CellOptionSlider(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {

    enum class SliderState {
        LOADING,
        LOADED,
        ERROR
    }

    //region VIEWS
    private val titleView: AppCompatTextView get() = findViewById(R.id.title)
    private val seekBar: SeekBar get() = findViewById(R.id.seekbar)
    private val reloadButton: AppCompatImageButton get() = findViewById(R.id.refresh_button)
    private val progressBar: ProgressBar get() = findViewById(R.id.progress)
    //endregion

    //region ATRIBUTES
    var title: String
        get() = titleView.text.toString()
        set(value) { titleView.text = value }

    /**
     * Reads and writes the seek bar's progress; SeekBar clamps values outside 0 to max.
     */
    var position: Int
        set(value) { seekBar.setProgress(value) }
        get(){ return seekBar.getProgress() }
    //endregion

    //region ENABLED
    override fun isEnabled(): Boolean {
        // Enabled state lives in the seek bar alone; the container's own enabled flag is left as
        // it is.
        return seekBar.isEnabled()
    }

    override fun setEnabled(value: Boolean) {
        seekBar.setEnabled(value)
    }
    //endregion

    init {
        inflateLayout(context)
        loadAttributes(attrs)
    }

    fun setOnRefreshClickListener(onClickListener: View.OnClickListener) {
        reloadButton.setOnClickListener(onClickListener)
    }

    /**
     * The callback is wrapped in SeekBarStopListener, so it gets the final progress once per drag
     * rather than at each step, and setting position in code doesn't call it.
     */
    fun setSeekBarChangedPositionListener(onSeekBarChanged: (Int) -> Unit) {
        seekBar.setOnSeekBarChangeListener(SeekBarStopListener(onSeekBarChanged))
    }

    //region UPDATE VIEW STATE
    fun setState(newState: SliderState) {
        // LOADED hides both indicators, LOADING shows only the spinner and ERROR shows only the
        // reload button; the seek bar itself is untouched.
        when(newState) {
            SliderState.LOADED -> {
                reloadButton.setVisible(false)
                progressBar.setVisible(false)
            }
            SliderState.LOADING -> {
                reloadButton.setVisible(false)
                progressBar.setVisible(true)
            }
            SliderState.ERROR -> {
                progressBar.setVisible(false)
                reloadButton.setVisible(true)
            }
        }
    }
    //endregion

    //region UI INIT
    private fun inflateLayout(context: Context) {
        View.inflate(context, R.layout.cell_option_slider, this)
    }

    private fun loadAttributes(attrs: AttributeSet) {
        val typedArray = context.theme.obtainStyledAttributes(attrs, AttrIds.cellOptionSlider, 0,0)
        try {
            title = typedArray.getString(0).orEmpty()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            typedArray.recycle()
        }
    }
    //endregion
    }
