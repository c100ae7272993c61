/*
 * Stand-in for eightbitlab.com.blurview.BlurView (BlurView 2.x, not served). The library draws a
 * blurred copy of the views behind it; this stand-in covers them with a frosted (translucent
 * white) layer instead, more opaque for a larger blur radius, once setupWith has been called.
 */
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout {
    private static final float MAX_RADIUS = 25f;

    private boolean blurEnabled = false;
    private float blurRadius = 16f;

    private final BlurViewFacade facade = new BlurViewFacade() {
        @Override
        public BlurViewFacade setBlurRadius(float radius) {
            blurRadius = radius;
            invalidate();
            return this;
        }

        @Override
        public BlurViewFacade setBlurEnabled(boolean enabled) {
            blurEnabled = enabled;
            invalidate();
            return this;
        }
    };

    public BlurView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public BlurView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    /** Starts covering what rootView draws behind this view. */
    public BlurViewFacade setupWith(ViewGroup rootView, BlurAlgorithm algorithm) {
        blurEnabled = true;
        invalidate();
        return facade;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (blurEnabled && blurRadius > 0f) {
            // A radius of 16 gives strength 0.64 and alpha round(179.6) = 180; a radius of 25 or
            // more caps at 230, and a radius just above 0 gives about 90.
            float strength = Math.min(blurRadius, MAX_RADIUS) / MAX_RADIUS;
            canvas.drawColor(Color.argb(Math.round(90 + 140 * strength), 255, 255, 255));
        }
        super.onDraw(canvas);
    }
}
