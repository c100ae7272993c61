/*
 * Countdown events: stopped, or a tick carrying the seconds to display.
 */
package uistate

sealed class TimerEvent {
    object Stopped : TimerEvent()
    data class OnTick(
        val seconds: Int
    ) : TimerEvent()
}
