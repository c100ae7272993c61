/*
 * Creates ViewModels by looking up the requested class in a map of providers and calling get on
 * the match.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

class ProvidersViewModelFactory(private val providers: Map<Class<out ViewModel>, Provider<ViewModel>>) :
    ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Lookup is by exact class, so a class with no entry throws even when one of its
        // superclasses has an entry.
        val provider = providers[modelClass] ?: throw IllegalArgumentException("unknown model class $modelClass")
        @Suppress("UNCHECKED_CAST")
        return provider.get() as T
    }
}
