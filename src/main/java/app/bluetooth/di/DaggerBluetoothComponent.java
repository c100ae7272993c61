/*
 * Builds the Bluetooth section's injection graph from BluetoothDependencies and gives each screen
 * its view model factory. initialize wires the providers once, in dependency order. Context and
 * RxBleClient feed the BleManager, which feeds the BluetoothGateway, and the session manager,
 * connection pieces and Quarizo selector are built on that gateway. Providers wrapped in
 * DoubleCheck hand out one instance per component, so every screen shares the same gateway and
 * session manager. The other providers go back to their source on every get(). The inject methods
 * then pass either the class-keyed view model map or a lambda that builds a factory per device
 * from these shared providers.
 */
package app.bluetooth.di;

import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;

import app.bluetooth.settings.OnboardingViewModel;
import app.bluetooth.settings.SessionManager2;
import app.bluetooth2.BleManager;
import app.di.service.BindBackNavigatorFactory;
import app.di.service.BindNavigatorFactory;
import app.di.service.NavigatorModule;
import app.di.service.ProvideNavigatorImplFactory;
import app.navigation2.NavigationViewModel;
import app.navigation2.Navigator;
import app.navigation2.RouterBinder;
import app.permissions2.PermissionsViewModel;
import app.di.factories.DeviceInfoViewModel;
import app.firmware.BluetoothDeviceInfoReader;
import app.firmware.DeviceInfoReader;
import bluetooth.BluetoothConnectionLostSource;
import bluetooth.ConnectionLostSource;
import bluetooth.AvailabilityProvider;
import bluetooth.AvailabilityProviderImpl;
import bluetooth.BleDeviceSource;
import bluetooth.BleScanner;
import bluetooth.BluetoothDeviceConnector;
import bluetooth.DeviceConnector;
import bluetooth.devices.ConfigRepository2;
import bluetooth.devices.ConnectUseCase;
import bluetooth.devices.ConnectionManager;
import bluetooth.devices.DataUseCase;
import bluetooth.scanner.ui.BluetoothScannerFragment;
import bluetooth2.BluetoothViewModelFactory;
import bluetooth2.ServiceFactoryImpl;
import bluetooth2.ServiceFactoryProvider;
import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway;
import com.alrorio.author.connect.features.bluetooth.BluetoothActivity;
import com.alrorio.author.connect.features.bluetooth.BluetoothActivityMembersInjector;
import com.polidea.rxandroidble2.RxBleClient;

import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import quarizo.QuarizoSourceSelector;

/**
 * The BluetoothComponent, kept by hand in the style of the generated components of this tree
 * (DaggerLoginComponent). It builds NavigatorModule and BluetoothModule; the providers marked
 * Singleton in BluetoothModule are held once per component through DoubleCheck.
 *
 * Targets whose fragments are not yet built here are injected with nothing (see each method).
 */
public final class DaggerBluetoothComponent implements BluetoothComponent {
    /**
     * Never copied into other fields: ContextProvider, SharedPreferencesProvider and the inject
     * methods each ask it again whenever they need a value.
     */
    private final BluetoothDependencies dependencies;
    /**
     * The provider fields are assigned once, in initialize, and are not changed afterwards.
     */
    private Provider<NavigationViewModel> navigationViewModelProvider;
    private Provider<Navigator> navigatorProvider;
    private Provider<RouterBinder> routerBinderProvider;
    private Provider<Context> contextProvider;
    private Provider<SharedPreferences> sharedPreferencesProvider;
    private Provider<RxBleClient> rxBleClientProvider;
    private Provider<BluetoothManager> bluetoothManagerProvider;
    private Provider<BleManager> bleManagerProvider;
    private Provider<BluetoothGateway> bluetoothGatewayProvider;
    private Provider<ConnectUseCase> connectUseCaseProvider;
    private Provider<ConnectionManager> connectionManagerProvider;
    private Provider<ConfigRepository2> configRepositoryProvider;
    private Provider<SessionManager2> sessionManagerProvider;
    private Provider<DataUseCase> dataUseCaseProvider;
    private Provider<QuarizoSourceSelector> quarizoSourceSelectorProvider;
    private Provider<BleDeviceSource> bleDeviceSourceProvider;
    private Provider<DeviceConnector> deviceConnectorProvider;
    private Provider<AvailabilityProvider> availabilityProvider;
    private Provider<BluetoothViewModelFactory.Factory> bluetoothViewModelFactoryProvider;
    private Provider<OnboardingViewModel> bluetoothViewModelProvider;
    private Provider<app.di.viewmodel.OnboardingViewModel> onboardingViewModelProvider;
    private Provider<PermissionsViewModel> permissionsViewModelProvider;
    private Provider<ConnectionLostSource> connectionLostSourceProvider;
    private Provider<DeviceInfoReader> deviceInfoReaderProvider;
    private Provider<DeviceInfoViewModel> deviceInfoViewModelProvider;

    private DaggerBluetoothComponent(NavigatorModule navigatorModule, BluetoothModule bluetoothModule,
            BluetoothDependencies dependencies) {
        this.dependencies = dependencies;
        // initialize must finish before any inject call, since every provider field starts out
        // null.
        initialize(navigatorModule, bluetoothModule);
    }

    /**
     * Components are made only through the builder, which refuses to build until dependencies are
     * set.
     */
    public static BluetoothComponent.Builder builder() {
        return new Builder();
    }

    private void initialize(NavigatorModule navigatorModule, BluetoothModule bluetoothModule) {
        // One NavigationViewModel per component: the activity binds it as RouterBinder and every
        // view model navigates through it as Navigator.
        this.navigationViewModelProvider = DoubleCheck.provider(ProvideNavigatorImplFactory.create(navigatorModule));
        // Neither binding is cached itself; both draw from the cached navigationViewModelProvider.
        this.navigatorProvider = BindBackNavigatorFactory.create(navigatorModule, navigationViewModelProvider);
        this.routerBinderProvider = BindNavigatorFactory.create(navigatorModule, navigationViewModelProvider);
        // Not cached: each get() asks the dependencies again, and a null is rejected there.
        this.contextProvider = new ContextProvider(dependencies);
        this.sharedPreferencesProvider = new SharedPreferencesProvider(dependencies);
        // The RxBleClient comes from StorageHelperProvider and is held once per component. It and
        // the BluetoothManager must be assigned before the BleManager line below, which takes
        // both.
        this.rxBleClientProvider = DoubleCheck.provider(StorageHelperProvider.create(bluetoothModule, contextProvider));
        this.bluetoothManagerProvider = DoubleCheck.provider(BluetoothManagerProvider.create(bluetoothModule, contextProvider));
        // Order matters here: each create call captures the provider objects passed to it. A
        // provider used as an argument must already be assigned above, or it would be captured as
        // null.
        this.bleManagerProvider = DoubleCheck.provider(DeviceServiceProvider.create(bluetoothModule, contextProvider,
                bluetoothManagerProvider, rxBleClientProvider));
        // This is the one gateway that every parameter repository built in the inject methods
        // talks through.
        this.bluetoothGatewayProvider = DoubleCheck.provider(BluetoothGatewayProvider.create(bluetoothModule, bleManagerProvider));
        this.connectUseCaseProvider = DoubleCheck.provider(SessionStoreProvider.create(bluetoothModule, bluetoothGatewayProvider));
        // ConnectionManager and ConfigRepository2 are not wrapped in DoubleCheck, so each get()
        // goes back to the module over the shared gateway.
        this.connectionManagerProvider = ConnectionManagerProvider.create(bluetoothModule, bluetoothGatewayProvider);
        this.configRepositoryProvider = ConfigRepositoryProvider.create(bluetoothModule, bluetoothGatewayProvider);
        // Being cached, this session manager is the same instance for every screen. The safety
        // screen's EngineBlockRepository and the security screen's DeviceParamRepositoryImpl, for
        // example, both receive it.
        this.sessionManagerProvider = DoubleCheck.provider(ProtocolHandlerProvider.create(bluetoothModule,
                bluetoothGatewayProvider, connectUseCaseProvider, connectionManagerProvider));
        // DataUseCase is used only by deviceCommands, which takes a new one from this uncached
        // provider on every call.
        this.dataUseCaseProvider = SyncControllerProvider.create(bluetoothModule, bluetoothGatewayProvider, sessionManagerProvider);
        this.quarizoSourceSelectorProvider = DoubleCheck.provider(SensorReaderProvider.create(bluetoothModule,
                bluetoothGatewayProvider, sessionManagerProvider));
        // The scanner's sources have no module binding; they are built from their constructors,
        // as a generated _Factory would.
        this.bleDeviceSourceProvider = () -> new BleScanner(bleManagerProvider.get());
        this.deviceConnectorProvider = () -> new BluetoothDeviceConnector(bluetoothGatewayProvider.get());
        this.availabilityProvider = () -> new AvailabilityProviderImpl(bleManagerProvider.get());
        // ServiceFactoryProvider combines the navigator, the three scanner sources and the session
        // manager. ServiceFactoryImpl.providerOf turns it into the provider of the scanner
        // fragment's view model factory.
        this.bluetoothViewModelFactoryProvider = ServiceFactoryImpl.providerOf(ServiceFactoryProvider.create(
                navigatorProvider, bleDeviceSourceProvider, deviceConnectorProvider, availabilityProvider,
                sessionManagerProvider));
        // Builds app.bluetooth.settings.OnboardingViewModel, a different class from
        // app.di.viewmodel.OnboardingViewModel on the next line. Both go into the same map under
        // their own class keys.
        this.bluetoothViewModelProvider = () -> new OnboardingViewModel(navigatorProvider.get(), sharedPreferencesProvider.get());
        this.onboardingViewModelProvider = () -> new app.di.viewmodel.OnboardingViewModel(navigatorProvider.get());
        this.permissionsViewModelProvider = () -> new PermissionsViewModel(bleManagerProvider.get());
        this.connectionLostSourceProvider = () -> new BluetoothConnectionLostSource(bluetoothGatewayProvider.get());
        this.deviceInfoReaderProvider = () -> new BluetoothDeviceInfoReader(bluetoothGatewayProvider.get());
        // Each DeviceInfoViewModel gets a fresh DeviceInfoReader and ConnectionLostSource over the
        // shared gateway, plus the shared navigator.
        this.deviceInfoViewModelProvider = () -> new DeviceInfoViewModel(navigatorProvider.get(), deviceInfoReaderProvider.get(),
                connectionLostSourceProvider.get());
    }

    /**
     * View model providers keyed by class, for the activity and the screens that build their view
     * models from a map.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelProviders() {
        // A new map is built on every call and sized for its four entries. The two
        // OnboardingViewModel classes are separate keys, so neither entry replaces the other.
        return MapBuilder.<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(4)
                .put(OnboardingViewModel.class, (Provider) bluetoothViewModelProvider)
                .put(app.di.viewmodel.OnboardingViewModel.class, (Provider) onboardingViewModelProvider)
                .put(PermissionsViewModel.class, (Provider) permissionsViewModelProvider)
                .put(DeviceInfoViewModel.class, (Provider) deviceInfoViewModelProvider)
                .build();
    }

    @Override
    public void inject(BluetoothActivity bluetoothActivity) {
        BluetoothActivityMembersInjector.injectNavigationActionProvider(bluetoothActivity, routerBinderProvider.get());
        // The activity gets the same four-entry map as the onboarding, device info and permissions
        // screens.
        BluetoothActivityMembersInjector.injectViewModelProvider(bluetoothActivity, viewModelProviders());
    }

    @Override
    public void inject2(BluetoothScannerFragment scanFragment) {
        // The scanner fragment gets one factory object from bluetoothViewModelFactoryProvider
        // rather than the class-keyed map.
        scanFragment.setBleScannerViewModelFactory(bluetoothViewModelFactoryProvider.get());
    }

    @Override
    public void inject(app.di.viewmodel.OnboardingFragment viewModelTarget) {
        viewModelTarget.setViewModelProvider(viewModelProviders());
    }

    /**
     * The injector gets a lambda from device id to DeviceViewModelFactory. Each call builds a new
     * factory with a fresh ModeGateway from modeGateway().
     */
    @Override
    public void inject(app.di.injector.BleSettingsFragment serviceSettingsFragment) {
        // General settings: the pairing mode is read and written over this component's gateway.
        app.di.injector.BleSettingsFragmentInjector.injectTarget(serviceSettingsFragment,
                deviceId -> new app.device.di.DeviceViewModelFactory(deviceId, navigatorProvider.get(),
                        modeGateway()));
    }

    /**
     * A new ModeGatewayAlt on every call; its parameter controller and pairing repository share
     * the cached gateway and session manager.
     */
    private device.pairing.ModeGateway modeGateway() {
        return new device.pairing.ModeGatewayAlt(
                new app.device2.DeviceParamController(bluetoothGatewayProvider.get(), sessionManagerProvider.get()),
                new app.bluetooth.factory.SmartPhonePairingRepository(bluetoothGatewayProvider.get(),
                        sessionManagerProvider.get()));
    }

    /**
     * ItemFactory receives providers rather than instances, so the param source and the feature
     * toggle manager are fetched each time it builds a view model. The outer get() produces the
     * fragment's factory right away.
     */
    @Override
    public void inject(settings.BleSettingsFragment bleSettingsFragment) {
        // Tracking settings: each value is a parameter read and written over this component's gateway.
        bleSettingsFragment.setViewModelFactory(device2.ItemCreator.provider(device2.ItemFactory.create(
                navigatorProvider,
                () -> new app.di.device.BleDeviceParamSource(bluetoothGatewayProvider.get(), sessionManagerProvider.get()),
                () -> Preconditions.checkNotNullFromComponent(dependencies.getFeatureToggleManager()))).get());
    }

    /**
     * Each call of the lambda builds fourteen new repositories, all over the cached gateway and
     * most also over the session manager. Only those two objects, the lost-connection source and
     * the feature toggle manager's source are shared with other screens.
     */
    @Override
    public void inject(app.bluetooth.options.DeviceSettingsFragment deviceSettingsFragment) {
        // Safety options: each option is read and written over this component's gateway.
        app.bluetooth.options.ViewModelMembersInjector.injectEventHandler(deviceSettingsFragment,
                device -> new app.device.viewmodel.DeviceViewModelFactory(navigatorProvider.get(),
                        new app.bluetooth.factory.EngineBlockRepository(bluetoothGatewayProvider.get(),
                                sessionManagerProvider.get()),
                        new app.bluetooth.factory.AdditionalOptionRepository(bluetoothGatewayProvider.get()),
                        new app.bluetooth.factory.StartStopSystemRepository(bluetoothGatewayProvider.get(),
                                sessionManagerProvider.get()),
                        new app.bluetooth.factory.ImmoBlockLogicRepository(bluetoothGatewayProvider.get(),
                                sessionManagerProvider.get()),
                        new app.bluetooth.factory.SignalizationRepository(bluetoothGatewayProvider.get()),
                        new app.bluetooth.factory.SirenInfoRepository(bluetoothGatewayProvider.get()),
                        new app.bluetooth.factory.AlarmButtonRepository(bluetoothGatewayProvider.get(),
                                sessionManagerProvider.get()),
                        new app.bluetooth.factory.AntiCarJackRepository(bluetoothGatewayProvider.get(),
                                sessionManagerProvider.get()),
                        new app.bluetooth.factory.SmartPhonePairingRepository(bluetoothGatewayProvider.get(),
                                sessionManagerProvider.get()),
                        new app.bluetooth.factory.ButtonStateRepository(bluetoothGatewayProvider.get()),
                        new app.bluetooth.factory.DriveTimeoutRepository(bluetoothGatewayProvider.get()),
                        new app.bluetooth.factory.ParkingTimeoutRepository(bluetoothGatewayProvider.get()),
                        new app.bluetooth.factory.ImmoAuthModeRepository(bluetoothGatewayProvider.get(),
                                sessionManagerProvider.get()),
                        new app.bluetooth.factory.AnalogBlockRepository(bluetoothGatewayProvider.get()),
                        connectionLostSourceProvider.get(),
                        Preconditions.checkNotNullFromComponent(dependencies.getFeatureToggleManager()),
                        sessionManagerProvider.get(), device));
    }

    /**
     * Builds the BleSecuritySettingsComponent once, at inject time, around one
     * DeviceParamRepositoryImpl.
     */
    @Override
    public void inject(securitysettings.BleSecuritySettingsFragment bleSecuritySettingsFragment) {
        // Security settings: each cell is a parameter read and written over this component's gateway.
        vc.BleSecuritySettingsComponent component = new vc.BleSecuritySettingsComponent(navigatorProvider.get(),
                new app.devicesettings.DeviceParamRepositoryImpl(bluetoothGatewayProvider.get(),
                        sessionManagerProvider.get()));
        // The fragment gets a method reference, so every factory it asks for comes from that one
        // component object.
        bleSecuritySettingsFragment.setViewModelFactory(component::viewModelFactory);
    }

    /**
     * Each call of the lambda builds seven parameter repositories; the session manager, the device
     * argument and the lost-connection source are passed after them.
     */
    @Override
    public void inject(bluetooth.options2.ComfortFragment comfortFragment) {
        // Comfort: each switch and speed is a parameter read and written over this component's gateway.
        comfortFragment.setViewModelFactory(device -> new app.di8.ComfortViewModelFactory(navigatorProvider.get(),
                new app.vehicle.param.BluetoothMirrorsControlRepository(bluetoothGatewayProvider.get()),
                new app.vehicle.param.BluetoothComfortFunctionRepository(bluetoothGatewayProvider.get()),
                new app.vehicle.param.BluetoothWindowsOpenRepository(bluetoothGatewayProvider.get()),
                new app.vehicle.param.LockBySpeedRepository(bluetoothGatewayProvider.get(), sessionManagerProvider.get()),
                new app.vehicle.param.UnlockByIgnitionRepository(bluetoothGatewayProvider.get(), sessionManagerProvider.get()),
                new app.vehicle.param.BluetoothHandsfreeRepository(bluetoothGatewayProvider.get()),
                new app.vehicle.param.SpeedWarningRepository(bluetoothGatewayProvider.get()),
                sessionManagerProvider.get(), device, connectionLostSourceProvider.get()));
    }

    /**
     * The threshold gateway comes from quarizoThresholdGateway(), as on the IGLA X root and
     * keyless screens, so each factory gets its own QuarizoThresholdImpl.
     */
    @Override
    public void inject(app.devicesettings.viewmodel.BleOptionsFragment bleOptionsFragment) {
        // BLE options: the tag threshold, the tags seen and the low-battery flag over this component's gateway.
        app.devicesettings.viewmodel.MemberInjector.injectViewModelFactory(bleOptionsFragment,
                deviceMacAddress -> new app.di.manager.SessionViewModelFactory(sessionManagerProvider.get(),
                        Preconditions.checkNotNullFromComponent(dependencies.getSupportManager()),
                        Preconditions.checkNotNullFromComponent(dependencies.getOnboardingManager()),
                        navigatorProvider.get(), connectionLostSourceProvider.get(), quarizoThresholdGateway(),
                        configRepositoryProvider.get(), deviceMacAddress));
    }

    /**
     * MacViewModelFactory gets the session manager twice: once inside BluetoothParamClient and
     * once on its own.
     */
    @Override
    public void inject(app.accelerometer.AccelerometerSettingsFragment accelerometerSettingsFragment) {
        // The shock, tilt and motion sensors are read and written over this component's gateway.
        accelerometerSettingsFragment.setViewModelFactory(deviceId -> new app.di9.MacViewModelFactory(deviceId,
                navigatorProvider.get(), new app.device.params.BluetoothParamClient(bluetoothGatewayProvider.get(),
                        sessionManagerProvider.get()), sessionManagerProvider.get()));
    }

    /**
     * ConnectionWithSettings wraps the gateway and session, DefaultAuthModeRepository wraps that,
     * and the factory receives the result for the given mac.
     */
    @Override
    public void inject(app.ble.settings.BleSettingsFragment bleSettingsFragment) {
        // IGLA X keyless: the auth mode (KEYLESS_AUTHORIZATION_TYPE) is read and written over this component's gateway.
        bleSettingsFragment.setViewModelFactory(mac -> new device4.DeviceViewModelFactory(mac, navigatorProvider.get(),
                new app.provider.network.DefaultAuthModeRepository(new app.provider.bluetooth.ConnectionWithSettings(
                        bluetoothGatewayProvider.get(), sessionManagerProvider.get()))));
    }

    /**
     * BluetoothVehicleControl bundles three repositories that the comfort and safety screens also
     * build on their own, so each screen works with separate instances over the same gateway.
     */
    @Override
    public void inject(app.settings.ble.BleSettingsFragment bleSettingsFragment) {
        // IGLA X comfort: lock by speed, unlock by ignition and start-stop over this component's gateway.
        bleSettingsFragment.setViewModelFactory(deviceId -> new app.sybera.di.BleSettingsViewModelFactory(deviceId,
                navigatorProvider.get(), new app.vehicle.param.BluetoothVehicleControl(
                        new app.vehicle.param.LockBySpeedRepository(bluetoothGatewayProvider.get(), sessionManagerProvider.get()),
                        new app.vehicle.param.UnlockByIgnitionRepository(bluetoothGatewayProvider.get(), sessionManagerProvider.get()),
                        new app.bluetooth.factory.StartStopSystemRepository(bluetoothGatewayProvider.get(), sessionManagerProvider.get()))));
    }

    /**
     * This target gets its factory through a field rather than a setter. Each call of the lambda
     * builds twelve gateways, repositories and clients again.
     */
    @Override
    public void inject(app.ui.inject.AutostartSettingsFragment autostartSettingsFragment) {
        // Autostart parameters of the CAN controller over this component's gateway.
        autostartSettingsFragment.autostartSettingsViewModelFactory = mac -> new viewmodel.AutostartSettingsViewModelFactory(
                sessionManagerProvider.get(), Preconditions.checkNotNullFromComponent(dependencies.getSupportManager()),
                Preconditions.checkNotNullFromComponent(dependencies.getOnboardingManager()), mac,
                connectionLostSourceProvider.get(), navigatorProvider.get(),
                new app.bluetooth.factory.AdditionalOptionRepository(bluetoothGatewayProvider.get()),
                new app.vehicle.param.BluetoothComfortFunctionRepository(bluetoothGatewayProvider.get()),
                new gateway.ExternalIndicationAutostartGateway(bluetoothGatewayProvider.get()),
                new gateway.StandardKeyAutostartGateway(bluetoothGatewayProvider.get()),
                new gateway.ExternalInputAutostartGateway(bluetoothGatewayProvider.get()),
                new gateway.ManualGearboxAutostartGateway(bluetoothGatewayProvider.get()),
                new gateway.TurningOffBluetoothAutostartGateway(bluetoothGatewayProvider.get()),
                new gateway.QuarizoAutostartGateway(bluetoothGatewayProvider.get()),
                new gateway.RemoteStartAlgorithmGateway(bluetoothGatewayProvider.get()),
                new bluetooth.devices.EngineTypeClient(bluetoothGatewayProvider.get(), sessionManagerProvider.get()),
                new bluetooth.devices.TurboTimerDurationClient(bluetoothGatewayProvider.get(), sessionManagerProvider.get()),
                new bluetooth.devices.AutostartDurationClient(bluetoothGatewayProvider.get(), sessionManagerProvider.get()));
    }

    /**
     * This is the fragment that IglaXRootSettingsViewModel's SecondCalibrationCommand opens; its
     * factory gets a new BluetoothSession per mac.
     */
    @Override
    public void inject(autostart.AutostartSettingsFragment bleSettingsFragment) {
        // Autostart: start voltage, running time, control by key and ending mode over this component's gateway.
        bleSettingsFragment.setViewModelFactory(mac -> new features.garage.device.MacViewModelFactory(mac,
                navigatorProvider.get(), new app.device.param.BluetoothSession(bluetoothGatewayProvider.get(),
                        sessionManagerProvider.get()),
                Preconditions.checkNotNullFromComponent(dependencies.getFeatureToggleManager())));
    }

    /**
     * Each call of the lambda builds the pairing repository, ConnectionWithSettings, Scanner,
     * Connection, AdditionalOptionRepository, Reader and a new QuarizoThresholdImpl over the
     * shared gateway, and takes a ConfigRepository2 from its uncached provider.
     */
    @Override
    public void inject(bluetooth.options.KeylessSettingsFragment keylessSettingsFragment) {
        // KLB2 keyless: tag threshold and tags seen, smartphone registration, authorisation type, external
        // wire, unlock indication, inverted analog lock output, additional option and keyfob low battery,
        // all over this component's gateway.
        keylessSettingsFragment.setKeylessSettingsViewModelFactory(deviceMacAddress ->
                new features.garage.settings.KeylessSettingsViewModelFactory(sessionManagerProvider.get(),
                        Preconditions.checkNotNullFromComponent(dependencies.getSupportManager()),
                        Preconditions.checkNotNullFromComponent(dependencies.getOnboardingManager()),
                        deviceMacAddress, connectionLostSourceProvider.get(), navigatorProvider.get(),
                        new app.bluetooth.factory.SmartPhonePairingRepository(bluetoothGatewayProvider.get(),
                                sessionManagerProvider.get()),
                        new app.provider.bluetooth.ConnectionWithSettings(bluetoothGatewayProvider.get(),
                                sessionManagerProvider.get()),
                        new app.provider.bluetooth.Scanner(bluetoothGatewayProvider.get()),
                        new app.provider.bluetooth.Connection(bluetoothGatewayProvider.get()),
                        new app.bluetooth.factory.AdditionalOptionRepository(bluetoothGatewayProvider.get()),
                        new app.provider.bluetooth.Reader(bluetoothGatewayProvider.get()),
                        quarizoThresholdGateway(), configRepositoryProvider.get()));
    }

    /**
     * SessionCreator is given providers and a deviceCommands method reference rather than built
     * objects; the outer get() produces the fragment's factory at once.
     */
    @Override
    public void inject(taldato.BluetoothAdditionalOptionsFragment bluetoothAdditionalOptionsFragment) {
        // Additional options: the device commands run over this component's gateway and session.
        bluetoothAdditionalOptionsFragment.setViewModelFactory(app.session.di.SessionCreatorFactory.provideFactory(
                app.session.di.SessionCreator.create(sessionManagerProvider, this::deviceCommands,
                        deviceConnectorProvider, navigatorProvider)).get());
    }

    /**
     * Every call builds a new DeviceCommandsImpl with its own settings reset and alarm button
     * helpers, plus a DataUseCase from its uncached provider.
     */
    private device.commands.DeviceCommands deviceCommands() {
        return new device.commands.DeviceCommandsImpl(bluetoothGatewayProvider.get(), sessionManagerProvider.get(),
                new app.device2.SettingsResetImpl(bluetoothGatewayProvider.get()),
                new app.bluetooth.factory.AlarmButtonRepository(bluetoothGatewayProvider.get(), sessionManagerProvider.get()),
                dataUseCaseProvider.get());
    }

    /**
     * The factory's arguments follow the order of IglaXRootSettingsViewModel's constructor, and
     * each call of the lambda gets a new QuarizoThresholdImpl.
     */
    @Override
    public void inject(app.belvenia.RootSettingsFragment rootSettingsFragment) {
        // IGLA X root: the tag threshold and the tags seen are read over this component's gateway.
        rootSettingsFragment.setViewModelFactory(deviceMacAddress -> new viewmodel.SessionViewModelFactory(
                sessionManagerProvider.get(), Preconditions.checkNotNullFromComponent(dependencies.getSupportManager()),
                Preconditions.checkNotNullFromComponent(dependencies.getOnboardingManager()), deviceMacAddress,
                connectionLostSourceProvider.get(), navigatorProvider.get(), quarizoThresholdGateway()));
    }

    /**
     * A new QuarizoThresholdImpl on every call, over the shared gateway and the cached
     * QuarizoSourceSelector.
     */
    private app.device2.QuarizoThresholdGateway quarizoThresholdGateway() {
        return new app.device2.QuarizoThresholdImpl(bluetoothGatewayProvider.get(), quarizoSourceSelectorProvider.get());
    }

    /**
     * Each device id gets its own DeviceViewModelFactory and a fresh ImmoBlockService from
     * immoBlockService().
     */
    @Override
    public void inject2(app.config.inject.SettingsBleFragment settingsBleFragment) {
        // Immobiliser: engine block, lock after engine off, factory immo block, immo authorisation and
        // anti-hijacking over this component's gateway.
        app.config.inject.ConfigMembersInjector.injectConfig(settingsBleFragment,
                deviceId -> new device3.DeviceViewModelFactory(deviceId, navigatorProvider.get(), immoBlockService(),
                        Preconditions.checkNotNullFromComponent(dependencies.getFeatureToggleManager())));
    }

    /**
     * Five new repositories plus the gateway and session manager themselves; all seven share the
     * two cached objects.
     */
    private app.device3.ImmoBlockService immoBlockService() {
        return new app.device3.DeviceRepositoryImpl(
                new app.bluetooth.factory.ImmoAuthModeRepository(bluetoothGatewayProvider.get(), sessionManagerProvider.get()),
                new app.bluetooth.factory.AntiCarJackRepository(bluetoothGatewayProvider.get(), sessionManagerProvider.get()),
                new app.bluetooth.factory.ImmoBlockLogicRepository(bluetoothGatewayProvider.get(), sessionManagerProvider.get()),
                new app.bluetooth.factory.EngineBlockRepository(bluetoothGatewayProvider.get(), sessionManagerProvider.get()),
                new app.bluetooth.factory.AntiCarJackModeRepository(bluetoothGatewayProvider.get(), sessionManagerProvider.get()),
                bluetoothGatewayProvider.get(), sessionManagerProvider.get());
    }

    @Override
    public void inject(app.di.factories.DeviceInfoFragment factoryHost) {
        // Gets the whole four-entry map, the same one the activity and the permissions sheet
        // receive.
        factoryHost.setViewModelProvider(viewModelProviders());
    }

    @Override
    public void inject(app.permissions2.PermissionsBottomSheet permissionsBottomSheet) {
        // The permissions sheet takes PermissionsViewModel from the map, and that view model is
        // built over the cached BleManager.
        permissionsBottomSheet.setViewModelProvider(viewModelProviders());
    }

    /**
     * Only dependencies can be set; build creates both modules itself.
     */
    private static final class Builder implements BluetoothComponent.Builder {
        private BluetoothDependencies dependencies;

        @Override
        public Builder dependencies(BluetoothDependencies bluetoothDependencies) {
            // A null is rejected here with an exception, before build is ever reached.
            this.dependencies = Preconditions.checkNotNull(bluetoothDependencies);
            return this;
        }

        @Override
        public BluetoothComponent build() {
            // Throws IllegalStateException if dependencies was never set.
            Preconditions.checkBuilderRequirement(dependencies, BluetoothDependencies.class);
            return new DaggerBluetoothComponent(new NavigatorModule(), new BluetoothModule(), dependencies);
        }
    }

    /**
     * Reads the Context from the dependencies on every get(); a null is rejected at the call.
     */
    private static final class ContextProvider implements Provider<Context> {
        private final BluetoothDependencies dependencies;

        ContextProvider(BluetoothDependencies dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public Context get() {
            return Preconditions.checkNotNullFromComponent(dependencies.getContext2());
        }
    }

    /**
     * Like ContextProvider, it reads the dependencies again on every get() and fails at that call
     * when the value is null.
     */
    private static final class SharedPreferencesProvider implements Provider<SharedPreferences> {
        private final BluetoothDependencies dependencies;

        SharedPreferencesProvider(BluetoothDependencies dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public SharedPreferences get() {
            return Preconditions.checkNotNullFromComponent(dependencies.getSharedPreferences());
        }
    }
}
