/*
 * Wraps a map producer as a factory producer; the map is read on each invoke, not at construction.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

class FactoryProviderFromMap(private val providers: () -> Map<Class<out ViewModel>, Provider<ViewModel>>) :
    () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return ProvidersViewModelFactory(providers.invoke())
    }
}
