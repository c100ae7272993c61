/*
 * LiveData that delivers each set value at most once. setValue raises a pending flag, and the
 * wrapped observer clears it atomically before forwarding. A value already consumed is therefore
 * not replayed to an observer that attaches later, such as after a configuration change.
 */
package com.alrorio.author.connect.core

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import logging.ErrorLogger
import java.util.concurrent.atomic.AtomicBoolean

class SingleNavigationEvent<T> : MutableLiveData<T> {

    companion object {
        private const val TAG = "SingleNavigationEvent"
    }

    private val pending = AtomicBoolean(false)

    constructor() : super()

    constructor(value: T) : super(value) {
        // An initial value counts as pending, so the first observer receives it once.
        pending.set(true)
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // With several observers only the first to run wins the flag and the others miss the
        // value; this is only warned about, not prevented.
        if (hasActiveObservers()) ErrorLogger.tag(TAG).warn("Attempt to register more than one observer")
        super.observe(owner, Observer { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    override fun setValue(value: T) {
        pending.set(true)
        super.setValue(value)
    }

}
