/*
 * A Transition holding optional float and int pairs, both initialized null.
 */
package app.transition

class PairedTransition protected constructor() : Transition() {
    val floatPair: Pair<Float, Float>? = null
    val intPair: Pair<Int, Int>? = null
}
