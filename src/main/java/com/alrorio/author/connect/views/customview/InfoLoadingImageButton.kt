/*
 * A layout that inflates an info view and a progress bar into itself and shows only one of them at
 * a time, starting in the non-loading state. Click listeners are attached to the info view, not to
 * this layout.
 */
package com.alrorio.author.connect.views.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import com.alrorio.author.connect.R

class InfoLoadingImageButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {

    /**
     * Both getters look the view up by id on every access, so they only work after the inflation
     * in init.
     */
    private val infoView: View get() = findViewById(R.id.info_view)
    private val progress: ProgressBar get() = findViewById(R.id.progress_bar)

    init {
        LayoutInflater.from(context).inflate(R.layout.loading_image_button, this)
        setLoading(false)
    }

    private fun setViewVisible(view: View, visible: Boolean) {
        // INVISIBLE keeps the hidden view's space, so the layout does not resize when loading
        // toggles.
        view.setVisibility(if (visible) VISIBLE else INVISIBLE)
    }

    fun setLoading(isLoading: Boolean) {
        setViewVisible(progress, isLoading)
        setViewVisible(infoView, !isLoading)
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        // While loading, the info view is invisible, so taps do not reach this listener.
        infoView.setOnClickListener(listener)
    }
}
