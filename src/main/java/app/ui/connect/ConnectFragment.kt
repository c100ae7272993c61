/*
 * A fragment that injects itself through a Dagger component kept in a ViewModel holder. Its
 * DeviceViewModel is created lazily from the injected map of providers, so injection must happen
 * before the view model is first used.
 */
package app.ui.connect

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.selterel.viewmodel.SecuritySettingsFragment
import app.viewmodel.FactoryProviderFromMapAlt
import app.viewmodel.FragmentProvider
import app.viewmodel.LazyViewModel
import device3.DeviceComponentHolder
import javax.inject.Inject
import javax.inject.Provider

class ConnectFragment : SecuritySettingsFragment() {
  /**
   * Reading this property first triggers viewModelLazy, which needs viewModelProvider to be
   * injected already.
   */
  override val viewModel: DeviceViewModel get() = viewModelLazy.value

  @Inject lateinit
  var viewModelProvider: Map<Class<out ViewModel>, Provider<@JvmSuppressWildcards ViewModel>>

  private val viewModelLazy = LazyViewModel(
      DeviceViewModel::class,
      FragmentProvider(this),
      FactoryProviderFromMapAlt { viewModelProvider }
  )

  // Component holder is kept in the fragment's ViewModelStore so it survives configuration changes
  private val daggerComponentLazy = lazy {
    ViewModelProvider(this).get(DeviceComponentHolder::class.java)
  }

  override fun onAttach(context: Context) {
    // Injection runs before super.onAttach, so the fields are set before any later lifecycle code
    // reads them.
    daggerComponentLazy.value.getDaggerComponent(this)
        .inject(this)
    super.onAttach(context)
  }

  companion object {
    fun create() = ConnectFragment()
    /**
     * Has the same result as create().
     */
    fun newInstance() = create()
  }
}
