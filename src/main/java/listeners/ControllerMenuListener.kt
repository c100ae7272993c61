/*
 * These callbacks take no arguments and return nothing; each names one action the implementer
 * carries out.
 */
package listeners

/** Engine actions of the controller's bottom sheet (BottomControllerMenuFragment). */
interface ControllerMenuListener {
    fun blockEngine()
    fun unblockEngine()
    fun showAutostartActivity()
}
