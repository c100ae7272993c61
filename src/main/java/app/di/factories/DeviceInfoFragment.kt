/*
 * Shows a Bluetooth device's firmware and descriptor details for a MAC address, backed by
 * DeviceInfoViewModel. On attach the fragment injects itself from the BluetoothActivity component,
 * which fills the map that the lazy view model reads on first use. Once the view exists it
 * observes the view model's state streams and pushes each one into a binding row. On every resume
 * it wires the refresh clicks back to the view model's read calls and asks it to watch the
 * connection. onStop and onDestroy hand control to the view model so it can stop work and drop its
 * subscriptions.
 */
package app.di.factories

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageButton
import androidx.lifecycle.ViewModel
import app.databinding.DeviceInfoBinding
import app.viewmodel.FactoryProviderFromMapAlt
import app.viewmodel.FragmentProvider
import app.viewmodel.LazyViewModel
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.BindingFragment
import com.alrorio.author.connect.features.bluetooth.BluetoothActivity
import com.google.android.material.appbar.MaterialToolbar
import javax.inject.Inject
import javax.inject.Provider

class DeviceInfoFragment : BindingFragment<DeviceInfoBinding>() {
    /**
     * Filled by inject in onAttach; the lazy view model reads it through the factory lambda, so
     * the view model must not be touched before onAttach runs.
     */
    @Inject
    lateinit var viewModelProvider: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>

    private val viewModel by LazyViewModel(
        DeviceInfoViewModel::class,
        FragmentProvider(this),
        FactoryProviderFromMapAlt { viewModelProvider }
    )

    override fun inflateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): DeviceInfoBinding = DeviceInfoBinding.inflate(inflater, container, false)

    /**
     * Looked up again on each access through requireView, so this throws if read before the view
     * is created.
     */
    private val refreshButton: AppCompatImageButton
        get() = requireView().findViewById(R.id.refresh_button)

    private val toolbar: MaterialToolbar
        get() = requireView().findViewById(R.id.toolbar)

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the map is set before any later step resolves
        // the view model; requireNotNull throws if the activity holds no component.
        val holder = requireNotNull(BluetoothActivity.componentHolder())
        holder.component.inject(this)
        super.onAttach(context)
    }

    override fun onDestroy() {
        viewModel.clearSubscriptions()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        bindListeners()
        // The MAC comes only from the arguments set by newInstance, so a fragment built any other
        // way throws here.
        viewModel.watchConnection(
            requireNotNull(arguments?.getString("mac"))
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeDeviceStatus()
    }

    override fun onStart() {
        super.onStart()
        setupActionBar()
    }

    override fun onStop() {
        viewModel.onStop()
        super.onStop()
    }

    private fun setupActionBar() {
        // Assumes the host context is an AppCompatActivity; any other host throws
        // ClassCastException.
        val activity = requireContext() as AppCompatActivity
        with(activity) {
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.title = getString(R.string.device_info_title)
        }
    }

    private fun observeDeviceStatus() {
        with(viewModel) {
            // Observers are tied to viewLifecycleOwner, so they are removed with the view and
            // added again when onViewCreated runs for a new view.
            descriptorNameStateLive.observe(viewLifecycleOwner) {
                binding.descriptorName.bindState(it)
            }
            compileDateStateLive.observe(viewLifecycleOwner) {
                binding.mainFirmwareDate.bindState(it)
            }
            canFirmwareStateLive.observe(viewLifecycleOwner) {
                binding.mainFirmware.bindState(it)
            }
            bleFirmwareStateLive.observe(viewLifecycleOwner) {
                binding.radioFirmware.bindState(it)
            }
            refreshEnabledLive.observe(viewLifecycleOwner) {
                refreshButton.isEnabled = it
            }
        }
    }

    private fun bindListeners() = with(binding) {
        mainFirmwareDate.setRefreshListener {
            viewModel.readCompileDate()
        }
        mainFirmware.setRefreshListener {
            viewModel.readCanFirmwareVersion()
        }
        radioFirmware.setRefreshListener {
            viewModel.readBleFirmwareVersion()
        }
        descriptorName.setRefreshListener {
            viewModel.readDescriptorName()
        }
        toolbar.setNavigationOnClickListener {
            viewModel.navigateToBack()
        }
        refreshButton.setOnClickListener {
            viewModel.readAll()
        }
    }

    companion object Factory {
        fun newInstance(mac: String): DeviceInfoFragment = DeviceInfoFragment().apply {
            arguments = Bundle().apply { putString("mac", mac) }
        }
    }
}
