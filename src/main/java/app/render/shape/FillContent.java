/*
 * Paints a shape fill whose colour is animated by keyframes and can be overridden at runtime. The
 * constructor passes the fill's colour and opacity keyframes, fill type, blend mode and other
 * settings to BaseFillContent. It then registers a separate colour animation with the layer, so
 * layer progress drives it and this object receives each update. Before each draw, the current
 * colour and any colour filter are put on the inherited paint, and the base class does the
 * drawing.
 */
package app.render.shape;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;

import app.animation.ColorKeyframeAnimation;
import app.animation.KeyframeAnimation;
import app.animation.ValueCallbackKeyframeAnimation;

import value.LottieValueCallback;

import com.airbnb.lottie.LottieDrawable;

import property.LottieProperty;

import model.FillShape;

import layer.BaseLayer;

public class FillContent extends BaseFillContent {
    private final BaseLayer layer;
    private final String name;
    private final KeyframeAnimation<Integer, Integer> colorAnimation;
    private final boolean hidden;
    /**
     * Null until a COLOR_FILTER callback is set; while present it is registered with the layer and
     * supplies the filter used in draw.
     */
    private KeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;

    public FillContent(LottieDrawable lottieDrawable, BaseLayer layer, FillShape fill) {
        super(lottieDrawable, layer, fill.getColorData().getKeyframes(),
                fill.getOpacityData().getKeyframes(),
                fill.getFillType(),
                fill.getBlendMode(),
                fill.getAlpha(),
                fill.getDither(),
                fill.getVisibility());
        this.layer = layer;
        name = fill.getName();
        hidden = fill.isHidden();
        colorAnimation = fill.getColor().createAnimation();
        // Listening lets each colour change reach this content, and adding the animation to the
        // layer lets layer progress advance it.
        colorAnimation.addUpdateListener(this);
        layer.addAnimation(colorAnimation);
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        // A hidden fill draws nothing, not even through the base class.
        if (hidden) {
            return;
        }
        // The cast requires createAnimation to have returned a ColorKeyframeAnimation and throws
        // ClassCastException otherwise.
        paint.setColor(((ColorKeyframeAnimation) colorAnimation).getIntValue());
        // Without a filter animation the paint keeps its current filter; addValueCallback is where
        // the filter is cleared.
        if (colorFilterAnimation != null) {
            paint.setColorFilter(colorFilterAnimation.getValue());
        }

        super.draw(canvas, parentMatrix, parentAlpha);
    }

    @Override
    public <T> void addValueCallback(T property, LottieValueCallback<T> callback) {
        // The base class handles its own properties first; only COLOR and COLOR_FILTER get extra
        // handling here.
        super.addValueCallback(property, callback);
        if (property == LottieProperty.COLOR) {
            colorAnimation.setValueCallback((LottieValueCallback<Integer>) callback);
        } else if (property == LottieProperty.COLOR_FILTER) {
            // The previous filter animation is detached from the layer before it is replaced, so
            // the layer stops advancing it.
            if (colorFilterAnimation != null) {
                layer.removeAnimation(colorFilterAnimation);
            }
            // A null callback removes the override and clears the paint's filter at once, not at
            // the next draw.
            if (callback == null) {
                colorFilterAnimation = null;
                paint.setColorFilter(null);
            } else {
                colorFilterAnimation = new ValueCallbackKeyframeAnimation<>((LottieValueCallback<ColorFilter>) callback);
                colorFilterAnimation.addUpdateListener(this);
                layer.addAnimation(colorFilterAnimation);
            }
        }
    }

    @Override
    public String getName() {
        return name;
    }
}
