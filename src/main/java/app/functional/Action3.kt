/*
 * Declares a callable type taking three arguments and returning R.
 */
package app.functional

interface Action3<P1, P2, P3, R> : Function<R> {
    operator fun invoke(p1: P1, p2: P2, p3: P3): R
}
