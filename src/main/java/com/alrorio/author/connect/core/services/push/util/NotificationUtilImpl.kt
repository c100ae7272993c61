/*
 * Stores push-token strings, the notification on/off state and a boolean flag in the injected
 * SharedPreferences through PreferencesHelper, and handles the POST_NOTIFICATIONS runtime
 * permission. The two token keys are written and read independently of each other, and their
 * getters return EMPTY_TOKEN whenever the helper returns null. The notification state is saved as
 * the PushState's value string and parsed back when read. Both permission methods treat devices
 * below API 33 as already granted.
 */
package com.alrorio.author.connect.core.services.push.util

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Build
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission as RequestPermissionContract
import com.alrorio.author.connect.core.util.preferences.PreferencesHelper
import push.PushState

class NotificationUtilImpl(
    private val sharedPreferences: SharedPreferences,
) : NotificationUtil {

    companion object {
        private const val KEY_INSTANCE_ID = "firebaseInstanceId"
        private const val KEY_INSTANCE_ID_FROM_SERVICE = "firebaseInstanceIdFromService"
        private const val KEY_TEXT_NOTIFICATION_STATE = "firebaseInstanceState"
        private const val KEY_CONTAIN_CURRENT_TOKEN_STATE = "key contained current token state"

        private const val EMPTY_TOKEN = ""
    }

    override fun getInstanceId(): String =
        PreferencesHelper.getString(sharedPreferences, KEY_INSTANCE_ID) ?: EMPTY_TOKEN

    override fun setInstanceId(instanceId: String) {
        PreferencesHelper.putString(sharedPreferences, KEY_INSTANCE_ID, instanceId)
    }

    override fun getInstanceIdFromService(): String =
        PreferencesHelper.getString(sharedPreferences, KEY_INSTANCE_ID_FROM_SERVICE) ?: EMPTY_TOKEN

    override fun setInstanceIdFromService(instanceId: String) {
        PreferencesHelper.putString(sharedPreferences, KEY_INSTANCE_ID_FROM_SERVICE, instanceId)
    }

    /**
     * Only an exact match with STATE_ON.value yields STATE_ON. A missing key (null) or any other
     * string yields STATE_OFF, so the state defaults to off.
     */
    override fun getNotificationState(): PushState =
        PreferencesHelper.getString(sharedPreferences, KEY_TEXT_NOTIFICATION_STATE).let {
            when {
                it != PushState.STATE_ON.value -> PushState.STATE_OFF
                else -> PushState.STATE_ON
            }
        }

    override fun setNotificationState(state: PushState) {
        PreferencesHelper.putString(sharedPreferences, KEY_TEXT_NOTIFICATION_STATE, state.value)
    }

    override fun isNotificationStateOn(): Boolean =
        when (getNotificationState()) {
            PushState.STATE_ON -> true
            PushState.STATE_OFF -> false
        }

    /**
     * registerForActivityResult is called on every invocation, so call this early in the caller's
     * lifecycle, because AndroidX rejects registration once a lifecycle owner has reached STARTED.
     * The user's answer reaches onComplete asynchronously.
     */
    override fun requestPermission(caller: ActivityResultCaller, onComplete: (Boolean) -> Unit) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val launcher = caller.registerForActivityResult(
                RequestPermissionContract()
            ) {
                onComplete(it)
            }
            launcher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
        } else {
            // Below API 33 there is no runtime notification permission, so the callback fires
            // synchronously with true.
            onComplete(true)
        }
    }

    /**
     * Always true below API 33; from API 33 on, it reflects the current grant for
     * POST_NOTIFICATIONS.
     */
    override fun isPermissionGranted(context: Context) =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
                PERMISSION_GRANTED ==
                context.checkSelfPermission(android.Manifest.permission.POST_NOTIFICATIONS)

    override fun isContainedCurrentToken() =
        PreferencesHelper.getBoolean(sharedPreferences, KEY_CONTAIN_CURRENT_TOKEN_STATE)

    override fun setContainedCurrentToken(contained: Boolean) {
        PreferencesHelper.putBoolean(sharedPreferences, KEY_CONTAIN_CURRENT_TOKEN_STATE, contained)
    }
}
