/*
 * Static view helpers: one builds a scale bounce animator, the other speaks text through
 * accessibility.
 */
package ui;

import android.annotation.SuppressLint;
import android.view.View;

import com.nineoldandroids.animation.Keyframe;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.nineoldandroids.view.animation.AnimatorProxy;

public class ViewAnimationHelper {

    /**
     * Both axes scale from 1 to pressedScale at 27.5% of the 544 ms run (about 150 ms), to
     * releasedScale at 69% (about 375 ms), then back to 1; the caller gets the animator unstarted.
     */
    public static ObjectAnimator createBounceAnimator(
            View view, float pressedScale, float releasedScale) {
        Keyframe key1 = Keyframe.ofFloat(0f, 1f);
        Keyframe key2 = Keyframe.ofFloat(0.275f, pressedScale);
        Keyframe key3 = Keyframe.ofFloat(0.69f, releasedScale);
        Keyframe key4 = Keyframe.ofFloat(1f, 1f);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofKeyframe("scaleX", key1, key2, key3, key4);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofKeyframe("scaleY", key1, key2, key3, key4);
        // older platforms animate through a proxy wrapping the view
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(
                AnimatorProxy.NEEDS_PROXY ? AnimatorProxy.wrap(view) : view, scaleX, scaleY);
        objectAnimator.setDuration(544L);
        return objectAnimator;
    }

    /**
     * Does nothing when the view or the text is null; isAccessibilityAnnouncementEnabled returns
     * true, so as written only those null checks gate the call.
     */
    @SuppressLint({"NewApi"})
    public static void announceForAccessibility(View view, CharSequence charSequence) {
        if (!isAccessibilityAnnouncementEnabled() || view == null || charSequence == null) {
            return;
        }
        view.announceForAccessibility(charSequence);
    }

    public static boolean isAccessibilityAnnouncementEnabled() {
        return true;
    }
}
