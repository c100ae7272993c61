/*
 * Stand-in for eightbitlab.com.blurview.RenderEffectBlur (BlurView 2.x, not served): the blur of
 * Android 12 and later.
 */
package eightbitlab.com.blurview;

public class RenderEffectBlur implements BlurAlgorithm {
    public RenderEffectBlur() {
    }
}
