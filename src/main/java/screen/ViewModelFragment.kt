/*
 * Shows the security settings screen with a ScreenViewModel taken from an injected map of
 * providers keyed by ViewModel class. onAttach injects through a component kept in a
 * fragment-scoped holder before calling super, which sets the map before the lazily created view
 * model reads it.
 */
package screen

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import di.SettingsComponentHolder
import javax.inject.Inject
import javax.inject.Provider
import app.settings3.SecuritySettingsFragment
import app.viewmodel.FactoryProviderFromMapAlt
import app.viewmodel.FragmentProvider
import app.viewmodel.LazyViewModel

class ViewModelFragment : SecuritySettingsFragment() {

    @Inject
    lateinit var viewModelProvider: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>

    /**
     * The map is read only when the view model is first used, which is after injection in
     * onAttach.
     */
    override val viewModel: ScreenViewModel by LazyViewModel(
        ScreenViewModel::class,
        FragmentProvider(this),
        FactoryProviderFromMapAlt { viewModelProvider }
    )

    private val componentHolder by lazy {
        // The holder lives in this fragment's ViewModelStore, so the same component outlives
        // configuration changes.
        ViewModelProvider(this)[SettingsComponentHolder::class.java]
    }

    override fun onAttach(context: Context) {
        componentHolder.getDaggerComponent(this).inject(this)
        super.onAttach(context)
    }

    companion object {
        fun create(): ViewModelFragment {
            return ViewModelFragment()
        }

        /**
         * Same as create.
         */
        fun newInstance(): ViewModelFragment = create()
    }
}
