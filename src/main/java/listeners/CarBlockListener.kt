/*
 * A single callback that reports whether the car is blocked.
 */
package listeners

/** Told when the car's blocked (immobilised) state is known. */
interface CarBlockListener {
    fun blockCar(isBlocked: Boolean)
}
