/*
 * Binds SettingsFragment to Dagger. onAttach injects a map of ViewModel providers, and the
 * viewModel delegate hands that map to FactoryProviderFromMapAlt to build a
 * DeviceSettingsViewModel. The Dagger component comes from a FragmentComponentHolder kept in this
 * fragment's ViewModelStore.
 */
package app.settings.dagger

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.settings.SettingsFragment
import app.viewmodel.FactoryProviderFromMapAlt
import app.viewmodel.FragmentProvider
import app.viewmodel.LazyViewModel
import device4.FragmentComponentHolder
import javax.inject.Inject
import javax.inject.Provider

class SettingsDaggerFragment : SettingsFragment() {

    @Inject
    lateinit var viewModelProvider: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>

    override val viewModel by LazyViewModel(
        viewModelClass = DeviceSettingsViewModel::class,
        ownerProducer = FragmentProvider(this),
        factoryProducer = FactoryProviderFromMapAlt { viewModelProvider }
    )

    private val componentHolder by lazy {
        ViewModelProvider(this).get(FragmentComponentHolder::class.java)
    }

    override fun onAttach(context: Context) {
        // Injection comes first so the lateinit map is set before the factory lambda can read it.
        // Reading the map earlier throws UninitializedPropertyAccessException.
        componentHolder.getDaggerComponent(this)
            .inject(this)
        super.onAttach(context)
    }

    companion object {
        fun create() = SettingsDaggerFragment()
        fun newInstance() = create()
    }

}
