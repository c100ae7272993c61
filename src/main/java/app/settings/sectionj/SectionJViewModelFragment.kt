/*
 * Gives the autostart base fragment its view model through injection. onAttach first builds or
 * reuses the component kept in componentHolder, injects the view model map, and only then lets the
 * base class run. The view model itself is created from that map the first time viewModel is read.
 */
package app.settings.sectionj

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.viewmodel.FactoryProviderFromMapAlt
import app.viewmodel.FragmentProvider
import app.viewmodel.LazyViewModel
import autostart.AutostartViewModel
import features.garage.device.PairingComponentHolder
import javax.inject.Inject
import javax.inject.Provider
import torlafen.AutostartFragment

/**
 * IGLA X autostart settings of the current device, read and written over MQTT (the settings
 * screen's autostart section). The component comes from the PairingDependencies the host exposes.
 */
class SectionJViewModelFragment : AutostartFragment() {

    /**
     * Lateinit: reading it before onAttach has injected it throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModelProvider: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>

    /**
     * The factory reads viewModelProvider only on first access, after injection in onAttach.
     */
    private val autostartViewModel by LazyViewModel(
        AutostartViewModel::class,
        FragmentProvider(this),
        FactoryProviderFromMapAlt { viewModelProvider }
    )

    /**
     * Kept in this fragment's ViewModelStore, so the component survives configuration changes.
     */
    private val componentHolder by lazy {
        ViewModelProvider(this).get(PairingComponentHolder::class.java)
    }

    /**
     * The base fragment reads this; the first read creates the view model through the map's
     * provider.
     */
    override val viewModel: AutostartViewModel
        get() = autostartViewModel

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the map is set before the base fragment can
        // reach the view model.
        componentHolder.getDaggerComponent(this).inject(this)
        super.onAttach(context)
    }

    companion object {
        /**
         * Takes no arguments and sets no fragment arguments.
         */
        fun newInstance() = SectionJViewModelFragment()
    }
}
