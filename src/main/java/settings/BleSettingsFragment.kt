/*
 * Settings screen for one Bluetooth device: newInstance stores the device MAC in the arguments,
 * and the view model is built on first access from a factory made for that MAC.
 */
package settings

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.alrorio.author.connect.features.bluetooth.BluetoothActivity
import device2.LocationViewModelFactory
import javax.inject.Inject
import app.tracking.TrackingSettingsFragment

class BleSettingsFragment : TrackingSettingsFragment() {
    override val viewModel: BleSettingsViewModel by lazy {
        // Throws if the fragment was not created through newInstance, because the MAC argument is
        // then missing.
        requireNotNull(arguments?.getString(ARG_MAC))
            .let { mac -> viewModelFactory.create(mac) }
            .let { factory -> ViewModelProvider(this, factory)[BleSettingsViewModel::class.java] }
    }

    override fun provideViewModel() = viewModel

    companion object Factory {
        private const val ARG_MAC = "TrackingIglaXSettingsBleFragment_ARG_MAC"
        fun newInstance(mac: String) = BleSettingsFragment().apply {
            arguments = Bundle().apply { putString(ARG_MAC, mac) }
        }
    }

    @Inject
    lateinit var viewModelFactory: LocationViewModelFactory.LocationViewModelFactoryProvider

    override fun onAttach(context: Context) {
        // Fills viewModelFactory, which the lazy view model needs; a null Bluetooth component
        // throws here.
        requireNotNull(BluetoothActivity.bluetoothComponent()).component.inject(this)
        super.onAttach(context)
    }
}
