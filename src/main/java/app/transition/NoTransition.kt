/*
 * A single shared Transition instance that carries no data.
 */
package app.transition

object NoTransition : Transition()
