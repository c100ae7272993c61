/*
 * Stand-in for eightbitlab.com.blurview.RenderScriptBlur (BlurView 2.x, not served): the blur of
 * Android releases before 12.
 */
package eightbitlab.com.blurview;

import android.content.Context;

public class RenderScriptBlur implements BlurAlgorithm {
    public RenderScriptBlur(Context context) {
    }
}
