/*
 * Assembles the object graph for a Bluetooth LE client in three nested scopes: a client scope
 * built from an Android Context, a device scope keyed by an address string, and a connection scope
 * built from auto-connect, retry and config values. Builder.build creates BluetoothComponentImpl,
 * whose initialize wires every client-level provider and whose get hands out the BleClient. Device
 * and connection scopes are created through builder providers, and each keeps references to its
 * parent scopes so it can read their provider fields directly. Inside each initialize, fields are
 * assigned in dependency order, because a factory captures a field's value at the moment it is
 * passed.
 */
package app.bluetooth4;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.content.ContentResolver;
import android.content.Context;
import android.location.LocationManager;

import java.util.Set;
import java.util.concurrent.ExecutorService;

import blecache.DeviceComponentCache;
import blecache.DeviceComponentCacheFactory;

import bleconnection.BleConnectionImpl;
import bleconnection.BleConnectionImplFactory;
import bleconnection.BluetoothGattFactory;
import bleconnection.CallbackDispatcherFactory;
import bleconnection.CallbackWatcherFactory;
import bleconnection.ConnectionComponent;
import bleconnection.ConnectionOperations;
import bleconnection.ConnectionOperationsFactory;
import bleconnection.ConnectionStateListener;
import bleconnection.ConnectionWatcher;
import bleconnection.ConnectorWatcherFactory;
import bleconnection.DefaultMtuFactory;
import bleconnection.DeviceConnector;
import bleconnection.DeviceConnectorFactory;
import bleconnection.DisconnectionRouterFactory;
import bleconnection.GattCallback;
import bleconnection.GattCallbackFactory;
import bleconnection.GattProvider;
import bleconnection.GattProviderFactory;
import bleconnection.IllegalOperationChecker;
import bleconnection.IllegalOperationCheckerFactory;
import bleconnection.LoggingOperationHandler;
import bleconnection.LoggingOperationHandlerFactory;
import bleconnection.MtuProviderFactory;
import bleconnection.NotificationManagerFactory;
import bleconnection.OperationHandler;
import bleconnection.OperationHandlerFactory;
import bleconnection.OperationMessageCreator;
import bleconnection.OperationMessageCreatorFactory;
import bleconnection.OperationTimeoutFactory;
import bleconnection.PropertyParserFactory;
import bleconnection.ServiceDiscoveryManagerFactory;
import bleconnection.ThrowingOperationHandler;
import bleconnection.ThrowingOperationHandlerFactory;
import bleconnection.WriteBuilderFactory;
import bleconnection.WriteDefaultsFactory;

import bledevice.BleDeviceFactory;
import bledevice.BluetoothDeviceFactory;
import bledevice.ConnectionStateListenerFactory;
import bledevice.ConnectionStateRelayFactory;
import bledevice.DeviceComponent;
import bledevice.DeviceModule;
import bledevice.DeviceProvider;
import bledevice.DeviceProviderFactory;
import bledevice.TimeoutConfigurationFactory;

import bleinject.Provider;

import bleoperations.ConnectOperation;
import bleoperations.ConnectOperationFactory;
import bleoperations.Connector;
import bleoperations.ConnectorFactory;
import bleoperations.OperationsProvider;
import bleoperations.OperationsProviderFactory;
import bleoperations.ServiceOperation;
import bleoperations.ServiceOperationFactory;
import bleoperations.TimeoutConfiguration;

import bleproperties.PropertyChecker;
import bleproperties.PropertyCheckerFactory;

import blequeue.ClientOperationQueue;
import blequeue.ClientOperationQueueImpl;
import blequeue.ClientOperationQueueImplFactory;
import blequeue.ConnectionOperationQueue;
import blequeue.ConnectionOperationQueueFactory;

import blescan.BackgroundScanner;
import blescan.BackgroundScannerFactory;
import blescan.BasicScanPreconditions;
import blescan.BasicScanPreconditionsFactory;
import blescan.ConnectableChecker;
import blescan.ConnectableCheckerFactory;
import blescan.LegacyScanObjectsConverterFactory;
import blescan.ModernScanObjectsConverterFactory;
import blescan.ScanObjectsConverter;
import blescan.ScanPreconditions;
import blescan.ScanResultCreator;
import blescan.ScanResultCreatorFactory;
import blescan.ScanResultDeviceMapper;
import blescan.ScanResultDeviceMapperFactory;
import blescan.ScanSettingsEmulator;
import blescan.ScanSettingsEmulatorFactory;
import blescan.ScanSetupBuilder;
import blescan.ScanSetupBuilderV1;
import blescan.ScanSetupBuilderV1Factory;
import blescan.ScanSetupBuilderV2;
import blescan.ScanSetupBuilderV2Factory;
import blescan.ScanSetupBuilderV3;
import blescan.ScanSetupBuilderV3Factory;
import blescan.ThrottledScanPreconditions;
import blescan.ThrottledScanPreconditionsFactory;

import bleutil.AdapterWrapper;
import bleutil.AdapterWrapperFactory;
import bleutil.BluetoothManagerWrapper;
import bleutil.BluetoothManagerWrapperFactory;
import bleutil.ClientStateObservable;
import bleutil.ClientStateObservableFactory;
import bleutil.ConnectPermissionChecker;
import bleutil.ConnectPermissionCheckerFactory;
import bleutil.ConnectionCompat;
import bleutil.DefaultLocationStatusFactory;
import bleutil.LegacyLocationStatus;
import bleutil.LegacyLocationStatusFactory;
import bleutil.LocationServicesObservable;
import bleutil.LocationServicesObservableFactory;
import bleutil.LocationServicesState;
import bleutil.LocationServicesStateFactory;
import bleutil.LocationStatus;
import bleutil.ModernLocationStatus;
import bleutil.ModernLocationStatusFactory;
import bleutil.PermissionChecker;
import bleutil.PermissionCheckerFactory;
import bleutil.ScanPermissionChecker;
import bleutil.ScanPermissionCheckerFactory;
import bleutil.ScanRecordParserFactory;

import injection3.DelegateFactory;
import injection3.DoubleCheck;
import injection3.InstanceFactory;
import injection3.Preconditions;
import injection3.SetBuilder;

import relay.BehaviorRelay;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
/**
 * Holds only the static builder() entry point and the private nested scope and builder classes.
 */
public final class BluetoothComponent {
  /**
   * Returns a new, empty builder. setContext must be called before build, or the builder
   * requirement check in build fails.
   */
  public static BluetoothApi.Builder builder() {
    return new Builder();
  }

  /**
   * Client-wide scope. Every provider field is assigned once in initialize, which the constructor
   * runs. get reads these fields, and so do the device and connection scopes through their
   * bluetoothComponent reference.
   */
  private static final class BluetoothComponentImpl implements BluetoothApi {
    private Provider<DeviceComponentCache> deviceComponentCache;

    private Provider<DeviceComponent.Builder> deviceComponentBuilder;

    private Provider<DeviceProvider> deviceProvider;

    private Provider<ScanObjectsConverter> scanObjectsConverter;

    private Provider<ScanResultCreator> scanResultCreator;

    private Provider<ScanSettingsEmulator> scanSettingsEmulator;

    private Provider<ScanSetupBuilderV1> scanSetupBuilderV1;

    private Provider<ConnectableChecker> connectableChecker;

    private Provider<ScanSetupBuilderV2> scanSetupBuilderV2;

    private Provider<ScanSetupBuilderV3> scanSetupBuilderV3;

    private Provider<ScanSetupBuilder> scanSetupBuilder;

    private Provider<BasicScanPreconditions> basicScanPreconditions;

    private Provider<ThrottledScanPreconditions> throttledScanPreconditions;

    private Provider<ScanPreconditions> scanPreconditions;

    private Provider<ScanResultDeviceMapper> scanResultDeviceMapper;

    /**
     * Scheduler handed to each device's DeviceConnector, to each connection's GATT callback, and
     * to the finalizer.
     */
    private Provider<Scheduler> callbacksScheduler;

    /**
     * Executor handed to every connection's operation queue and to the finalizer.
     */
    private Provider<ExecutorService> connectionQueueExecutor;

    private Provider<BluetoothApi.Finalizer> finalizer;

    private Provider<BackgroundScanner> backgroundScanner;

    /**
     * Built from the device SDK version and the target SDK version, and read by
     * connectPermissionChecker.
     */
    private Provider<String[][]> connectPermissions;

    private Provider<ConnectPermissionChecker> connectPermissionChecker;

    private Provider<BleClientImpl> bleClientImpl;

    private Provider<BleClient> bleClient;

    private Provider<Context> contextProvider;

    private Provider<ContentResolver> contentResolver;

    private Provider<LocationManager> locationManager;

    private Provider<LocationServicesState> locationServicesState;

    private Provider<PermissionChecker> permissionChecker;

    private Provider<Integer> targetSdkVersion;

    private Provider<Boolean> permissionFlag;

    /**
     * Built from the device SDK version, targetSdkVersion and permissionFlag, and read by
     * scanPermissionChecker.
     */
    private Provider<String[][]> scanPermissions;

    private Provider<ScanPermissionChecker> scanPermissionChecker;

    private Provider<Boolean> locationCheckFlag;

    private Provider<LegacyLocationStatus> legacyLocationStatus;

    private Provider<ModernLocationStatus> modernLocationStatus;

    private Provider<BluetoothManager> bluetoothManager;

    private Provider<BluetoothManagerWrapper> bluetoothManagerWrapper;

    private Provider<AdapterWrapper> adapterWrapper;

    /**
     * Backs interactionScheduler, and is also passed on its own to the finalizer.
     */
    private Provider<ExecutorService> interactionExecutor;

    private Provider<Scheduler> interactionScheduler;

    private Provider<ClientOperationQueueImpl> clientOperationQueueImpl;

    private Provider<ClientOperationQueue> clientOperationQueue;

    private Provider<AdapterStateObservable> adapterStateObservable;

    private Provider<LocationStatus> locationStatus;

    private Provider<LocationServicesObservable> locationServicesObservable;

    private Provider<Observable<Boolean>> locationReady;

    private Provider<ClientStateObservable> clientStateObservable;

    /**
     * The anonymous Provider in initialize needs this named reference to reach the component,
     * because inside that anonymous class the keyword this refers to the Provider.
     */
    private final BluetoothComponentImpl bluetoothComponent = this;

    /**
     * Kept as a plain field so connection scopes can build a ConnectionCompat from it without
     * going through a provider.
     */
    private final Context context;

    private void initialize(Context contextParam) {
      // Wraps the given Context as a provider. The content resolver, location manager, Bluetooth
      // manager, target SDK version and adapter state providers below are all built from it.
      contextProvider = InstanceFactory.create(contextParam);
      contentResolver = ContentResolverFactory.create(contextProvider);
      locationManager = LocationManagerFactory.create(contextProvider);
      // Needs both contentResolver and locationManager, so it must come after the two lines above.
      locationServicesState = LocationServicesStateFactory.create(contentResolver, locationManager);
      // The same permissionChecker provider feeds both the scan permission checker (below) and the
      // connect permission checker near the end.
      permissionChecker = DoubleCheck.provider(PermissionCheckerFactory.create(contextProvider));
      targetSdkVersion = TargetSdkVersionFactory.create(contextProvider);
      permissionFlag = DoubleCheck.provider(PermissionFlagFactory.create(contextProvider));
      // DeviceSdkVersionFactory.create() is called again at every use in this method instead of
      // being stored in a field.
      scanPermissions = ScanPermissionsFactory.create(DeviceSdkVersionFactory.create(), targetSdkVersion, permissionFlag);
      scanPermissionChecker = DoubleCheck.provider(ScanPermissionCheckerFactory.create(permissionChecker, scanPermissions));
      locationCheckFlag = LocationCheckFlagFactory.create(contextProvider, DeviceSdkVersionFactory.create());
      // The legacy and modern location statuses share locationServicesState, scanPermissionChecker
      // and locationCheckFlag, so all three are assigned first.
      legacyLocationStatus = LegacyLocationStatusFactory.create(locationServicesState, scanPermissionChecker, targetSdkVersion, DeviceSdkVersionFactory.create(), locationCheckFlag);
      modernLocationStatus = ModernLocationStatusFactory.create(locationServicesState, scanPermissionChecker, locationCheckFlag, permissionFlag);
      bluetoothManager = BluetoothManagerFactory.create(contextProvider);
      bluetoothManagerWrapper = BluetoothManagerWrapperFactory.create(bluetoothManager);
      // The adapter wrapper comes from AdapterModuleFactory, not from bluetoothManager. The
      // BluetoothManager wrapper above is a separate object.
      adapterWrapper = AdapterWrapperFactory.create(AdapterModuleFactory.create());
      interactionExecutor = DoubleCheck.provider(InteractionExecutorFactory.create());
      // This interaction scheduler is reused by the client queue, every connection queue,
      // operation building, each connection, and the BleClient.
      interactionScheduler = DoubleCheck.provider(InteractionSchedulerFactory.create(interactionExecutor));
      clientOperationQueueImpl = ClientOperationQueueImplFactory.create(interactionScheduler);
      // The raw cast lets the provider typed for the implementation fill the ClientOperationQueue
      // field. Device connectors and connector watchers read this field as well as BleClientImpl.
      clientOperationQueue = DoubleCheck.provider((Provider) clientOperationQueueImpl);
      adapterStateObservable = AdapterStateObservableFactory.create(contextProvider);
      // Receives the device SDK version together with a default, a legacy and a modern location
      // status as candidates. Both candidate fields must already be assigned.
      locationStatus = LocationStatusFactory.create(DeviceSdkVersionFactory.create(), DefaultLocationStatusFactory.create(), legacyLocationStatus, modernLocationStatus);
      locationServicesObservable = LocationServicesObservableFactory.create(contextProvider, locationStatus);
      locationReady = LocationReadyObservableFactory.create(DeviceSdkVersionFactory.create(), locationServicesObservable);
      // Combines the adapter, adapter state, location readiness, location status and a timeout
      // scheduler, so it must come after locationReady and adapterStateObservable.
      clientStateObservable = ClientStateObservableFactory.create(adapterWrapper, (Provider) adapterStateObservable, locationReady, locationStatus, TimeoutSchedulerFactory.create());
      deviceComponentCache = DoubleCheck.provider(DeviceComponentCacheFactory.create());
      // Each get creates a new DeviceComponentBuilder bound to this client scope, so
      // DeviceProvider can open a device scope for an address when it needs one.
      deviceComponentBuilder = new Provider<DeviceComponent.Builder>() {
        @Override
        public DeviceComponent.Builder get() {
          return new DeviceComponentBuilder(bluetoothComponent);
        }
      };
      // DeviceProvider receives the cache and the builder provider. scanResultDeviceMapper and
      // BleClientImpl both depend on it, so it is assigned before them.
      deviceProvider = DoubleCheck.provider(DeviceProviderFactory.create(deviceComponentCache, deviceComponentBuilder));
      // Receives the device SDK version along with both the legacy and the modern converter.
      // scanResultCreator below depends on the result.
      scanObjectsConverter = DoubleCheck.provider(ScanObjectsConverterFactory.create(DeviceSdkVersionFactory.create(), LegacyScanObjectsConverterFactory.create(), ModernScanObjectsConverterFactory.create()));
      scanResultCreator = DoubleCheck.provider(ScanResultCreatorFactory.create(ScanRecordParserFactory.create(), scanObjectsConverter));
      scanSettingsEmulator = ScanSettingsEmulatorFactory.create(TimeoutSchedulerFactory.create());
      scanSetupBuilderV1 = ScanSetupBuilderV1Factory.create(adapterWrapper, scanResultCreator, scanSettingsEmulator);
      connectableChecker = ConnectableCheckerFactory.create(DeviceSdkVersionFactory.create());
      scanSetupBuilderV2 = ScanSetupBuilderV2Factory.create(adapterWrapper, scanResultCreator, scanSettingsEmulator, connectableChecker);
      scanSetupBuilderV3 = ScanSetupBuilderV3Factory.create(adapterWrapper, scanResultCreator, scanSettingsEmulator, connectableChecker);
      // Receives the device SDK version and all three setup builders. V2 and V3 also take
      // connectableChecker, which is why that checker is assigned between V1 and V2.
      scanSetupBuilder = DoubleCheck.provider(ScanSetupBuilderFactory.create(DeviceSdkVersionFactory.create(), scanSetupBuilderV1, scanSetupBuilderV2, scanSetupBuilderV3));
      basicScanPreconditions = BasicScanPreconditionsFactory.create(adapterWrapper, locationStatus);
      // Wraps basicScanPreconditions, so the basic provider must exist first. scanPreconditions
      // then receives both, together with the device SDK version.
      throttledScanPreconditions = ThrottledScanPreconditionsFactory.create(basicScanPreconditions, TimeoutSchedulerFactory.create());
      scanPreconditions = ScanPreconditionsFactory.create(DeviceSdkVersionFactory.create(), basicScanPreconditions, throttledScanPreconditions);
      scanResultDeviceMapper = ScanResultDeviceMapperFactory.create(deviceProvider);
      callbacksScheduler = DoubleCheck.provider(CallbacksSchedulerFactory.create());
      connectionQueueExecutor = DoubleCheck.provider(ConnectionQueueExecutorFactory.create());
      // Takes both executors and the callbacks scheduler, so all three must be assigned before
      // this line.
      finalizer = FinalizerFactory.create(interactionExecutor, callbacksScheduler, connectionQueueExecutor);
      backgroundScanner = BackgroundScannerFactory.create(adapterWrapper, connectableChecker, scanResultCreator, scanResultDeviceMapper);
      // Unlike scanPermissions, this takes only the device and target SDK versions, not
      // permissionFlag.
      connectPermissions = ConnectPermissionsFactory.create(DeviceSdkVersionFactory.create(), targetSdkVersion);
      connectPermissionChecker = DoubleCheck.provider(ConnectPermissionCheckerFactory.create(permissionChecker, connectPermissions));
      // Takes sixteen arguments and nearly every provider above, so it comes last. The raw casts
      // let narrower or implementation-typed providers fill the parameters BleClientImplFactory
      // declares.
      bleClientImpl = BleClientImplFactory.create(bluetoothManagerWrapper, adapterWrapper, clientOperationQueue, (Provider) adapterStateObservable, ScanRecordParserFactory.create(), locationStatus, clientStateObservable, deviceProvider, scanSetupBuilder, scanPreconditions, (Provider) scanResultDeviceMapper, interactionScheduler, finalizer, (Provider) backgroundScanner, scanPermissionChecker, connectPermissionChecker);
      bleClient = DoubleCheck.provider((Provider) bleClientImpl);
    }

    /**
     * Builds a new AdapterWrapper on each call, straight from
     * BluetoothApi.AdapterModule.provideAdapter() and not through the adapterWrapper provider.
     * DeviceComponentImpl.createBluetoothDevice relies on it.
     */
    private AdapterWrapper createAdapterWrapper() {
      return new AdapterWrapper(BluetoothApi.AdapterModule.provideAdapter());
    }

    @Override
    public BleClient get() {
      // Goes through the bleClient field, not bleClientImpl, so callers get the client as wired at
      // the end of initialize.
      return bleClient.get();
    }

    /**
     * Private, so only Builder.build creates this scope. The context is stored before initialize,
     * though initialize works from its argument.
     */
    private BluetoothComponentImpl(Context context) {
      this.context = context;
      initialize(context);
    }
  }

  /**
   * Device scope for one address. It reads the client scope's provider fields through
   * bluetoothComponent, and connection scopes in turn read its deviceAddress, timeoutConfiguration
   * and connectionStateListener fields.
   */
  private static final class DeviceComponentImpl implements DeviceComponent {
    private Provider<String> deviceAddress;

    private Provider<BluetoothDevice> bluetoothDevice;

    private Provider<ConnectionComponent.Builder> connectionComponentBuilder;

    private Provider<DeviceConnector> deviceConnector;

    private Provider<BehaviorRelay<BleConnection.ConnectionState>> connectionStateRelay;

    /**
     * Raw provider, so device() must cast its value to BleDevice.
     */
    private Provider bleDevice;

    private Provider<ConnectionStateListener> connectionStateListener;

    private Provider<TimeoutConfiguration> timeoutConfiguration;

    /**
     * Captured by the anonymous connection builder provider, where this would refer to the
     * Provider itself.
     */
    private final DeviceComponentImpl deviceComponent = this;

    private final BluetoothComponentImpl bluetoothComponent;

    /**
     * The plain address string, used by createBluetoothDevice, which builds a device without going
     * through the providers.
     */
    private final String deviceAddressValue;

    /**
     * Builds a new BluetoothDevice on each call, using a fresh AdapterWrapper from the client
     * scope rather than the client's adapterWrapper provider that the bluetoothDevice field uses.
     * ConnectOperation creation in the connection scope relies on it.
     */
    private BluetoothDevice createBluetoothDevice() {
      return BluetoothDeviceFactory.provideBluetoothDevice(deviceAddressValue, bluetoothComponent.createAdapterWrapper());
    }

    private void initialize(String deviceAddressParam) {
      deviceAddress = InstanceFactory.create(deviceAddressParam);
      bluetoothDevice = BluetoothDeviceFactory.create(deviceAddress, bluetoothComponent.adapterWrapper);
      connectionComponentBuilder = new Provider<ConnectionComponent.Builder>() {
        @Override
        public ConnectionComponent.Builder get() {
          // Each get returns a new builder tied to this device and its client scope. Auto-connect,
          // retry and config must still be set on it before build.
          return new ConnectionComponentBuilder(bluetoothComponent, deviceComponent);
        }
      };
      // New connections are reached through DeviceConnector, which receives the client queue, the
      // builder provider above and the callbacks scheduler.
      deviceConnector = DeviceConnectorFactory.create(bluetoothComponent.clientOperationQueue, connectionComponentBuilder, bluetoothComponent.callbacksScheduler);
      // The same relay provider feeds both BleDevice and connectionStateListener, linking the
      // state the listener is given to the state the device exposes.
      connectionStateRelay = DoubleCheck.provider(ConnectionStateRelayFactory.create());
      bleDevice = DoubleCheck.provider(BleDeviceFactory.create(bluetoothDevice, (Provider) deviceConnector, connectionStateRelay, bluetoothComponent.connectPermissionChecker));
      connectionStateListener = DoubleCheck.provider(ConnectionStateListenerFactory.create(connectionStateRelay));
      // The provider path for timeouts. It is read by each connection's Connector, while
      // createTimeoutConfiguration builds one directly for ConnectOperation.
      timeoutConfiguration = TimeoutConfigurationFactory.create(TimeoutSchedulerFactory.create());
    }

    /**
     * Builds a new TimeoutConfiguration on each call from DeviceModule and a timeout scheduler
     * obtained directly, bypassing the timeoutConfiguration provider.
     */
    private TimeoutConfiguration createTimeoutConfiguration() {
      return DeviceModule.provideTimeoutConfiguration(TimeoutSchedulerFactory.provideTimeoutScheduler());
    }

    @Override
    public BleDevice device() {
      return (BleDevice) bleDevice.get();
    }

    /**
     * The address is kept both as a plain string and, through initialize, as the deviceAddress
     * provider.
     */
    private DeviceComponentImpl(BluetoothComponentImpl bluetoothComponent, String deviceAddressParam) {
      this.bluetoothComponent = bluetoothComponent;
      this.deviceAddressValue = deviceAddressParam;
      initialize(deviceAddressParam);
    }
  }

  /**
   * Connection scope, built only by ConnectionComponentBuilder once auto-connect, retry and config
   * are set. It reads the device and client scopes' fields directly, and creates one operation
   * queue, GATT callback and connection of its own.
   */
  private static final class DeviceConnectionComponentImpl implements ConnectionComponent {
    private Provider<IllegalOperationChecker> illegalOperationChecker;

    private Provider<Connector> connector;

    private Provider connectorWatcher;

    private Provider<GattProvider> gattProvider;

    private Provider disconnectionRouter;

    private Provider<GattCallback> gattCallback;

    private Provider<ConnectionOperationQueue> connectionOperationQueue;

    private Provider<BluetoothGatt> bluetoothGatt;

    private Provider<PropertyChecker> propertyChecker;

    private Provider<ConfigHolderValue> config;

    private Provider<TimeoutConfiguration> operationTimeout;

    private Provider<ServiceOperation> serviceOperation;

    private Provider<OperationsProvider> operationsProvider;

    private Provider serviceDiscoveryManager;

    private Provider mtuProvider;

    private Provider notificationManager;

    private Provider callbackWatcher;

    private Provider<BleConnectionImpl> bleConnection;

    private Provider writeBuilder;

    private Provider<ConnectionOperations> connectionOperations;

    private Provider<Boolean> retryFlag;

    private Provider<OperationMessageCreator> operationMessageCreator;

    private Provider<LoggingOperationHandler> loggingOperationHandler;

    private Provider<ThrowingOperationHandler> throwingOperationHandler;

    private Provider<OperationHandler> operationHandler;

    private final DeviceConnectionComponentImpl connectionComponent = this;

    private final BluetoothComponentImpl bluetoothComponent;

    private final DeviceComponentImpl deviceComponent;

    /**
     * Read only by device(), which passes it to each ConnectOperation it builds.
     */
    private final Boolean autoConnect;

    /**
     * Creates a new ConnectionCompat from the client scope's Context on each call.
     */
    private ConnectionCompat createConnectionCompat() {
      return new ConnectionCompat(bluetoothComponent.context);
    }

    private void initialize(Boolean autoConnectParam, Boolean retryParam, ConfigHolderValue configParam) {
      gattProvider = DoubleCheck.provider(GattProviderFactory.create());
      // The disconnection router is shared, through this provider, by the GATT callback and the
      // connection operation queue below, so it must be assigned before both.
      disconnectionRouter = DoubleCheck.provider(DisconnectionRouterFactory.create(deviceComponent.deviceAddress, bluetoothComponent.adapterWrapper, bluetoothComponent.adapterStateObservable));
      gattCallback = DoubleCheck.provider(GattCallbackFactory.create(bluetoothComponent.callbacksScheduler, gattProvider, disconnectionRouter, CallbackDispatcherFactory.create()));
      // The queue is bound to the device address and the router, runs on the client's connection
      // queue executor and interaction scheduler, and is also one of the three values sources()
      // returns.
      connectionOperationQueue = DoubleCheck.provider(ConnectionOperationQueueFactory.create(deviceComponent.deviceAddress, disconnectionRouter, bluetoothComponent.connectionQueueExecutor, bluetoothComponent.interactionScheduler));
      bluetoothGatt = BluetoothGattFactory.create(gattProvider);
      propertyChecker = PropertyCheckerFactory.create(PropertyParserFactory.create());
      // The config value given to the builder. operationTimeout reads it, so it must be assigned
      // first.
      config = InstanceFactory.create(configParam);
      operationTimeout = OperationTimeoutFactory.create(TimeoutSchedulerFactory.create(), config);
      serviceOperation = ServiceOperationFactory.create(gattCallback, bluetoothGatt, operationTimeout);
      // Takes serviceOperation, and serviceOperation takes operationTimeout, which fixes the order
      // of these three lines.
      operationsProvider = OperationsProviderFactory.create(gattCallback, bluetoothGatt, propertyChecker, operationTimeout, bluetoothComponent.interactionScheduler, TimeoutSchedulerFactory.create(), serviceOperation);
      serviceDiscoveryManager = DoubleCheck.provider(ServiceDiscoveryManagerFactory.create((Provider) connectionOperationQueue, bluetoothGatt, (Provider) operationsProvider));
      mtuProvider = DoubleCheck.provider(MtuProviderFactory.create((Provider) connectionOperationQueue, (Provider) operationsProvider));
      // Takes mtuProvider, so the MTU provider must be assigned on the line before.
      notificationManager = DoubleCheck.provider(NotificationManagerFactory.create(NotificationValueFactory.create(), IndicationValueFactory.create(), DisableValueFactory.create(), bluetoothGatt, gattCallback, mtuProvider));
      callbackWatcher = DoubleCheck.provider(CallbackWatcherFactory.create(gattCallback, DefaultMtuFactory.create()));
      // the connection is bound at the end because the write builder already depends on it
      bleConnection = new DelegateFactory<>();
      writeBuilder = DoubleCheck.provider(WriteBuilderFactory.create(bleConnection, WriteDefaultsFactory.create()));
      // Also takes the bleConnection placeholder. It is then passed into BleConnectionImplFactory
      // when the placeholder is bound, which closes the dependency cycle between the connection
      // and its operations.
      connectionOperations = ConnectionOperationsFactory.create((Provider) connectionOperationQueue, writeBuilder, (Provider) bleConnection, (Provider) operationsProvider);
      retryFlag = InstanceFactory.create(retryParam);
      operationMessageCreator = OperationMessageCreatorFactory.create(PropertyParserFactory.create());
      loggingOperationHandler = LoggingOperationHandlerFactory.create(operationMessageCreator);
      throwingOperationHandler = ThrowingOperationHandlerFactory.create(operationMessageCreator);
      // Receives retryFlag together with a logging handler and a throwing handler, both built on
      // the same message creator. illegalOperationChecker is then built on top of it.
      operationHandler = OperationHandlerFactory.create(retryFlag, loggingOperationHandler, throwingOperationHandler);
      illegalOperationChecker = IllegalOperationCheckerFactory.create(operationHandler);
      // Binds the placeholder to the real connection provider. From this point writeBuilder,
      // connectionOperations and adapterSource() all reach the same BleConnectionImpl provider.
      DelegateFactory.setDelegate(bleConnection, DoubleCheck.provider(BleConnectionImplFactory.create((Provider) connectionOperationQueue, gattCallback, bluetoothGatt, serviceDiscoveryManager, notificationManager, callbackWatcher, mtuProvider, (Provider) operationsProvider, (Provider) connectionOperations, bluetoothComponent.interactionScheduler, illegalOperationChecker)));
      // Combines this connection's GATT callback and provider with the device's address, timeouts
      // and state listener and with the client's BluetoothManager.
      connector = ConnectorFactory.create(gattCallback, gattProvider, deviceComponent.deviceAddress, bluetoothComponent.bluetoothManager, bluetoothComponent.interactionScheduler, deviceComponent.timeoutConfiguration, deviceComponent.connectionStateListener);
      // The connector watcher uses the client-wide operation queue, not this connection's own
      // queue.
      connectorWatcher = DoubleCheck.provider(ConnectorWatcherFactory.create(bluetoothComponent.clientOperationQueue, connector));
    }

    @Override
    public Set<ConnectionWatcher> sources() {
      // Always three entries: the callback watcher, the connector watcher and this connection's
      // operation queue. The size hint 3 matches that count, and the casts are needed because the
      // first two fields are raw providers.
      return SetBuilder.<ConnectionWatcher>newSetBuilder(3).add((ConnectionWatcher) callbackWatcher.get()).add((ConnectionWatcher) connectorWatcher.get()).add(connectionOperationQueue.get()).build();
    }

    @Override
    public ConnectOperation device() {
      // Builds a new ConnectOperation on each call. It uses a fresh BluetoothDevice,
      // ConnectionCompat and TimeoutConfiguration, and combines them with this scope's GATT
      // callback and provider, the device's state listener and the stored autoConnect.
      return ConnectOperationFactory.newInstance(deviceComponent.createBluetoothDevice(), createConnectionCompat(), gattCallback.get(), gattProvider.get(), deviceComponent.createTimeoutConfiguration(), autoConnect, deviceComponent.connectionStateListener.get());
    }

    @Override
    public GattCallback state() {
      return gattCallback.get();
    }

    @Override
    public BleConnection adapterSource() {
      // Reads the connection through the DelegateFactory bound at the end of initialize.
      return bleConnection.get();
    }

    private DeviceConnectionComponentImpl(BluetoothComponentImpl bluetoothComponent,
        DeviceComponentImpl deviceComponent, Boolean autoConnectParam, Boolean retryParam,
        ConfigHolderValue configParam) {
      // The parent scopes are stored before initialize because initialize reads their fields.
      this.bluetoothComponent = bluetoothComponent;
      this.deviceComponent = deviceComponent;
      this.autoConnect = autoConnectParam;
      initialize(autoConnectParam, retryParam, configParam);
    }
  }

  /**
   * Collects the three values a connection scope needs. Each setter returns the builder, so calls
   * can be chained before build.
   */
  private static final class ConnectionComponentBuilder implements ConnectionComponent.Builder {
    private Boolean autoConnect;

    private Boolean retry;

    private ConfigHolderValue config;

    private final BluetoothComponentImpl bluetoothComponent;

    private final DeviceComponentImpl deviceComponent;

    @Override
    public ConnectionComponent build() {
      // Each check fails when its setter was never called, so all three setters are required
      // before build.
      Preconditions.checkBuilderRequirement(autoConnect, Boolean.class);
      Preconditions.checkBuilderRequirement(retry, Boolean.class);
      Preconditions.checkBuilderRequirement(config, ConfigHolderValue.class);
      return new DeviceConnectionComponentImpl(bluetoothComponent, deviceComponent, autoConnect, retry, config);
    }

    @Override
    public ConnectionComponentBuilder setAutoConnect(boolean autoConnect) {
      // The boolean argument is boxed, so the value is never null here. A null field only remains
      // when this setter is skipped.
      this.autoConnect = Preconditions.checkNotNull(autoConnect);
      return this;
    }

    @Override
    public ConnectionComponentBuilder setConfig(ConfigHolderValue config) {
      // Unlike the two boolean setters, this one can receive a null, which checkNotNull rejects.
      this.config = Preconditions.checkNotNull(config);
      return this;
    }

    @Override
    public ConnectionComponentBuilder setRetry(boolean retry) {
      this.retry = Preconditions.checkNotNull(retry);
      return this;
    }

    /**
     * Private; instances come from the anonymous provider in DeviceComponentImpl.initialize.
     */
    private ConnectionComponentBuilder(BluetoothComponentImpl bluetoothComponent,
        DeviceComponentImpl deviceComponent) {
      this.bluetoothComponent = bluetoothComponent;
      this.deviceComponent = deviceComponent;
    }
  }

  private static final class DeviceComponentBuilder implements DeviceComponent.Builder {
    private String deviceAddress;

    private final BluetoothComponentImpl bluetoothComponent;

    @Override
    public DeviceComponentBuilder setDeviceAddress(String address) {
      // Rejects a null address at once, and build rejects a missing one.
      this.deviceAddress = Preconditions.checkNotNull(address);
      return this;
    }

    @Override
    public DeviceComponent build() {
      Preconditions.checkBuilderRequirement(deviceAddress, String.class);
      // Each build makes a new, independent device scope, even for an address that was built
      // before.
      return new DeviceComponentImpl(bluetoothComponent, deviceAddress);
    }

    private DeviceComponentBuilder(BluetoothComponentImpl bluetoothComponent) {
      this.bluetoothComponent = bluetoothComponent;
    }
  }

  /**
   * Holds the Context until build. It is the only required input of the client scope.
   */
  private static final class Builder implements BluetoothApi.Builder {
    private Context context;

    @Override
    public Builder setContext(Context context) {
      this.context = Preconditions.checkNotNull(context);
      return this;
    }

    @Override
    public BluetoothApi build() {
      Preconditions.checkBuilderRequirement(this.context, Context.class);
      // Each build creates a new client scope with its own full provider graph.
      return new BluetoothComponentImpl(this.context);
    }
  }
}
