/*
 * A Transition holding an optional float and int value, initially null.
 */
package app.transition

class ValueTransition protected constructor() : Transition() {
    val floatValue: Float? = null
    val intValue: Int? = null
}
