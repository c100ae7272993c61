/*
 * Declares a callable type taking no arguments and returning R.
 */
package app.functional

interface Action0<R> : Function<R> {
    operator fun invoke(): R
}
