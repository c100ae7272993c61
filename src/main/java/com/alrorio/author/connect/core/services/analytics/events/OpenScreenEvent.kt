/*
 * Screens reported through Analytics.setupOpenScreenAction, each with a Russian label in text,
 * grouped into authorization, home and settings sections; AnalyticsImpl ignores them.
 */
package com.alrorio.author.connect.core.services.analytics.events

enum class OpenScreenEvent(val text: String) {

    //Authorization

    PAIR_CONFIRM("Привязать устройство подтверждение"),

    PAIR_REQUEST("Привязать устройство"),

    REGISTER_REQUEST("Регистрация"),

    REGISTER_CONFIRM("Регистрация подтверждение"),

    REGISTER_FINISHED("Регистрация финал"),

    REGISTER_PASSWORD_REQUEST("Привязать устройство подтверждение"),

    REGISTER_PASSWORD_CONFIRM("Сброс пароля подтверждение"),

    RESTORE_PASSWORD_FINISHED("Сброс пароля финал"),

    CONFIDENCE("Пользовательское соглашение"),


//Home

    EVENT_SETTINGS("Фильтр событий"),

    REMOTE_CONTROLLER("Пульт"),

    EVENTS_FRAGMENT("Лента"),

    MAP("Карта"),


//Settings
    SETTINGS ("Настройки устройства"),

    USER_PROFILE("Профиль пользователя"),

    /**
     * This is the last constant and has no trailing comma, so add one before appending another.
     */
    ALARM("Настройки AUTOSTART")

}
