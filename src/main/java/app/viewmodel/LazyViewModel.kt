/*
 * Supplies a ViewModel lazily: the first read of value calls the owner and factory producers, asks
 * a ViewModelProvider for the class and caches the result, so later reads call neither producer.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.reflect.KClass

@Suppress("SpellCheckingInspection")
class LazyViewModel<VM : ViewModel>(
    private val viewModelClass: KClass<VM>,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val factoryProducer: () -> ViewModelProvider.Factory
) : Lazy<VM> {

    private var viewModel: VM? = null

    override val value: VM
        get() {
            var viewModel = viewModel
            if (viewModel == null) {
                val owner = ownerProducer()
                val viewModelProvider = ViewModelProvider(owner, factoryProducer())
                // Returns any instance already in the owner's store for this class; the factory
                // runs only when none exists.
                viewModel = viewModelProvider.get(viewModelClass.java)
                this.viewModel = viewModel
            }
            return viewModel
        }

    override fun isInitialized(): Boolean {
        return viewModel != null
    }
}
