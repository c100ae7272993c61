/*
 * Builds the BLE object chain: Context yields an RxBleClient and the system BluetoothManager, and
 * both feed BleManagerImpl. That backs one BluetoothGateway, which every use case, SessionManager2
 * and QuarizoSourceSelector wrap. Singleton providers share one instance per component; unscoped
 * ones create a new object per injection.
 */
package app.bluetooth.di

import android.bluetooth.BluetoothManager
import android.content.Context
import app.bluetooth.settings.SessionManager2
import bluetooth.devices.ConfigRepository2
import bluetooth.devices.ConnectUseCase
import bluetooth.devices.ConnectUseCaseImpl
import bluetooth.devices.ConnectionManager
import bluetooth.devices.ConnectionStateUseCaseImpl
import bluetooth.devices.DataUseCase
import bluetooth.devices.DataUseCaseImpl
import bluetooth.devices.DisconnectionUseCaseImpl
import app.bluetooth2.BleManager
import app.bluetooth2.BleManagerImpl
import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway
import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGatewayImpl
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import quarizo.QuarizoSourceSelector
import com.polidea.rxandroidble2.RxBleClient

@Module
class BluetoothModule {

    /**
     * One RxBleClient per component; it is the scanning and connection client that BleManagerImpl
     * receives.
     */
    @Provides
    @Singleton
    fun provideClient(context: Context): RxBleClient =
        RxBleClient.create(
            context,
        )

    /**
     * The cast throws if getSystemService returns no Bluetooth service, so the first request
     * needing BluetoothManager fails on such a device.
     */
    @Provides
    @Singleton
    fun provideBluetoothManager(
        context: Context,
    ): BluetoothManager =
        context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager

    @Provides
    @Singleton
    fun provideBluetoothRepository(
        context: Context,
        bluetoothManager: BluetoothManager,
        client: RxBleClient,
    ): BleManager =
        BleManagerImpl(
            context,
            bluetoothManager,
            client,
        )

    @Provides
    @Singleton
    fun provideBluetoothGateway(bluetoothRepository: BleManager): BluetoothGateway =
        BluetoothGatewayImpl(bluetoothRepository)

    /**
     * SessionManager2 is a singleton, so every DataUseCase and QuarizoSourceSelector from this
     * component sees the same session.
     */
    @Provides
    @Singleton
    fun provideSessionManager(
        bluetoothGateway: BluetoothGateway,
        useCase: ConnectUseCase,
        disconnectionUseCase: ConnectionManager,
    ): SessionManager2 =
        SessionManager2(bluetoothGateway, useCase, disconnectionUseCase)

    /**
     * Unscoped: SessionManager2 receives its own DisconnectionUseCaseImpl, and any other requester
     * gets a fresh one.
     */
    @Provides
    fun provideDisconnectionUseCase(gateway: BluetoothGateway): ConnectionManager =
        DisconnectionUseCaseImpl(gateway)

    /**
     * Public like the other providers, so the Java factory ConfigRepositoryProvider can call it.
     */
    @Provides
    fun provideConnectionStateUseCase(gateway: BluetoothGateway): ConfigRepository2 =
        ConnectionStateUseCaseImpl(gateway)

    /**
     * Singleton, so SessionManager2 and any other consumer share one ConnectUseCaseImpl.
     */
    @Provides
    @Singleton
    fun provideConnectUseCase(bluetoothGateway: BluetoothGateway): ConnectUseCase =
        ConnectUseCaseImpl(bluetoothGateway)

    /**
     * The arguments go to DataUseCaseImpl in reverse order: session manager first, then gateway.
     */
    @Provides
    fun provideDataUseCase(
        gateway: BluetoothGateway,
        sessionManager: SessionManager2,
    ): DataUseCase =
        DataUseCaseImpl(sessionManager, gateway)

    /**
     * Singleton, unlike DataUseCase, so every injection gets the same selector over the shared
     * gateway and session.
     */
    @Provides
    @Singleton
    fun provideSessionObserver(
        gateway: BluetoothGateway,
        sessionManager: SessionManager2,
    ): QuarizoSourceSelector =
        QuarizoSourceSelector(gateway, sessionManager)
}
