/*
 * Keeps the work specs that one constraint applies to and tells a single listener whether they are
 * currently blocked, based on the last value from tracker. replace filters specs with
 * isWorkSpecConstrained, then calls tracker.c(this) if any match or tracker.f(this) if none.
 * Values arrive through a(), are stored and forwarded. Subclasses supply both predicates.
 */
package constraints

import work.constraints.a_2
import e1.h_2
import f1.v_2

/**
 * Base class for controllers that track whether or not work specs are affected
 * by a particular constraint.
 */
abstract class ConstraintController<T>(
    private val tracker: h_2<T>
) : a_2<T> {




    private val matchingWorkSpecs = mutableListOf<v_2>()

    /**
     * Filled by replace with the a field of each matching spec.
     */
    private val matchingWorkSpecIds = mutableListOf<String>()
    private var currentValue: T? = null
    private var listener: ConstraintListener? = null

    private fun notifyListener(
        listener: ConstraintListener?,
        value: T?
    ) {
        // Does nothing when there are no matches or no listener.
        if (matchingWorkSpecs.isEmpty() || listener == null) return

        // No value yet counts as constrained. For example, a Boolean controller given false
        // reports onConstrained.
        if (value == null || isValueConstrained(value)) {
            listener.onConstrained(matchingWorkSpecs)
        } else {
            listener.onUnconstrained(matchingWorkSpecs)
        }
    }

    override fun a(value: T) {
        currentValue = value
        notifyListener(
            listener,
            currentValue
        )
    }

    fun isWorkSpecIdConstrained(workSpecId: String): Boolean {
        // Returns false until a value arrives.
        return currentValue != null && isValueConstrained(currentValue!!) && matchingWorkSpecIds.contains(
            workSpecId
        )
    }

    fun replace(workSpecs: Iterable<v_2>) {
        matchingWorkSpecs.clear()
        matchingWorkSpecIds.clear()
        for (workSpec in workSpecs) {
            if (isWorkSpecConstrained(workSpec)) {
                matchingWorkSpecs.add(workSpec)
            }
        }

        // Ids are collected only after filtering, so they cover only matching specs.
        for (workSpec in matchingWorkSpecs) {
            matchingWorkSpecIds.add(workSpec.a)
        }

        if (matchingWorkSpecs.isEmpty()) {
            tracker.f(this)
        } else {
            tracker.c(this)
        }

        // Notify with current settings immediately
        notifyListener(
            listener,
            currentValue
        )
    }

    fun reset() {
        // Calls tracker.f only if something was matched.
        if (matchingWorkSpecs.isNotEmpty()) {
            matchingWorkSpecs.clear()
            tracker.f(this)
        }
    }

    fun setListener(listener: ConstraintListener?) {
        // Setting the same listener again is ignored; a new listener is notified at once.
        if (this.listener !== listener) {
            this.listener = listener
            notifyListener(
                this.listener,
                currentValue
            )
        }
    }

    abstract fun isWorkSpecConstrained(
        workSpec: v_2
    ): Boolean


    abstract fun isValueConstrained(
        value: T
    ): Boolean

    interface ConstraintListener {
        fun onConstrained(workSpecs: List<v_2>)
        fun onUnconstrained(workSpecs: List<v_2>)
    }
}
