/*
 * Four phone notification modes, each with a numeric code from 0 to 3.
 */
package com.alrorio.author.connect.core.commands.notification.state

enum class NotificationPhoneStates(val codeId: Long) {
    NOTIFY_DISABLED(0L),
    ONLY_NOTIFY_SMS(1L),
    ONLY_NOTIFY_CALL(2L),
    NOTIFY_CALL_AND_SMS(3L)
}
