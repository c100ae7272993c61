package settingsmenu

/**
 * Declaration order does not set display order; each policy lists the items for a group in its own
 * order.
 */
enum class SettingsItem {
    /** Информация о пользователе (всегда). */
    USERNAME_INFO,

    /** Push (расш.). В basic / demo — отсутствует. */
    PUSH_SETTINGS,

    /** Выбор языка. Показывается, если доступно 2+ языка. */
    APP_LANGUAGE,

    /** Выбор карты. Показывается, если в сборке 2+ провайдера. */
    APP_MAP_PROVIDER,

    /**
     * Shown in the company info group in every policy.
     */
    CONTACTS,
    HELP,
    INFO,
    /**
     * Used as the footer in the extended and basic policies; the full policy uses SIGN_OUT_DEMO
     * instead.
     */
    SIGN_OUT,

    /* --- account settings --- */
    MODEM_UNPAIRING,
    DELETE_ACCOUNT,

    /* --- footer --- */
    SIGN_UP,
    SIGN_OUT_DEMO,

    /** Условия использования карт Яндекс. Показывается, если в сборке включен Yandex. */
    YANDEX_TERMS,

    /* --- app settings (расш.) --- */
    QUICK_ACTIONS_SETTINGS,
    APP_SECURITY_SETTINGS,

    /* --- subscription --- */
    TEST_SUBSCRIBE,
    UNSUBSCRIBE,

    /** Покупка подписки (расш.). */
    SUBSCRIBE,
}
