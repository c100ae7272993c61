/*
 * Applies to specs requiring l_2.CONNECTED.
 */
package constraints

import a1.l_2
import android.os.Build
import work.constraints.b_2
import e1.h_2
import f1.v_2

class NetworkConnectedController(tracker: h_2<b_2>) :
    ConstraintController<b_2>(tracker) {
    override fun isWorkSpecConstrained(workSpec: v_2): Boolean {
        return workSpec.j.d() == l_2.CONNECTED
    }

    override fun isValueConstrained(value: b_2): Boolean {
        // On API 26 and above, the state counts as constrained unless both a() and d() hold; below
        // that, only a() is checked.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            !value.a() ||
                !value.d()
        } else {
            !value.a()
        }
    }
}
