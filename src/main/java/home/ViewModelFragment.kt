/*
 * Settings fragment backed by a NavigationViewModel built from an injected map of view model
 * providers. In onAttach it injects itself through a component from a DeviceComponentHolder view
 * model, then calls super. The view model reads the map lazily, so it must not be accessed before
 * onAttach has run.
 */
package home

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.tracking.TrackingSettingsFragment
import app.viewmodel.FactoryProviderFromMapAlt
import app.viewmodel.FragmentProvider
import app.viewmodel.LazyViewModel
import device2.DeviceComponentHolder
import javax.inject.Inject
import javax.inject.Provider

class ViewModelFragment : TrackingSettingsFragment() {

    companion object {
        fun newInstance() = ViewModelFragment()
    }

    @Inject
    lateinit var viewModelProvider: MutableMap<Class<out ViewModel>, Provider<ViewModel>>

    // The provider map is read lazily, after injection in onAttach
    private val navigationViewModel: NavigationViewModel by LazyViewModel(
        NavigationViewModel::class,
        FragmentProvider(this),
        FactoryProviderFromMapAlt { viewModelProvider },
    )

    private val daggerComponentHolder: DeviceComponentHolder by lazy {
        ViewModelProvider(this)[DeviceComponentHolder::class.java]
    }

    override fun onAttach(context: Context) {
        // Injection comes before super.onAttach, so the provider map is already set while the
        // parent attaches.
        daggerComponentHolder.getDaggerComponent(this).inject(this)
        super.onAttach(context)
    }

    override val viewModel: NavigationViewModel get() = navigationViewModel
}
