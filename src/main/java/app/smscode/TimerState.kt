/*
 * OnTick compares by seconds, so two ticks with equal counts are equal; Stopped is a singleton.
 */
package com.alrorio.author.connect.features.login_group.features.sms_code_confirm.domain.state

/**
 * The resend countdown: seconds left on each tick, then Stopped once the code may be sent again.
 */
sealed class TimerState {
    data class OnTick(val seconds: Int) : TimerState()
    object Stopped : TimerState()
}
