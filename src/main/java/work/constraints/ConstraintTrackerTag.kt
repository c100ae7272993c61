/*
 * Exposes a single static tag string computed once through k_2.i.
 */
package work.constraints

import a1.k_2

object ConstraintTrackerTag {

    @JvmStatic
    val tag: String = k_2.i("WorkConstraintsTracker")
}
