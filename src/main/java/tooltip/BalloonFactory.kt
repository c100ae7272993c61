package tooltip

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.alrorio.author.connect.R
import com.skydoves.balloon.Balloon

class BalloonFactory {
    fun createBalloon(view: View, context: Context, owner: LifecycleOwner?): Balloon {
        // Anchored on the given view; the owner ties the balloon to a lifecycle so it is dismissed
        // with it, and it auto-dismisses after 10,000 ms.
        return Balloon.Builder(context)
            .l(view)
            .b(wi.a_2.TOP)
            .c(0.5.toFloat())
            .u(Integer.MIN_VALUE)
            .d(wi.c_2.ALIGN_ANCHOR)
            .s(200)
            .h(8f)
            .n(12)
            .i(true)
            .e(10_000L)
            .f(
                ContextCompat.getColor(
                    context,
                    R.color.white
                )
            )
            .g(wi.e_2.FADE)
            .m(owner)
            .a()
    }

    companion object
}
