/*
 * Declares a six-parameter function type returning R, with no members.
 */
package app.functional

interface Action6<P1, P2, P3, P4, P5, P6, R> : Function<R>
