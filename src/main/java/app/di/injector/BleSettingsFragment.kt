/*
 * Fragment for a Bluetooth device identified by MAC address. newInstance puts the MAC in
 * arguments, and onAttach injects the assisted factory from BluetoothActivity's component holder
 * before calling super. The lazy viewModel then reads the MAC, creates the factory with it and
 * gets a BleSettingsViewModel through ViewModelProvider.
 */
package app.di.injector

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.device.di.DeviceViewModelFactory.DeviceViewModelAssistedFactory
import settings3.BaseFragment
import com.alrorio.author.connect.features.bluetooth.BluetoothActivity
import javax.inject.Inject

class BleSettingsFragment : BaseFragment() {
    @Inject
    internal lateinit var viewModelFactory : DeviceViewModelAssistedFactory

    override val viewModel by lazy {
        // Throws if the fragment was built without newInstance, because the MAC argument is then
        // missing.
        val mac = requireNotNull(arguments?.getString(ARG_MAC))
        val factory = viewModelFactory.create(mac)
        ViewModelProvider(this, factory)[BleSettingsViewModel::class.java]
    }

    override fun onAttach(context: Context) {
        requireNotNull(BluetoothActivity.componentHolder()).component.inject(this)
        super.onAttach(context)
    }

    companion object {
        private const val ARG_MAC = "GeneralIglaXSettingsBleFragment_ARG_MAC"

        fun newInstance(mac: String): BleSettingsFragment {
            return BleSettingsFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_MAC, mac)
                }
            }
        }
    }
}
