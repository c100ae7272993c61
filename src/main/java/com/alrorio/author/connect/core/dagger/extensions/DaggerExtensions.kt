/*
 * Lazily fetches a ComponentHolder of the requested type from a ViewModelProvider owned by the
 * activity or fragment, so lookups within one owner share an instance.
 */
package com.alrorio.author.connect.core.dagger.extensions

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.alrorio.author.connect.core.dagger.base.ComponentHolder

inline fun <reified CH: ComponentHolder<*, in AppCompatActivity>> AppCompatActivity.componentHolder(): Lazy<CH> = lazy {
    ViewModelProvider(this@componentHolder).get(CH::class.java)
}

/**
 * Scoped to the fragment itself, not to its host activity.
 */
inline fun <reified CH: ComponentHolder<*, in Fragment>> Fragment.componentHolder(): Lazy<CH> = lazy {
    ViewModelProvider(this@componentHolder).get(CH::class.java)
}
