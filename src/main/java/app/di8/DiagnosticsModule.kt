/*
 * Binds each vehicle-comfort service interface to a Bluetooth-backed implementation, all built
 * over the injected BluetoothGateway. The methods carry no scope annotation, so Dagger calls them
 * again for each injection and hands out a fresh instance. ComfortViewModelFactory consumes five
 * of these services plus the connection-lost source.
 */
package app.di8

import app.vehicle.param.BluetoothComfortFunctionRepository
import app.vehicle.param.BluetoothHandsfreeRepository
import app.vehicle.param.BluetoothMirrorsControlRepository
import app.vehicle.param.BluetoothWindowsOpenRepository
import app.vehicle.param.ComfortUseCases
import app.vehicle.param.HandsfreeService
import app.vehicle.param.MirrorsControlService
import app.vehicle.param.ParameterAccessService
import app.vehicle.param.SpeedWarningRepository
import app.vehicle.param.WindowsOpenService
import bluetooth.BluetoothConnectionLostSource
import bluetooth.ConnectionLostSource
import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway
import dagger.Module
import dagger.Provides

@Module
internal class DiagnosticsModule {
    @Provides
    fun createConnectionCloseUseCase(gateway: BluetoothGateway): ConnectionLostSource {
        return BluetoothConnectionLostSource(gateway)
    }

    @Provides
    fun createComfortUseCases(gateway: BluetoothGateway): ComfortUseCases {
        return BluetoothComfortFunctionRepository(gateway)
    }

    @Provides
    fun createHandsFreeComfortSettingsUseCases(gateway: BluetoothGateway): HandsfreeService {
        return BluetoothHandsfreeRepository(gateway)
    }

    @Provides
    fun createMirrorsFoldingUseCases(gateway: BluetoothGateway): MirrorsControlService {
        return BluetoothMirrorsControlRepository(gateway)
    }

    @Provides
    fun createOverspeedComfortSettingsUseCases(gateway: BluetoothGateway): ParameterAccessService {
        return SpeedWarningRepository(gateway)
    }

    @Provides
    fun createVentilationUseCases(gateway: BluetoothGateway): WindowsOpenService {
        return BluetoothWindowsOpenRepository(gateway)
    }
}
