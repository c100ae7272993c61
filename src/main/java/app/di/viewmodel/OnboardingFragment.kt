/*
 * Shows the Bluetooth onboarding screen and forwards its button and toolbar clicks to
 * OnboardingViewModel. In onAttach the fragment injects itself through the component of
 * BluetoothActivity, which fills the view model provider map. The view model is then built lazily
 * from that map on first use, so injection must happen before any click. The action bar is set up
 * once the view exists, and the listeners are bound again on each resume.
 */
package app.di.viewmodel

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import app.databinding.BluetoothOnboardingBinding
import app.viewmodel.FactoryProviderFromMapAlt
import app.viewmodel.FragmentProvider
import app.viewmodel.LazyViewModel
import com.alrorio.author.connect.core.BindingFragment
import com.alrorio.author.connect.features.bluetooth.BluetoothActivity
import javax.inject.Provider

class OnboardingFragment : BindingFragment<BluetoothOnboardingBinding>() {
  /**
   * Set only by the inject call in onAttach, so reading it any earlier throws
   * UninitializedPropertyAccessException.
   */
  lateinit var viewModelProvider: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>

  private val viewModel by LazyViewModel(
      viewModelClass = OnboardingViewModel::class,
      ownerProducer = FragmentProvider(this@OnboardingFragment),
      factoryProducer = FactoryProviderFromMapAlt { viewModelProvider }
  )

  override fun inflateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): BluetoothOnboardingBinding {
    return BluetoothOnboardingBinding.inflate(inflater, container, false)
  }

  override fun onAttach(context: Context) {
    // Fails with IllegalArgumentException if BluetoothActivity has no component view model at
    // attach time.
    requireNotNull(BluetoothActivity.componentViewModel()).component().inject(this)
    super.onAttach(context)
  }

  override fun onResume() {
    super.onResume()
    bindClickListeners()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupActionBar()
  }

  private fun setupActionBar() {
    // Throws ClassCastException unless the host activity is an AppCompatActivity.
    val activity = requireContext() as AppCompatActivity
    activity.setSupportActionBar(binding.toolbar)
    val supportActionBar = requireNotNull(activity.supportActionBar)
    supportActionBar.setDisplayHomeAsUpEnabled(true)
    supportActionBar.setDisplayShowTitleEnabled(false)
  }

  private fun bindClickListeners() {
    binding.toScan.setOnClickListener { viewModel.openNextScreen() }
    binding.toSupport.setOnClickListener { viewModel.openSupportLink() }
    binding.toolbar.setNavigationOnClickListener { viewModel.navigateBack() }
  }

  companion object {
    fun newInstance() = OnboardingFragment()

    fun create() = newInstance()
  }
}
