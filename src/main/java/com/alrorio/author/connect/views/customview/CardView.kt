/*
 * Shows one card image in a frame that fills itself with an ImageView. setCard stores the card and
 * swaps the drawable, and both equality checks compare against that stored card. rotateTo turns
 * only the image, not the frame, and the view consumes every touch it receives.
 */
package com.alrorio.author.connect.views.customview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.interpolator.view.animation.FastOutSlowInInterpolator

import app.ui.CardType

class CardView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    /**
     * The ImageView adds itself to this layout while it is built, so it is already a child before
     * any setter can run.
     */
    private val imageView = ImageView(context).apply {
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        adjustViewBounds = true
        addView(this)
    }

    var cardType: CardType? = null

    /**
     * A null card clears both the stored type and the drawable; otherwise the image comes from the
     * card's drawableRes.
     */
    fun setCard(card: CardType?) {
        cardType = card
        when (card) {
            null -> imageView.setImageDrawable(null)
            else -> imageView.setImageResource(card.drawableRes)
        }
    }

    fun isCardType(cardType: CardType) = cardType == this.cardType

    /**
     * Gives the same answer as isCardType, so both return false after setCard(null).
     */
    fun hasCard(cardType: CardType) = isCardType(cardType)

    /**
     * Raises the card above the surface by the given elevation in pixels (0 lays it flat).
     */
    fun lift(elevation: Float) {
        this.elevation = elevation
    }

    /**
     * The value is an absolute target angle for the image, not an increment, reached over 300 ms
     * with an ease-in-out curve.
     */
    fun rotateTo(rotation: Float) = imageView
        .animate()
        .setDuration(300L)
        .setInterpolator(FastOutSlowInInterpolator())
        .rotation(rotation)
        .start()

    /**
     * Returning true claims every touch so it never reaches views behind the card; performClick is
     * never called, which is why the lint warning is suppressed.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?) = true
}
