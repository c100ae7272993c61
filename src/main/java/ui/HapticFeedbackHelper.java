/*
 * Gives short, throttled vibrations only while the system haptic-feedback setting is on and the
 * app holds the VIBRATE permission. start must run before vibrate does anything: it fetches the
 * Vibrator, reads the setting and the permission, and registers a content observer that refreshes
 * the setting flag whenever it changes. stop drops the Vibrator and unregisters the observer, so
 * later vibrate calls return early until start runs again.
 */
package ui;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;

public class HapticFeedbackHelper {

    private final Context context;
    private Vibrator vibrator;
    private final ContentObserver settingsObserver;

    private boolean hapticEnabled;
    private boolean vibratePermitted;

    private long lastVibrateTime;

    public HapticFeedbackHelper(Context context) {
        this.context = context;
        // Passing a null Handler means onChange is delivered on a binder thread, not the thread
        // that calls vibrate.
        this.settingsObserver = new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                hapticEnabled = isHapticFeedbackEnabled(HapticFeedbackHelper.this.context);
            }
        };
    }

    private static boolean hasVibratePermission(Context context) {
        return context.checkCallingOrSelfPermission(Manifest.permission.VIBRATE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * A missing setting defaults to 0, which counts as off; only the value 1 enables haptics.
     */
    private static boolean isHapticFeedbackEnabled(Context context) {
        return Settings.System.getInt(
                context.getContentResolver(),
                Settings.System.HAPTIC_FEEDBACK_ENABLED, 0) == 1;
    }

    public void start() {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        hapticEnabled = isHapticFeedbackEnabled(context);
        vibratePermitted = hasVibratePermission(context);
        Uri uri = Settings.System.getUriFor(Settings.System.HAPTIC_FEEDBACK_ENABLED);
        context.getContentResolver().registerContentObserver(uri, false, settingsObserver);
    }

    public void stop() {
        vibrator = null;
        context.getContentResolver().unregisterContentObserver(settingsObserver);
    }

    public void vibrate() {
        if (vibrator == null || !hapticEnabled || !vibratePermitted) {
            return;
        }
        // uptimeMillis never goes backwards, so wall-clock changes cannot break the throttle;
        // lastVibrateTime starts at 0, so the first call passes once uptime is at least 125 ms.
        long now = SystemClock.uptimeMillis();
        // throttle: at most one vibration per 125 ms
        if (now - lastVibrateTime < 125) {
            return;
        }
        //noinspection deprecation
        vibrator.vibrate(5);
        // Set only after a real vibration, so skipped calls do not stretch the window: calls at
        // 1000, 1100 and 1130 ms give pulses at 1000 and 1130 only.
        lastVibrateTime = now;
    }
}
