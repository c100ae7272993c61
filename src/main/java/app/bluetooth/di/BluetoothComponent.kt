/*
 * Declares the Dagger graph for the Bluetooth screens: BluetoothModule supplies the BLE objects,
 * and BluetoothDependencies supplies the values built outside this graph. A caller passes the
 * dependencies to the Builder and builds the component. It then hands each screen to its inject or
 * inject2 overload, so Dagger fills that object's injected members.
 */
package app.bluetooth.di

import taldato.BluetoothAdditionalOptionsFragment
import app.devicesettings.viewmodel.BleOptionsFragment
import app.di.factories.DeviceInfoFragment as FactoryHost
import app.accelerometer.AccelerometerSettingsFragment
import app.ble.settings.BleSettingsFragment
import autostart.AutostartSettingsFragment as BleSettingsFragment2
import app.bluetooth.options.DeviceSettingsFragment
import bluetooth.options2.ComfortFragment
import app.config.inject.SettingsBleFragment
import app.permissions2.PermissionsBottomSheet
import app.di.injector.BleSettingsFragment as ServiceSettingsFragment
import app.belvenia.RootSettingsFragment
import app.ui.inject.AutostartSettingsFragment
import app.di.viewmodel.OnboardingFragment as ViewModelTarget
import bluetooth.options.KeylessSettingsFragment
import bluetooth.scanner.ui.BluetoothScannerFragment as ScanFragment
import com.alrorio.author.connect.features.bluetooth.BluetoothActivity
import dagger.Component
import javax.inject.Singleton
import securitysettings.BleSecuritySettingsFragment

@Component(
    modules = [
        BluetoothModule::class,
    ],
    dependencies = [
        BluetoothDependencies::class,
    ],
)
@Singleton
interface BluetoothComponent {
    @Component.Builder
    interface Builder {
        /**
         * Required: Dagger's generated build() throws if no BluetoothDependencies was passed here.
         */
        fun dependencies(bluetoothDependencies: BluetoothDependencies): Builder
        fun build(): BluetoothComponent
    }

    fun inject(serviceSettingsFragment: ServiceSettingsFragment)
    /**
     * Several targets share the simple name BleSettingsFragment, so aliased imports or full names
     * like this one tell them apart; Dagger picks the overload by parameter type.
     */
    fun inject(bleSettingsFragment: settings.BleSettingsFragment)
    fun inject(deviceSettingsFragment: DeviceSettingsFragment)
    fun inject(bleSecuritySettingsFragment: BleSecuritySettingsFragment)
    fun inject(comfortFragment: ComfortFragment)
    fun inject(bleOptionsFragment: BleOptionsFragment)
    fun inject(accelerometerSettingsFragment: AccelerometerSettingsFragment)
    fun inject(bleSettingsFragment: BleSettingsFragment)
    fun inject(bleSettingsFragment: app.settings.ble.BleSettingsFragment)
    fun inject(bluetoothActivity: BluetoothActivity)
    fun inject(autostartSettingsFragment: AutostartSettingsFragment)
    fun inject(bleSettingsFragment: BleSettingsFragment2)
    fun inject(keylessSettingsFragment: KeylessSettingsFragment)
    fun inject(bluetoothAdditionalOptionsFragment: BluetoothAdditionalOptionsFragment)
    fun inject(rootSettingsFragment: RootSettingsFragment)
    fun inject2(settingsBleFragment: SettingsBleFragment)
    fun inject2(scanFragment: ScanFragment)
    fun inject(viewModelTarget: ViewModelTarget)
    fun inject(factoryHost: FactoryHost)
    fun inject(permissionsBottomSheet: PermissionsBottomSheet)
}
