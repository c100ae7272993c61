package com.alrorio.author.connect.customviews.pin_pad

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import com.alrorio.author.connect.R

/**
 * One dot of the PIN pad's indicator row: an empty ring while its digit is not entered, filled
 * once it is (setAccent), red when the PIN was rejected (setError), back to empty on reset.
 */
class PinIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleRes: Int = 0
) : View(context, attrs, 0, defStyleRes) {

    private enum class State { EMPTY, ACCENT, ERROR }

    private var state = State.EMPTY

    private val strokeWidthPx = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 1.5f, resources.displayMetrics
    )

    private val defaultSizePx = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics
    ).toInt()

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeWidth = strokeWidthPx }

    fun reset() = setState(State.EMPTY)

    fun setAccent() = setState(State.ACCENT)

    fun setError() = setState(State.ERROR)

    private fun setState(newState: State) {
        state = newState
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            resolveSize(defaultSizePx, widthMeasureSpec),
            resolveSize(defaultSizePx, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val radius = (minOf(width, height) - strokeWidthPx) / 2f
        if (radius <= 0f) return
        when (state) {
            State.EMPTY -> {
                paint.style = Paint.Style.STROKE
                paint.color = ContextCompat.getColor(context, R.color.slate_grey)
            }
            State.ACCENT -> {
                paint.style = Paint.Style.FILL
                paint.color = ContextCompat.getColor(context, R.color.colorPrimary)
            }
            State.ERROR -> {
                paint.style = Paint.Style.FILL
                paint.color = ContextCompat.getColor(context, R.color.notification_alarm_red)
            }
        }
        canvas.drawCircle(width / 2f, height / 2f, radius, paint)
    }
}
