/*
 * Enumerates transition kinds: none, or a fade between states.
 */
package app.transition

enum class TransitionType {
    NONE,
    FADE
}
