package listeners

/** The controller page's handler of the bottom-sheet engine actions. */
interface BottomMenuListener : ControllerMenuListener
