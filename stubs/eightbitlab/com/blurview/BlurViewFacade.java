/*
 * Stand-in for eightbitlab.com.blurview.BlurViewFacade (BlurView 2.x, not served): the settings of
 * a BlurView once it is set up.
 */
package eightbitlab.com.blurview;

public interface BlurViewFacade {
    BlurViewFacade setBlurRadius(float radius);

    BlurViewFacade setBlurEnabled(boolean enabled);
}
