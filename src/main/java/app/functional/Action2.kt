/*
 * Declares a callable type taking P1 and P2 and returning R.
 */
package app.functional

interface Action2<P1, P2, R> : Function<R> {
    operator fun invoke(p1: P1, p2: P2): R
}
