/*
 * Delivers values to a single callback tied to a lifecycle. A value dispatched while the owner is
 * not started is held and replayed on the next ON_START. observe stores the callback and registers
 * this object with the lifecycle. From then on, connect, disconnect and destroy arm, disarm and
 * drop the callback as the owner starts, stops and is destroyed.
 */
package com.alrorio.author.connect.application.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

class MutableSingleLiveEvent<T> : LifecycleObserver {

    private var observer: ((T) -> Unit)? = null
    private var activeObserver: ((T) -> Unit)? = null
    /**
     * Only the latest undelivered value is kept. For example, dispatch(1) then dispatch(2) while
     * stopped delivers only 2 on the next start.
     */
    private var pendingValue: T? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun connect() {
        observer?.let {
            activeObserver = it
            pendingValue?.let { value ->
                it.invoke(value)
                pendingValue = null
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        // activeObserver has already been cleared by the ON_STOP that precedes ON_DESTROY.
        observer = null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun disconnect() {
        activeObserver = null
    }

    fun observe(
        lifecycleOwner: LifecycleOwner,
        observer: (T) -> Unit,
    ) {
        // Calling observe again replaces the previous callback. Because addObserver brings a new
        // observer up to the owner's current state, connect runs immediately if the owner is
        // already started.
        this.observer = observer
        lifecycleOwner.lifecycle.addObserver(this)
    }

    fun dispatch(value: T) {
        // invoke returns Unit, which is non-null, so the value is stored as pending only when no
        // observer is active.
        activeObserver?.invoke(value) ?: run {
            pendingValue = value
        }
    }
}
