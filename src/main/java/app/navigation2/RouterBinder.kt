/*
 * Connects a NavigationSource and LifecycleOwner to whatever executes navigation.
 */
package app.navigation2

import androidx.lifecycle.LifecycleOwner

interface RouterBinder {
    fun bind(source: NavigationSource, lifecycleOwner: LifecycleOwner)
}
