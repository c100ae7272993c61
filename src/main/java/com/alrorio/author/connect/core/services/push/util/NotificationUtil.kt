package com.alrorio.author.connect.core.services.push.util

import android.content.Context
import androidx.activity.result.ActivityResultCaller
import push.PushState

interface NotificationUtil {

    /**
     * Get notification token.
     */
    fun getInstanceId(): String

    /**
     * Store notification token.
     */
    fun setInstanceId(instanceId: String)

    /**
     * Get notification token from service.
     */
    fun getInstanceIdFromService(): String

    /**
     * Store notification token from service.
     */
    fun setInstanceIdFromService(instanceId: String)

    /**
     * Get notification state.
     */
    fun getNotificationState(): PushState

    /**
     * Store notification state.
     */
    fun setNotificationState(state: PushState)

    /**
     * @return true if notifications are enabled
     */
    fun isNotificationStateOn(): Boolean

    /**
     * Below API 33 no runtime request is made and onComplete receives true at once.
     */
    fun requestPermission(caller: ActivityResultCaller, onComplete: (Boolean) -> Unit)
    /**
     * Always true below API 33, where notification posting needs no runtime permission.
     */
    fun isPermissionGranted(context: Context): Boolean

    /**
     * Flag stored alongside the token; it starts false when never written, if the helper defaults
     * so.
     */
    fun isContainedCurrentToken(): Boolean
    fun setContainedCurrentToken(contained: Boolean)
}
