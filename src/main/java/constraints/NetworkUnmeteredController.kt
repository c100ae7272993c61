/*
 * Applies to specs requiring l_2.UNMETERED, or TEMPORARILY_UNMETERED on API 30 and above; the
 * state counts as constrained when a() is false or b() is true.
 */
package constraints

import a1.l_2
import android.os.Build
import work.constraints.b_2
import e1.h_2
import f1.v_2

class NetworkUnmeteredController(tracker: h_2<b_2>) :
    ConstraintController<b_2>(tracker) {
    override fun isWorkSpecConstrained(workSpec: v_2): Boolean {
        val networkType = workSpec.j.d()
        return networkType == l_2.UNMETERED ||
            (
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
                    networkType == l_2.TEMPORARILY_UNMETERED
                )
    }

    override fun isValueConstrained(value: b_2): Boolean {
        return !value.a() || value.b()
    }
}
