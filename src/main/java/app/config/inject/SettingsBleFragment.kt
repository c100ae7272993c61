/*
 * Shows the security settings screen for one device, keyed by the MAC string that newInstance
 * stores in the arguments. onAttach injects viewModelFactory before super.onAttach. The lazy
 * viewModel reads the MAC and that factory on first use, so it must not be read before attach.
 */
package app.config.inject

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.selterel.viewmodel.SecuritySettingsFragment as BaseSettingsFragment
import com.alrorio.author.connect.features.bluetooth.BluetoothActivity
import device3.DeviceViewModelFactory
import javax.inject.Inject

class SettingsBleFragment : BaseSettingsFragment() {

    @Inject
    internal lateinit var viewModelFactory: DeviceViewModelFactory.Factory

    override val viewModel: SettingsBleViewModel by lazy {
        // Throws IllegalArgumentException when the fragment was built without newInstance and has
        // no MAC argument.
        val mac = requireNotNull(arguments?.getString(ARG_MAC))
        ViewModelProvider(this, viewModelFactory.create(mac)).get(SettingsBleViewModel::class.java)
    }

    override fun onAttach(context: Context) {
        requireNotNull(BluetoothActivity.getComponentViewModel()).component().inject2(this)
        super.onAttach(context)
    }

    companion object {
        fun newInstance(mac: String) =
            SettingsBleFragment().also {
                it.arguments = Bundle().apply {
                    putString(ARG_MAC, mac)
                }
            }

        private const val ARG_MAC = "ImmoIglaXSettingsBleFragment_ARG_MAC"
    }
}
