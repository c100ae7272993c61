/*
 * A fragment that gets its Dagger component from a DeviceComponentHolder, injects itself in
 * onAttach, and then creates its view model lazily from the injected provider map.
 */
package app.fragment

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import settings3.BaseFragment
import app.device.di.DeviceComponentHolder
import app.viewmodel.FactoryProviderFromMapAlt
import app.viewmodel.FragmentProvider
import app.viewmodel.LazyViewModel
import com.alrorio.author.connect.core.dagger.base.ComponentHolder

class ViewModelFragment : BaseFragment() {

    /**
     * Set only by inject in onAttach; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModelProvider: Map<Class<out ViewModel>, @JvmSuppressWildcards javax.inject.Provider<ViewModel>>

    private val deviceViewModel by LazyViewModel(
         DeviceViewModel::class,
        FragmentProvider(this),
        FactoryProviderFromMapAlt { viewModelProvider }
    )

    private val componentHolder: ComponentHolder<*, *> by lazy {
        ViewModelProvider(this).get(DeviceComponentHolder::class.java)
    }

    private val deviceComponentHolder: DeviceComponentHolder
        get() = componentHolder as DeviceComponentHolder

    override val viewModel: DeviceViewModel get() = deviceViewModel

    /**
     * Injection runs before super.onAttach, so the provider map exists before any later access to
     * the view model.
     */
    override fun onAttach(context: Context) {
        deviceComponentHolder.getDaggerComponent(this)
            .inject(this)
        super.onAttach(context)
    }

    companion object Factory {
        fun create(): ViewModelFragment = ViewModelFragment()
        fun newInstance(): ViewModelFragment = create()
    }
}
