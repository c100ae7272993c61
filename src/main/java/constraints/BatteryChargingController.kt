/*
 * Applies to work specs flagged by workSpec.j.i(); a tracked value of false counts as constrained.
 */
package constraints

import e1.h_2
import f1.v_2

class BatteryChargingController(tracker: h_2<Boolean>) :
    ConstraintController<Boolean>(tracker) {
    override fun isWorkSpecConstrained(workSpec: v_2): Boolean {
        return workSpec.j.i()
    }

    override fun isValueConstrained(value: Boolean): Boolean {
        return !value
    }
}
