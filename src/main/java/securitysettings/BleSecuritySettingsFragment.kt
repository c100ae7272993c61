/*
 * Security settings screen for one device, named by the MAC that newInstance stores in the
 * arguments. onAttach injects the view model factory from the Bluetooth activity's component
 * before calling super; the factory must be set before viewModel is first read, since that read
 * builds the view model for the MAC.
 */
package securitysettings

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.settings3.SecuritySettingsFragment
import com.alrorio.author.connect.features.bluetooth.BluetoothActivity
import javax.inject.Inject
import vc.BleSecuritySettingsComponent

class BleSecuritySettingsFragment : SecuritySettingsFragment() {

    @Inject
    lateinit var viewModelFactory: BleSecuritySettingsComponent.Factory

    override val viewModel: BleSecuritySettingsViewModel by lazy {
        // Throws if the fragment was created without newInstance.
        val mac = requireNotNull(arguments?.getString(ARG_MAC))
        ViewModelProvider(this, viewModelFactory.create(mac))[BleSecuritySettingsViewModel::class.java]
    }

    override fun onAttach(context: Context) {
        requireNotNull(BluetoothActivity.bluetoothComponentViewModel()).component.inject(this)
        super.onAttach(context)
    }

    companion object {

        private const val ARG_MAC = "SecurityIglaXSettingsBleFragment_ARG_MAC"

        fun newInstance(mac: String): BleSecuritySettingsFragment = BleSecuritySettingsFragment().also {
            it.arguments = Bundle().apply {
                putString(ARG_MAC, mac)
            }
        }
    }
}
