package settingsmenu

/**
 * Логические ветки настроек.
 */
enum class SettingsGroup {
    /** Карточка пользователя — всегда видна. */
    ACCOUNT_INFO,

    /** Язык, карта и прочие настройки приложения. */
    APP_SETTINGS,

    /** Контакты, помощь, Яндекс-условия. */
    COMPANY_INFO,

    /** Отвязка модема, удаление аккаунта (в расш.; в basic — только удаление). */
    ACCOUNT_SETTINGS,

    /** Отписка и подписка. */
    SUBSCRIPTION_SETTINGS,

    /** Футер: выход или регистрация. */
    FOOTER,
}
