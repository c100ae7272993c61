package com.alrorio.author.connect.core.commands.notification.state

/**
 * Состояние оповещения о новом событии.
 */
enum class EventsNotificationState(val id: Int) {
    /** Выключено **/
    OFF(0),

    /** Включено **/
    ON(1),

    /** Включено только при недоступности сервера **/
    ONLY_IF_SERVER_FAILS(2);
}
