/*
 * A car drawing inflated from R.layout.car in which each part is an image switched between an open
 * drawable (_o) and a closed one (_c). Every setter finds its image by id on each call and returns
 * a new Any object. The door-state methods are aliases onto these setters. startSequence posts six
 * timed steps that open the parts in turn.
 */
package com.alrorio.author.connect.views.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView

import com.alrorio.author.connect.R

class CustomCar(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    private fun initView(c: Context) {
        inflate(c, R.layout.car, this)
        // The child images cannot take focus, so focus stays on the layout itself.
        descendantFocusability = FOCUS_BLOCK_DESCENDANTS
    }

    init {
        initView(context)
    }

    /**
     * When on is true the image shows onRes, otherwise offRes; every caller passes the open
     * drawable as onRes.
     */
    private fun setImageByState(view: AppCompatImageView, on: Boolean, @DrawableRes onRes: Int, @DrawableRes offRes: Int): Any {
        if (on) {
            view.setImageResource(onRes)
        } else {
            view.setImageResource(offRes)
        }
        return Any()
    }

    private fun setShieldVisible(v: Boolean): Any {
        // GONE rather than INVISIBLE, so the hidden shield takes no layout space.
        findViewById<View>(R.id.shield).visibility = if (v) VISIBLE else GONE
        return Any()
    }


    /**
     * Sets only front right, back left and back right; the front-left image, hood and trunk keep
     * their current state.
     */
    fun setAllParts(on: Boolean): Any {
        setFrontRight(on)
        setBackLeft(on)
        setBackRight(on)
        return Any()
    }

    fun setTrunk(on: Boolean): Any {
        return setImageByState(findViewById(R.id.trunk), on, R.drawable.trunk_o, R.drawable.trunk_c)
    }

    fun setHood(on: Boolean): Any {
        return setImageByState(findViewById(R.id.hood), on, R.drawable.hood_o, R.drawable.hood_c)
    }

    fun setFrontLeft(on: Boolean): Any {
        // The front-left part is the view with id driver.
        return setImageByState(findViewById(R.id.driver), on, R.drawable.front_left_o, R.drawable.front_left_c)
    }

    fun setFrontRight(on: Boolean): Any {
        return setImageByState(findViewById(R.id.front_right), on, R.drawable.front_right_o, R.drawable.front_right_c)
    }

    fun setBackLeft(on: Boolean): Any {
        return setImageByState(findViewById(R.id.back_left), on, R.drawable.back_left_o, R.drawable.back_left_c)
    }

    fun setBackRight(on: Boolean): Any {
        return setImageByState(findViewById(R.id.back_right), on, R.drawable.back_right_o, R.drawable.back_right_c)
    }

    @Suppress("unused")
    fun setShield(on: Boolean): Any {
        return setShieldVisible(on)
    }

    // Door-state setters used by the controller page (DoorStateHolder callbacks); true shows the
    // part open.
    fun setDriverDoorOpen(open: Boolean): Any = setFrontLeft(open)

    fun setPassengerDoorOpen(open: Boolean): Any = setFrontRight(open)

    /**
     * Goes through setAllParts, so the front-left (driver) image is not changed.
     */
    fun setAllPassengerDoorsOpen(open: Boolean): Any = setAllParts(open)

    fun setBackLeftDoorOpen(open: Boolean): Any = setBackLeft(open)

    fun setBackRightDoorOpen(open: Boolean): Any = setBackRight(open)

    fun setTrunkOpen(open: Boolean): Any = setTrunk(open)

    fun setHoodOpen(open: Boolean): Any = setHood(open)

    /** Shows the shield over the car while the engine is blocked. */
    fun setBlocked(blocked: Boolean): Any = setShield(blocked)

    /** The demo-mode animation: the parts open one after another. */
    fun playDemoAnimation() = startSequence()

    // Opens the parts one after another, two seconds apart
    fun startSequence(){

        // Each step closes the part the previous step opened. The last step leaves the trunk,
        // front left and front right open, and nothing resets them afterwards.
        val actions = arrayOf<() -> Unit>(
                {
                    setFrontLeft(true)
                },
                {
                    setFrontLeft(false)
                    setFrontRight(true)
                },
                {
                    setFrontRight(false)
                    setBackLeft(true)
                },
                {
                    setBackLeft(false)
                    setBackRight(true)
                },
                {
                    setBackRight(false)
                    setHood(true)
                },
                {
                    setHood(false)
                    setTrunk(true)
                    setFrontLeft(true)
                    setFrontRight(true)
                     },
        )

        for ((index, action) in actions.withIndex()){
            // Index 0 runs at 2000 ms and index 5 at 12000 ms, all measured from this call because
            // every step is posted at once. Calling the method again before the run ends
            // interleaves two runs.
            val delay = (index + 1) * 2 * 1000L
           postDelayed({
               action()
           }, delay)
        }
    }

    companion object
}
