/*
 * Provides the autostart settings screen for one device, identified by a MAC address that
 * newInstance stores in the fragment arguments. onAttach fills viewModelFactory from the Bluetooth
 * activity's component. The view model is built lazily from that factory on first access, so the
 * fragment must be attached and created through newInstance before viewModel is read.
 */
package autostart

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.alrorio.author.connect.features.bluetooth.BluetoothActivity
import features.garage.device.MacViewModelFactory
import javax.inject.Inject
import torlafen.AutostartFragment

class AutostartSettingsFragment : AutostartFragment() {

    companion object {
        fun newInstance(mac: String): AutostartSettingsFragment = AutostartSettingsFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_MAC, mac)
            }
        }

        private const val ARG_MAC = "AutostartIglaXSettingsBleFragment_ARG_MAC"
    }

    override val viewModel: AutostartViewModel
        get() = autostartViewModel

    @Inject
    lateinit var viewModelFactory: MacViewModelFactory.Factory

    private val autostartViewModel: AutostartViewModel by lazy {
        // Throws if the fragment was created without newInstance, because then the arguments hold
        // no MAC.
        val mac = arguments?.getString(ARG_MAC) ?: throw IllegalArgumentException("Required value was null.")
        ViewModelProvider(this, viewModelFactory.create(mac))[AutostartViewModel::class.java]
    }

    override fun onAttach(context: Context) {
        // Throws if componentHolder is null, since injection cannot happen without it.
        requireNotNull(BluetoothActivity.componentHolder)
            .component.inject(this)
        super.onAttach(context)
    }
}
