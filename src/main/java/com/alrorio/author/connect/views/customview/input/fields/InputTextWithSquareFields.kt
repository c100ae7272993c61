/*
 * Draws a code input as a row of square boxes, one per field, with corners rounded by a radius
 * read from the layout attributes. For each index, onDraw works out the box bounds from the field
 * width and gap. It fills the box, strokes its outline, and draws the typed character or the hint
 * character. While the view has focus, it draws a cursor in the next empty box. Then it passes the
 * index to onFieldDrawn with a callback that redraws the outline in the highlight paint.
 */
package com.alrorio.author.connect.views.customview.input.fields

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import app.attrs.AttrIds
import com.alrorio.author.connect.core.util.ScreenUtil

open class InputTextWithSquareFields(context: Context, attr: AttributeSet) : BaseInputText(context, attr) {
    private var cornerRadius = 0f

    private val screenUtil = ScreenUtil()

    private val highlightPadding = screenUtil.dpToPx(5f)

    init {
        readAttributes(attr)
    }

    private fun readAttributes(attrs: AttributeSet?) {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs, AttrIds.inputTextWithSquareFields, 0, 0
        )
        try {
            // Index 0 is the first attribute of the styleable set; when it is absent, the current
            // radius of 0 is kept and the corners stay square.
            setCornerRadius(
                typedArray.getDimension(
                    0, cornerRadius
                )
            )
        } finally {
            typedArray.recycle()
        }
    }

    private fun drawFieldBox(
        canvas: Canvas?, left: Float, top: Float, right: Float, bottom: Float, paint: Paint
    ): Unit? {
        return if (cornerRadius > 0) {
            canvas?.drawRoundRect(left, top, right, bottom, cornerRadius, cornerRadius, paint)
        } else {
            canvas?.drawRect(left, top, right, bottom, paint)
        }
    }

    private fun setCornerRadius(cornerRadius: Float) {
        this.cornerRadius = cornerRadius
        invalidate()
    }
    
    override fun onDraw(canvas: Canvas?) {
        for (i in 0 until this.numberOfFields) {
            // A distance of -1 means none was set, so the default applies
            val left =
                (this.singleFieldWidth * i) + if (this.distanceInBetween == -1f) defaultDistanceInBetween / 2 else this.distanceInBetween / 2
            // Each box fills its slot less half the gap on each side; for example, a width of 100,
            // a gap of 20 and i = 1 give left 110 and right 190.
            val right =
                (this.singleFieldWidth * i) + this.singleFieldWidth - if (this.distanceInBetween == -1f) defaultDistanceInBetween / 2 else this.distanceInBetween / 2
            // Centers a square of side right minus left vertically; a height of 120 and a side of
            // 80 give top 20 and bottom 100.
            val top = (this.height / 2 - (right - left) / 2).toFloat()
            val bottom = (this.height / 2 + (right - left) / 2).toFloat()

            // The baseline sits below the box's vertical center by the line thickness plus a
            // quarter of the text size, which brings the glyph roughly to the middle.
            val textY =
                (top + (bottom - top) / 2 + lineThickness + this.textPaint.textSize / 4)
            val charAtIndex = this.charAt(i)
            val numPinWidth = (right - left) / 2 + left

            fun drawInnerBox() {
                this.drawFieldBox(canvas, left, top, right, bottom, this.fieldBgPaint)
            }

            fun drawShowNumState() {
                // The outline takes the highlight paint only while highlighting is on and the view
                // has focus.
                val lineColor: Paint = if (this.isHighlighted() && this.hasFocus()) {
                    this.highlightPaint
                } else {
                    this.fieldPaint
                }
                drawFieldBox(canvas, left, top, right, bottom, lineColor)

                //Draw the pin number
                if (charAtIndex != null) {
                    canvas?.drawText(charAtIndex.toString(), numPinWidth, textY, this.textPaint)
                }
                if (this.isHintVisible) {
                    hint.getOrNull(i)?.let {
                        canvas?.drawText(it.toString(), numPinWidth, textY, this.hintPaint)
                    }
                }
                // The cursor goes in the box whose index equals the text length; with three
                // characters typed it shows in box 3, and once every box is full no box gets one.
                if (this.hasFocus() && i == (this.text?.length ?: 0)) {
                    if (this.isCursorShown) {
                        val cursorInset = highlightPadding + highLightThickness
                        this.drawCursorLine(
                            canvas,
                            numPinWidth,
                            top + cursorInset,
                            bottom - cursorInset,
                            this.highlightPaint
                        )
                    }
                }
            }

            drawInnerBox()
            drawShowNumState()
            // Runs after everything else for this box, so whatever the callback draws lies over
            // the character and cursor.
            onFieldDrawn(i, text?.length, {
                drawFieldBox(canvas, left, top, right, bottom, highlightPaint)
            })
        }
    }
}
