/*
 * Declares a callable type taking one P1 argument and returning R.
 */
package app.functional

interface Action1<P1, R> : Function<R> {
    operator fun invoke(p1: P1): R
}
