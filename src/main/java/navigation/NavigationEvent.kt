/*
 * Each event is a singleton object, so a when over the three covers them all without else.
 */
package navigation

/**
 * One-shot events of the modem firmware update: the update is under way (Loading), the device
 * needs no update (Idle), or the request failed or was refused (Dismiss).
 */
sealed class NavigationEvent {
    object Loading : NavigationEvent()
    object Idle : NavigationEvent()
    object Dismiss : NavigationEvent()
}
