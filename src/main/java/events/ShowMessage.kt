/*
 * MessageEvent is sealed, so a when over it covers both kinds without an else branch.
 */
package events

/**
 * A one-off message for a screen to show: plain text or a string resource.
 */
sealed class MessageEvent

data class ShowMessage(val text: String) : MessageEvent()

data class ShowResMessage(val resId: Int) : MessageEvent()
