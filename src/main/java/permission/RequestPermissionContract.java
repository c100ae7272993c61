/*
 * Activity-result contract that asks for one runtime permission by reusing the
 * multiple-permissions request with a one-element array. It answers true at once when the
 * permission is already granted, and otherwise reads the first grant result from the Intent that
 * comes back.
 */
package permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions;
import androidx.core.content.ContextCompat;

public final class RequestPermissionContract extends ActivityResultContract<String, Boolean> {

    @Override
    public Intent createIntent(Context context, String input) {
        return new RequestMultiplePermissions().createIntent(context, new String[] { input });
    }

    /**
     * A null permission short-circuits to false without launching anything; returning null when
     * the permission is not yet granted tells the launcher to start the Intent from createIntent.
     */
    @Override
    public SynchronousResult<Boolean> getSynchronousResult(Context context,
                                                           String input) {
        if (input == null) {
            return new SynchronousResult<>(false);
        }
        if (ContextCompat.checkSelfPermission(context, input)
                == PackageManager.PERMISSION_GRANTED) {
            return new SynchronousResult<>(true);
        }
        return null;
    }

    @Override
    public Boolean parseResult(int resultCode, Intent intent) {
        // A cancelled request or missing data counts as denied; only index 0 is checked because
        // createIntent sent exactly one permission.
        if (intent == null || resultCode != Activity.RESULT_OK) {
            return false;
        }

        int[] grantResults = intent.getIntArrayExtra(
                RequestMultiplePermissions.EXTRA_PERMISSION_GRANT_RESULTS);

        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        return grantResults[0] == PackageManager.PERMISSION_GRANTED;
    }
}
