package com.alrorio.author.connect.features.profile_remastered

import com.alrorio.author.connect.core.services.push.util.NotificationUtil
import push.PushState

/*
 * Property views of NotificationUtil's getter/setter pairs, as the profile view model reads and
 * writes them.
 */

internal var NotificationUtil.instanceId: String
    get() = getInstanceId()
    set(value) = setInstanceId(value)

internal var NotificationUtil.notificationState: PushState
    get() = getNotificationState()
    set(value) = setNotificationState(value)

internal val NotificationUtil.isNotificationStateOn: Boolean
    get() = isNotificationStateOn()

internal var NotificationUtil.isContainedCurrentToken: Boolean
    get() = isContainedCurrentToken()
    set(value) = setContainedCurrentToken(value)
