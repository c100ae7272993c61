/*
 * Hosts the connect screen: on attach it injects itself through a component kept in a
 * ViewModel-scoped holder, then resolves ConnectViewModel lazily from the injected provider map.
 */
package app.connect.ui

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.sybera.di.ConnectFragmentComponentHolder
import comfort.settings.BaseFragment
import app.viewmodel.FactoryProviderFromMapAlt
import app.viewmodel.FragmentProvider
import app.viewmodel.LazyViewModel
import javax.inject.Inject
import javax.inject.Provider

class ConnectFragment : BaseFragment() {

    companion object {
        fun create(): ConnectFragment {
            return ConnectFragment()
        }

        fun newInstance(): ConnectFragment = create()
    }

    private val connectViewModel: ConnectViewModel by LazyViewModel(
        ConnectViewModel::class,
        FragmentProvider(this),
        FactoryProviderFromMapAlt { viewModelProvider }
    )

    /**
     * Fetched through ViewModelProvider, so the same holder survives configuration changes along
     * with the fragment's view models.
     */
    private val componentHolder: ConnectFragmentComponentHolder by lazy {
        ViewModelProvider(this).get(ConnectFragmentComponentHolder::class.java)
    }

    @Inject
    internal lateinit var viewModelProvider: Map<Class<out ViewModel>, Provider<ViewModel>>


    /**
     * Injection must run before anything reads viewModel, because the lazy factory looks up
     * viewModelProvider; it also runs before super.onAttach.
     */
    override fun onAttach(context: Context) {
        componentHolder.getDaggerComponent(this).inject(this)
        super.onAttach(context)
    }

    override val viewModel: ConnectViewModel
        get() = connectViewModel

}
