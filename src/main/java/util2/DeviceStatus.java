/*
 * Reads battery, network and power state from Android system services and reduces each to a single
 * value. The three values are a BatteryStatus, a constant of the nested enum-like type i_2.f_2,
 * and an idle-or-not-interactive flag. All methods are static and keep no state between calls.
 */
package util2;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.PowerManager;

import androidx.core.net.ConnectivityManagerCompat;

import com.evernote.android.job.patched.internal.i_2;

public final class DeviceStatus {

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static BatteryStatus getBatteryStatus(Context context) {
        // Registering a null receiver for the sticky ACTION_BATTERY_CHANGED broadcast returns its
        // last intent without registering anything. A null result means no such broadcast exists,
        // so DEFAULT (not charging, full) is returned.
        final Intent batteryStatus = context.registerReceiver(
                null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (batteryStatus == null) {
            return BatteryStatus.DEFAULT;
        }

        // How are we charging?
        int chargePlug = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        // An AC, USB or wireless plug counts as charging. The fallback of 0, meaning unplugged,
        // does not.
        boolean isCharging = chargePlug == BatteryManager.BATTERY_PLUGGED_AC ||
                chargePlug == BatteryManager.BATTERY_PLUGGED_USB ||
                chargePlug == BatteryManager.BATTERY_PLUGGED_WIRELESS ? true : false;

        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // The level becomes a fraction of the scale, e.g. 12 of 100 gives 0.12, which
        // BatteryStatus.isLow treats as low when not charging. If both extras are missing, -1 / -1
        // gives 1.0.
        return new BatteryStatus(isCharging, level / (float) scale);
    }

    public static i_2.f_2 getNetworkType(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo;
        try {
            networkInfo = cm.getActiveNetworkInfo();
        } catch (Throwable t) {
            // Any failure while reading the active network falls back to ANY.
            return i_2.f_2.ANY;
        }

        // Connected and unmetered gives UNMETERED. Metered and roaming gives CONNECTED. Metered
        // and not roaming gives NOT_ROAMING. No connected network gives ANY.
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            if (!ConnectivityManagerCompat.isActiveNetworkMetered(cm)) {
                return i_2.f_2.UNMETERED;
            }

            if (networkInfo.isRoaming()) {
                return i_2.f_2.CONNECTED;
            }

            return i_2.f_2.NOT_ROAMING;
        }

        return i_2.f_2.ANY;
    }

    public static boolean isIdleOrNotInteractive(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // API 23 and up counts Doze idle mode or a non-interactive device. API 20 to 22 checks
        // only isInteractive, and older versions fall back to isScreenOn.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                powerManager.isDeviceIdleMode() || !powerManager.isInteractive() :
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH ?
                        !powerManager.isInteractive() : !powerManager.isScreenOn();
    }

    public static boolean isIdleOrNotInteractive2() {
        return false;
    }
}
