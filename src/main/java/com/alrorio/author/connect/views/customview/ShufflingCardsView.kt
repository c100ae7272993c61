/*
 * A frame that stacks two card views, each showing a card type. The view later in `cards` is drawn
 * on top because z equals the list index. setCards assigns exactly two types, tilts the cards
 * apart after a delay and marks the view ready to shuffle. The first selection after that
 * straightens both cards before showing the chosen type. Showing a type that is not on top swings
 * the bottom card up and off to the side, moves it to the end of the list so it becomes the top
 * card, and springs it back. A vertical drag past the touch slop is taken from the children and
 * selects the bottom card's type once per drag.
 */
package com.alrorio.author.connect.views.customview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewPropertyAnimator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import com.alrorio.author.connect.R
import app.ui.CardType
import app.ui.DensityUtils
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import kotlin.math.abs

class ShufflingCardsView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Order is meaningful: index 0 is the bottom card and index 1 the top card. showCard reorders
     * the list after each swap.
     */
    private val cards: MutableList<CardView> = mutableListOf()
    /**
     * Receives the newly shown type as soon as the swap animation starts, not when it ends.
     */
    var cardChangeAction: (CardType) -> Unit = {}
    /**
     * True only between a successful setCards and the next selectCard.
     */
    private var shuffleReady = false
    private val touchSlop: Int

    init {
        // Lets rotated and translated cards draw outside this frame's bounds.
        clipChildren = false
        
        // The rest of the class indexes cards[0] and cards[1] directly, so it depends on this
        // count.
        val numCards = 2
        val inflater = LayoutInflater.from(context)
        repeat(numCards) {
            val card = inflater.inflate(R.layout.view_card, this, false) as CardView
            cards.add(card)
            addView(card)
        }
        updateZOrder()
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }
    
    private fun resetCardTransform(card: View) {
        card.animate()
            .rotation(0f)
            .translationX(0f).translationY(0f)
            .setDuration(300)
            .setInterpolator(FastOutSlowInInterpolator())
            .start()
    }

    /**
     * Uses relative translations, so the offsets add to whatever translation the card already has.
     * The action runs only after the 200 ms animation ends.
     */
    private fun animateCardOut(card: View, offswipeAction: () -> Unit) {
        card.animate()
            .rotation(45f)
            .translationXBy(DensityUtils.toDp(45).toFloat())
            .translationYBy(-DensityUtils.toDp(120).toFloat())
            .setDuration(200)
            .setInterpolator(FastOutSlowInInterpolator())
        .withEndAction { offswipeAction() }
            .start()
    }
    
    private var touchStartY = 0f
    
    /**
     * Measures distance from the down point in raw screen coordinates, in either direction.
     * Horizontal movement is ignored.
     */
    private fun getVerticalDistance(ev: MotionEvent) =
        abs(ev.rawY - touchStartY).toInt()

    /**
     * Both cards straighten over the same 600 ms with no delay. The action hangs on card 0's
     * animator only, so it runs once.
     */
    private fun animateCardsThenRun(action: () -> Unit) {
        liftCards()
        val c1Animator = cards[0].animate()
            .withEndAction { action() }
        startResetAnimation(c1Animator)
        
        val c2Animator = cards[1].animate()
        startResetAnimation(c2Animator)
    }
    
    /**
     * The bottom card turns -10° and moves up while the top card turns +10° and moves down. Both
     * start after a 1 s delay with an overshoot.
     */
    private fun tiltCards() {
        val c1Animator = cards[0].animate()
            .rotation(-10f).translationYBy(-DensityUtils.toDp(20).toFloat())
        startOvershootAnimation(c1Animator)
        val c2Animator = cards[1].animate()
            .rotation(10f).translationYBy(DensityUtils.toDp(20).toFloat())
        startOvershootAnimation(c2Animator)
    }
    
    private fun showCard(card: CardType) {
        // the top card already shows this type
        if (cards[1].hasCard(card)) return
        
        // The top card was ruled out above, so the card animated is always the bottom one. It is
        // relabelled when neither card shows the type.
        val cardView = cards.find { it.hasCard(card) } ?: cards[0].also {
            it.setCard(card)
        }
        // A bottom-right pivot makes the card swing around that corner.
        cardView.pivotX = cardView.width.toFloat()
        cardView.pivotY = cardView.height.toFloat()
        // Once off screen, the card moves to the end of the list, becoming the top card. Z and
        // lift are recomputed from the new positions, and then it animates back to no offset.
        animateCardOut(cardView) {
            cards.remove(cardView)
            cards.add(cardView)
            updateZOrder()
            liftCards()
            resetCardTransform(cardView)
        }
        cardChangeAction(card)
    }
    
    private fun liftCards() {
        // Values follow list positions, so running this after a reorder moves the lift to
        // whichever view is now at the bottom.
        cards[0].lift(7f)
        cards[1].lift(0f)
    }
    
    private fun updateZOrder() {
        cards.forEachIndexed { i, c -> c.z = i.toFloat() }
    }

    private fun startOvershootAnimation(animator: ViewPropertyAnimator) {
        animator
            .setDuration(600)
            .setStartDelay(1000)
            .setInterpolator(OvershootInterpolator(3f))
            .start()
    }

    private fun startResetAnimation(animator: ViewPropertyAnimator) {
        // The view's animator keeps the 1 s delay left by tiltCards, so it is reset to 0 here.
        animator
            .setDuration(600)
            .setStartDelay(0)
            .setInterpolator(FastOutSlowInInterpolator())
            .rotation(0f)
            .translationX(0f).translationY(0f)
            .start()
    }

    private var dragging = false
    private var selectedThisDrag = false
    /**
     * Returning true once a drag starts makes children receive a cancel and sends later events of
     * the gesture to onTouchEvent.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                touchStartY = ev.rawY
                dragging = false
                selectedThisDrag = false
            }
            MotionEvent.ACTION_MOVE -> {
                if (!dragging && getVerticalDistance(ev) > touchSlop) {
                    dragging = true
                }
                if (dragging) {
                    return true
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
            }
        }
        return false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) return super.onTouchEvent(event)
        // The first move event of a drag selects the bottom card's type; later moves of the same
        // drag are consumed without selecting again.
        if (event.actionMasked == MotionEvent.ACTION_MOVE) {
            // Without assigned cards, moves are still consumed but nothing is selected.
            if (!selectedThisDrag && cards[0].cardType != null) {
                selectedThisDrag = true
                selectCard(cards[0].cardType!!)
            }
            return true
        }
        return super.onTouchEvent(event)
    }

    fun selectCard(cardType: CardType) {
        // The flag is cleared right away, so a call made during the 600 ms straightening goes
        // straight to showCard.
        if (shuffleReady) {
            animateCardsThenRun { showCard(cardType) }
            shuffleReady = false
        } else {
            showCard(cardType)
        }
    }
    
    /**
     * Exactly 2 card types are supported.
     */
    fun setCards(cardTypes: List<CardType>) {
        // Empty and one-item lists throw before any card changes. Longer lists relabel both cards
        // before the later throw.
        if (cardTypes.isEmpty() || cardTypes.size == 1) {
            throw IllegalArgumentException("Need at least 2 card(s), " +
                    "you provided: $cardTypes")
        }
        cards.forEach { it.setCard(null) }
        cardTypes.take(cards.size).forEachIndexed { ix, cardType ->
            cards[ix].setCard(cardType)
        }
        if (cardTypes.size == 2) {
            tiltCards()
            shuffleReady = true
        } else {
            throw IllegalArgumentException("Support only 2 types of cards, " +
                    "but given ${cardTypes.size}")
        }
    }
}
