package push

/**
 * Model push notification state.
 *
 * @property value - raw string value
 */
enum class PushState(val value: String) {
    STATE_OFF(value = "off"),
    /**
     * The stored value for "on" is "android2", not "on"; persisted or sent strings depend on it.
     */
    STATE_ON(value = "android2");

    /** The value sent to the server as the notification setting. */
    val code: String
        get() = value
}
