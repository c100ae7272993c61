/*
 * Sets a view's alpha through the nineoldandroids AnimatorProxy wrapper when NEEDS_PROXY is set,
 * and otherwise calls View.setAlpha directly.
 */
package app.animation2;

import android.view.View;

public final class AlphaAnimator {

public static void setAlpha(final View v, float alpha) {
	if (com.nineoldandroids.view.animation.AnimatorProxy.NEEDS_PROXY) {
		com.nineoldandroids.view.animation.AnimatorProxy.wrap(v).setAlpha(alpha);
	} else {
		Compat.applyAlpha(v, alpha);
	}    
}

private static final class Compat{
	static void applyAlpha(final View v, float alpha) {
		v.setAlpha(alpha);
	}
}
}
