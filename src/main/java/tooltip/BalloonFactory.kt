/*
 * Builds a white tooltip balloon that wraps the given view, with a fade animation and a top arrow
 * aligned to its anchor. It closes on a touch outside it or after ten seconds.
 */
package tooltip

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.alrorio.author.connect.R
import com.skydoves.balloon.Balloon

class BalloonFactory {
    fun createBalloon(view: View, context: Context, lifecycle: LifecycleOwner?): Balloon {
        return Balloon.Builder(context)
            .setLayout(view)
            .setArrowOrientation(com.skydoves.balloon.ArrowOrientation.TOP)
            .setArrowPosition(0.5.toFloat())
            .setWidth(Integer.MIN_VALUE)
            .setArrowPositionRules(com.skydoves.balloon.ArrowPositionRules.ALIGN_ANCHOR)
            .setMaxWidth(200)
            .setCornerRadius(8f)
            .setMarginHorizontal(12)
            .setDismissWhenTouchOutside(true)
            .setAutoDismissDuration(10_000L)
            .setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.white
                )
            )
            .setBalloonAnimation(com.skydoves.balloon.BalloonAnimation.FADE)
            .setLifecycleOwner(lifecycle)
            .build()
    }

    companion object
}
