/*
 * Writes the given display-cutout mode into a window's layout params, with no range check.
 */
package app.window;

import android.view.WindowManager;

public final class WindowLayoutUtil {

    public static void setCutoutMode(WindowManager.LayoutParams params, int mode) {
        params.layoutInDisplayCutoutMode = mode;
    }
}
