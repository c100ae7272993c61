/*
 * Applies to specs flagged by workSpec.j.f(); a tracked value of false counts as constrained.
 */
package constraints

import e1.c_2
import f1.v_2

class StorageNotLowController(tracker: c_2<Boolean>) :
    ConstraintController<Boolean>(tracker) {
    override fun isWorkSpecConstrained(workSpec: v_2): Boolean {
        return workSpec.j.f()
    }

    override fun isValueConstrained(value: Boolean): Boolean {
        return !value
    }
}
