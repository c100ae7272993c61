/*
 * Builds a component from the app component on first request and caches it in this ViewModel.
 * clear() or onCleared() drops it, so the next request builds a new one.
 */
package com.alrorio.author.connect.core.dagger.base

import androidx.lifecycle.ViewModel

open class ComponentHolder<T, A>(
    private val creator: (appComponent: A) -> T
) : ViewModel() {
    @Volatile
    private var component: T? = null

    fun getDaggerComponent(appComponent: A): T {
        var component: T? = this.component

        if (component == null) {
            component = creator(appComponent)
            synchronized(this) {
                this.component = component
            }
        }
        @Suppress("UNCHECKED_CAST")
        return component as T
    }

    fun clear() {
        synchronized(this) {
            component = null
        }
    }

    override fun onCleared() {
        component = null
    }
}
