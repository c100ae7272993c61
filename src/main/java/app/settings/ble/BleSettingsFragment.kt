/*
 * Shows BLE settings for one device, whose MAC is read from the fragment arguments. onAttach
 * injects the assisted factory from the component kept by BluetoothActivity. On first access, the
 * view model is built with that MAC and stored by ViewModelProvider, and the base class reaches it
 * through the viewModel override.
 */
package app.settings.ble

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.sybera.di.BleSettingsViewModelFactory
import comfort.settings.BaseFragment
import com.alrorio.author.connect.features.bluetooth.BluetoothActivity
import javax.inject.Inject

class BleSettingsFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: BleSettingsViewModelFactory.AssistedFactory

    private val bleSettingsViewModel: BleSettingsViewModel by lazy {
        // requireNotNull throws if the fragment was not made with newInstance, since only
        // newInstance sets the MAC.
        viewModelFactory.create(requireNotNull(arguments?.getString(ARG_MAC))).let {
            ViewModelProvider(this, it).get(BleSettingsViewModel::class.java)
        }
    }

    override fun onAttach(context: Context) {
        // Throws if BluetoothActivity holds no component view model at attach time. Injection
        // comes before super.onAttach.
        requireNotNull(BluetoothActivity.bluetoothComponentViewModel).component.inject(this)
        super.onAttach(context)
    }

    override val viewModel: BleSettingsViewModel
        get() = bleSettingsViewModel

    companion object {

        /**
         * Возвращает экземпляр [BleSettingsFragment]
         * @param mac mac-aдрес устройства,
         * который устанавливается в bundle.arguments
         */
        fun newInstance(mac: String) =
            BleSettingsFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_MAC, mac)
                }
            }

        private const val ARG_MAC = "ComfortIglaXSettingsBleFragment_ARG_MAC"
    }
}
