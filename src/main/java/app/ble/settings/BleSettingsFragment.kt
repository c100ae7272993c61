/*
 * Shows settings for the device whose MAC address newInstance puts into the fragment arguments.
 * onAttach must inject viewModelFactory before viewModel is first read. The lazy viewModel then
 * creates a factory for that MAC and gets a view model scoped to this fragment.
 */
package app.ble.settings

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.settings.SettingsFragment
import com.alrorio.author.connect.features.bluetooth.BluetoothActivity
import device4.DeviceViewModelFactory
import javax.inject.Inject

class BleSettingsFragment : SettingsFragment()
{
    override val viewModel: BleSettingsViewModel by lazy {
        // Throws if the fragment was not created through newInstance, because no MAC is in the
        // arguments then.
        val mac = requireNotNull(arguments?.getString(ARG_MAC))
        val deviceViewModelFactory = viewModelFactory.create(mac)
        ViewModelProvider(this, deviceViewModelFactory).get(BleSettingsViewModel::class.java)
    }

    @Inject
    lateinit var viewModelFactory: DeviceViewModelFactory.DeviceFactoryCreator

    override fun onAttach(context: Context)
    {
        // Injection runs before super.onAttach, and it throws if no component holder has been set.
        requireNotNull(BluetoothActivity.componentHolder).component.inject(this)
        super.onAttach(context)
    }

    companion object
    {
        private const val ARG_MAC = "KeylessIglaXSettingsBleFragment_ARG_MAC"

        fun newInstance(mac: String): BleSettingsFragment
        {
            val bundle = Bundle()
            bundle.putString(ARG_MAC, mac)
            return BleSettingsFragment().apply {
                arguments = bundle
            }
        }
    }
}
