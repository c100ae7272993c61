/*
 * Adds three names on DurationValueCompanion that each return an existing DigitsState value, so no
 * new state types are introduced.
 */
package app.device5

/**
 * The state names the tracking settings use, mapped onto the existing states: loading shows the
 * progress bar (empty), an error shows the refresh button (invalid), a timeout shows its time.
 */
val DigitsState.DurationValueCompanion.Loading: DigitsState
    get() = DigitsState.EmptyDuration

val DigitsState.DurationValueCompanion.Error: DigitsState
    get() = DigitsState.InvalidDuration

/**
 * Suppressed because Timeout is a capitalised function, matching Loading and Error.
 */
@Suppress("FunctionName")
fun DigitsState.DurationValueCompanion.Timeout(millis: Long): DigitsState =
    DigitsState.MillisDuration(millis)
