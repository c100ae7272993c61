/*
 * Builds and wires the object graph for the Bluetooth screens with Dagger. A builder takes one
 * BluetoothDependencies object, creates the six modules and passes them to a component whose
 * constructor turns each binding into a Provider field. Providers are assigned in dependency
 * order, so each line passes only fields that earlier lines have already set. Seven of them are
 * wrapped in DoubleCheck and hold one instance for the life of the component, among them the
 * Bluetooth gateway and session manager that most repositories receive. Screens then call
 * inject(...), which gives each activity, fragment or bottom sheet either a per-screen view model
 * Factory or a class-keyed map of view model providers.
 */
package app.bluetooth.di;

import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;

import app.accelerometer.AccelerometerSettingsViewModel;
import app.accelerometer.AccelerometerSettingsViewModel_Factory;
import app.accelerometer.AccelerometerSettingsViewModel_Factory_Impl;
import app.accelerometer.data.AccelerometerSettingsUseCase;
import app.accelerometer.data.AccelerometerSettingsUseCase_Factory;
import app.accelerometer.AccelerometerSettingsFragment;
import app.accelerometer.ui.AccelerometerSettingsFragment_MembersInjector;

import app.additionaloptions.AdditionalOptionsViewModel;
import app.additionaloptions.AdditionalOptionsViewModel_Factory;
import app.additionaloptions.AdditionalOptionsViewModel_Factory_Impl;
import app.additionaloptions.data.AdditionalOptionsRepository;
import app.additionaloptions.data.AdditionalOptionsRepository_Factory;
import taldato.BluetoothAdditionalOptionsFragment;
import app.additionaloptions.ui.BluetoothAdditionalOptionsFragment_MembersInjector;

import app.autostart.AutostartSettingsViewModel;
import app.autostart.AutostartSettingsViewModel_Factory;
import app.autostart.AutostartSettingsViewModel_Factory_Impl;
import app.autostart.data.AutostartRepository;
import app.autostart.data.AutostartRepository_Factory;
import app.ui.inject.AutostartSettingsFragment;
import app.autostart.ui.AutostartSettingsFragment_MembersInjector;

import app.ble.BleClient;

import app.bluetooth.data.BluetoothDataSource;
import app.bluetooth.data.di.BluetoothDataModule;
import app.bluetooth.data.di.BluetoothDataModule_ProvideBluetoothDataSourceFactory;

import app.bluetooth.device.DeviceInfoFragment;
import app.bluetooth.device.DeviceInfoFragment_MembersInjector;
import app.bluetooth.device.DeviceInfoViewModel;
import app.bluetooth.device.DeviceInfoViewModel_Factory;

import app.bluetooth.info.BluetoothInfoFragment;
import app.bluetooth.info.BluetoothInfoFragment_MembersInjector;
import app.bluetooth.info.BluetoothInfoViewModel;
import app.bluetooth.info.BluetoothInfoViewModel_Factory;

import app.bluetooth.settings.BluetoothActivity_MembersInjector;
import app.bluetooth.settings.BluetoothSessionManager;
import app.bluetooth.settings.BluetoothSettingsViewModel;
import app.bluetooth.settings.BluetoothSettingsViewModel_Factory;

import app.bluetooth.state.AdapterStateRepository;
import app.bluetooth.state.AdapterStateRepository_Factory;
import app.bluetooth.state.BondStateRepository;
import app.bluetooth.state.BondStateRepository_Factory;
import app.bluetooth.state.ConnectionStatusRepository;
import app.bluetooth.state.ConnectionStatusRepository_Factory;
import app.bluetooth.state.DeviceInfoRepository;

import app.bluetooth.status.BluetoothStatusViewModel;
import app.bluetooth.status.BluetoothStatusViewModel_Factory;
import app.bluetooth.status.DeviceStatusFragment;
import app.bluetooth.status.DeviceStatusFragment_MembersInjector;
import app.bluetooth.status.viewmodel.DeviceStatusViewModel;
import app.bluetooth.status.viewmodel.DeviceStatusViewModel_Factory;
import app.bluetooth.status.viewmodel.DeviceStatusViewModel_Factory_Impl;

import app.client.ApiClient;

import app.comfort.ComfortSettingsViewModel;
import app.comfort.ComfortSettingsViewModel_Factory;
import app.comfort.ComfortSettingsViewModel_Factory_Impl;
import app.device3.DeviceRepositoryImpl;
import app.comfort.data.DeviceRepositoryImpl_Factory;
import bluetooth.options2.ComfortFragment;
import app.comfort.ui.ComfortFragment_MembersInjector;

import app.core.repository.AuthRepository;
import app.core.repository.AuthRepository_Factory;
import app.core.repository.ConfigRepository;
import app.core.repository.ConnectUseCase;
import app.core.repository.ConnectionRepository;
import app.core.repository.DataRepository;
import app.core.repository.DataRepository_Factory;
import app.core.repository.ProfileRepository;
import app.core.repository.ProfileRepository_Factory;
import app.core.repository.ServiceRepository;

import app.devicesettings.DeviceSettingsViewModel;
import app.devicesettings.DeviceSettingsViewModel_Factory;
import app.devicesettings.DeviceSettingsViewModel_Factory_Impl;
import app.devicesettings.data.KeyRepository;
import app.devicesettings.data.KeyRepository_Factory;
import app.devicesettings.data.PhoneKeyRepository;
import app.devicesettings.data.PhoneKeyRepository_Factory;
import app.devicesettings.data.PinRepository;
import app.devicesettings.data.PinRepository_Factory;
import app.devicesettings.data.TagRepository;
import app.devicesettings.data.TagRepository_Factory;
import app.bluetooth.options.DeviceSettingsFragment;
import app.devicesettings.ui.DeviceSettingsFragment_MembersInjector;

import app.dfu.DfuViewModel;
import app.dfu.DfuViewModel_Factory;
import app.dfu.DfuViewModel_Factory_Impl;
import app.dfu.ui.DfuFragment;
import app.dfu.ui.DfuFragment_MembersInjector;

import app.diagnostics.DiagnosticsModule;
import app.diagnostics.DiagnosticsModule_ProvideDeviceInfoRepositoryFactory;
import app.diagnostics.DiagnosticsModule_ProvideDeviceListRepositoryFactory;
import app.diagnostics.DiagnosticsModule_ProvideEventRepositoryFactory;
import app.diagnostics.DiagnosticsModule_ProvidePaymentRepositoryFactory;
import app.diagnostics.DiagnosticsModule_ProvideRouterRepositoryFactory;
import app.diagnostics.DiagnosticsModule_ProvideTrackingRepositoryFactory;
import app.diagnostics.DiagnosticsViewModel;
import app.diagnostics.DiagnosticsViewModel_Factory;
import app.diagnostics.DiagnosticsViewModel_Factory_Impl;
import app.diagnostics.data.DeviceListRepository;
import app.diagnostics.data.EventRepository;
import app.diagnostics.data.FirmwareRepository;
import app.diagnostics.data.FirmwareRepository_Factory;
import app.diagnostics.data.PaymentRepository;
import app.diagnostics.data.RouterRepository;
import app.diagnostics.data.SettingsRepository;
import app.diagnostics.data.SettingsRepository_Factory;
import app.diagnostics.data.TrackingRepository;
import app.diagnostics.ui.DiagnosticsFragment;
import app.diagnostics.ui.DiagnosticsFragment_MembersInjector;

import app.firmware.FirmwareViewModel;
import app.firmware.FirmwareViewModel_Factory;
import app.firmware.FirmwareViewModel_Factory_Impl;
import app.firmware.data.FirmwareUseCase;
import app.firmware.data.FirmwareUseCase_Factory;
import app.firmware.ui.FirmwareFragment;
import app.firmware.ui.FirmwareFragment_MembersInjector;

import app.device2.DeviceParamController;
import app.quarizo.DeviceParamController_Factory;
import app.device2.QuarizoThresholdGateway;
import app.device2.SettingsReset;

import app.keyless.KeylessModule;
import app.keyless.KeylessModule_ProvideQuarizoThresholdGatewayFactory;
import app.keyless.KeylessModule_ProvideSettingsResetFactory;
import app.keyless.KeylessSettingsViewModel;
import app.keyless.KeylessSettingsViewModel_Factory;
import app.keyless.KeylessSettingsViewModel_Factory_Impl;
import app.keyless.data.KeylessRepository;
import bluetooth.options.KeylessSettingsFragment;
import app.keyless.ui.KeylessSettingsFragment_MembersInjector;

import app.navigation2.NavigationViewModel;
import app.navigation2.Navigator;
import app.navigation2.RouterBinder;
import app.di.service.NavigatorModule;
import app.navigation.di.NavigatorModule_ProvideNavigationViewModelFactory;
import app.navigation.di.NavigatorModule_ProvideNavigatorFactory;
import app.navigation.di.NavigatorModule_ProvideRouterBinderFactory;

import app.overview.DeviceOverviewViewModel;
import app.overview.DeviceOverviewViewModel_Factory;
import app.overview.DeviceOverviewViewModel_Factory_Impl;
import app.overview.data.BatteryStatusRepository;
import app.overview.data.BatteryStatusRepository_Factory;
import app.overview.data.ErrorCodeRepository;
import app.overview.data.ErrorCodeRepository_Factory;
import app.overview.data.LocationRepository;
import app.overview.data.LocationRepository_Factory;
import app.overview.data.OdometerRepository;
import app.overview.data.OdometerRepository_Factory;
import app.overview.data.RangeRepository;
import app.overview.data.RangeRepository_Factory;
import app.overview.data.ServiceIntervalRepository;
import app.overview.data.ServiceIntervalRepository_Factory;
import app.overview.data.TripRepository;
import app.overview.data.TripRepository_Factory;
import app.overview.ui.DeviceOverviewFragment;
import app.overview.ui.DeviceOverviewFragment_MembersInjector;

import app.permissions2.PermissionsBottomSheet;
import app.permissions.PermissionsBottomSheet_MembersInjector;
import app.permissions2.PermissionsViewModel;
import app.permissions.PermissionsViewModel_Factory;

import app.reset.ResetViewModel;
import app.reset.ResetViewModel_Factory;
import app.reset.ResetViewModel_Factory_Impl;
import app.reset.data.ResetDeviceUseCase;
import app.reset.data.ResetDeviceUseCase_Factory;
import app.reset.ui.ResetFragment;
import app.reset.ui.ResetFragment_MembersInjector;

import bluetooth.scanner.ui.BleScannerViewModel;
import app.scanner.BleScannerViewModel_Factory;
import app.scanner.BleScannerViewModel_Factory_Impl;
import app.scanner.ScannerModule;
import app.scanner.ScannerModule_ProvideDeviceParamGatewayFactory;
import app.device.params.DeviceParamGateway;
import app.scanner.ui.BleScannerFragment;
import app.scanner.ui.BleScannerFragment_MembersInjector;

import app.belvenia.IglaXRootSettingsViewModel;
import app.belvenia.BelveNiaViewModel_Factory;
import app.belvenia.BelveNiaViewModel_Factory_Impl;
import app.belvenia.data.BelveNiaUseCase;
import app.belvenia.data.BelveNiaUseCase_Factory;
import app.belvenia.ui.BelveNiaFragment;
import app.belvenia.ui.BelveNiaFragment_MembersInjector;

import app.vehicle.data.AlarmRepository;
import app.vehicle.data.AlarmRepository_Factory;
import app.vehicle.data.AutoLockRepository;
import app.vehicle.data.AutoLockRepository_Factory;
import app.vehicle.data.BatteryRepository;
import app.vehicle.data.BatteryRepository_Factory;
import app.vehicle.data.ComfortRepository;
import app.vehicle.data.ComfortRepository_Factory;
import app.vehicle.data.DeviceNameRepository;
import app.vehicle.data.DeviceNameRepository_Factory;
import app.vehicle.data.FactoryResetRepository;
import app.vehicle.data.FactoryResetRepository_Factory;
import app.vehicle.data.FirmwareVersionRepository;
import app.vehicle.data.FirmwareVersionRepository_Factory;
import app.vehicle.data.LanguageRepository;
import app.vehicle.data.LanguageRepository_Factory;
import app.vehicle.data.LightRepository;
import app.vehicle.data.LightRepository_Factory;
import app.vehicle.data.ProximityRepository;
import app.vehicle.data.ProximityRepository_Factory;
import app.vehicle.data.SensitivityRepository;
import app.vehicle.data.SensitivityRepository_Factory;
import app.vehicle.data.SoundRepository;
import app.vehicle.data.SoundRepository_Factory;
import app.vehicle.data.StartRepository;
import app.vehicle.data.StartRepository_Factory;
import app.vehicle.data.TimeZoneRepository;
import app.vehicle.data.TimeZoneRepository_Factory;
import app.vehicle.data.UnitsRepository;
import app.vehicle.data.UnitsRepository_Factory;
import app.vehicle.settings.VehicleSettingsViewModel;
import app.vehicle.settings.VehicleSettingsViewModel_Factory;
import app.vehicle.settings.VehicleSettingsViewModel_Factory_Impl;
import app.vehicle.settings.ui.VehicleSettingsFragment;
import app.vehicle.settings.ui.VehicleSettingsFragment_MembersInjector;

import app.vehicleconfig.VehicleConfigViewModel;
import app.vehicleconfig.VehicleConfigViewModel_Factory;
import app.vehicleconfig.VehicleConfigViewModel_Factory_Impl;
import app.vehicleconfig.data.VehicleConfigRepository;
import app.vehicleconfig.data.VehicleConfigRepository_Factory;
import app.vehicleconfig.ui.VehicleConfigFragment;
import app.vehicleconfig.ui.VehicleConfigFragment_MembersInjector;

import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway;
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager;
import com.alrorio.author.connect.core.manager.onboarding.OnboardingManager;
import com.alrorio.author.connect.core.manager.support.SupportManager;
import com.alrorio.author.connect.features.bluetooth.BluetoothActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

/**
 * Holds no state; its only job is to hand out a new builder.
 */
public final class AppComponentFactory {

    /**
     * Each call returns a new, empty builder, so components made from different builders share no
     * cached instances.
     */
    public static BluetoothComponent.Builder newBuilder() {
        return new ComponentBuilder();
    }

    /**
     * Collects the one required input and creates the component. The six modules are always
     * created here with their no-argument constructors, so a caller cannot supply its own module
     * instances.
     */
    private static final class ComponentBuilder implements BluetoothComponent.Builder {
        /**
         * Stays null until dependencies(...) is called, and build() will not run while it is still
         * null.
         */
        private BluetoothDependencies dependencies;

        @Override
        public ComponentBuilder dependencies(BluetoothDependencies dependencies) {
            // Preconditions.checkNotNull throws NullPointerException on a null argument, so a bad
            // value fails here and not inside the component. Calling this again replaces the
            // earlier value, and returning this lets calls be chained.
            this.dependencies = Preconditions.checkNotNull(dependencies);
            return this;
        }

        @Override
        public BluetoothComponent build() {
            // Throws IllegalStateException naming BluetoothDependencies if dependencies(...) was
            // never called. Each build() makes a new component with new module objects and its own
            // DoubleCheck caches, so two builds from one builder do not share a gateway, session
            // manager or navigator.
            Preconditions.checkBuilderRequirement(dependencies, BluetoothDependencies.class);
            return new AppComponentImpl(
                    new NavigatorModule(),
                    new BluetoothDataModule(),
                    new KeylessModule(),
                    new DiagnosticsModule(),
                    new BluetoothModule(),
                    new ScannerModule(),
                    dependencies);
        }
    }

    /**
     * Holds one Provider per binding. These fields are written only during construction and are
     * read afterward by the inject helpers. A field must be assigned before any later line passes
     * it to a factory, because an unassigned field is still null and that null would be stored
     * inside the factory.
     */
    private static final class AppComponentImpl implements BluetoothComponent {
        private final AppComponentImpl component = this;
        /**
         * Cached by DoubleCheck. navigatorProvider and routerBinderProvider are both built from
         * it, so the navigator and the router binder share one NavigationViewModel.
         */
        private Provider<NavigationViewModel> navigationViewModelProvider;
        private Provider<Navigator> navigatorProvider;
        /**
         * Cached. Every view model wired here except PermissionsViewModel receives this same
         * router binder.
         */
        private Provider<RouterBinder> routerBinderProvider;
        /**
         * Reads from BluetoothDependencies on each get(), with no caching at this level.
         */
        private Provider<SharedPreferences> sharedPreferencesProvider;
        private Provider<BluetoothSettingsViewModel> bluetoothSettingsViewModelProvider;
        private Provider<Context> contextProvider;
        private Provider<BluetoothManager> bluetoothManagerProvider;
        private Provider<ApiClient> apiClientProvider;
        /**
         * Cached. It is built from the context, the Bluetooth manager and the API client, and it
         * is the source for the gateway, adapter state, bond state and permissions bindings.
         */
        private Provider<BleClient> bleClientProvider;
        private Provider<AdapterStateRepository> adapterStateRepositoryProvider;
        /**
         * Cached gateway that almost every repository, module binding and use case below receives.
         * Because there is one per component, they all work through the same gateway object.
         */
        private Provider<BluetoothGateway> bluetoothGatewayProvider;
        private Provider<ConnectionStatusRepository> connectionStatusRepositoryProvider;
        private Provider<BondStateRepository> bondStateRepositoryProvider;
        private Provider<ConnectionRepository> connectionRepositoryProvider;
        private Provider<ConfigRepository> configRepositoryProvider;
        /**
         * Cached session manager, built from the gateway plus the connection and config
         * repositories. Most repositories and many view models take it, so they all see one shared
         * session object.
         */
        private Provider<BluetoothSessionManager> sessionManagerProvider;
        private Provider<BluetoothStatusViewModel> bluetoothStatusViewModelProvider;
        private Provider<BluetoothDataSource> bluetoothDataSourceProvider;
        private Provider<DeviceInfoRepository> deviceInfoRepositoryProvider;
        private Provider<DeviceInfoViewModel> deviceInfoViewModelProvider;
        private Provider<BluetoothInfoViewModel> bluetoothInfoViewModelProvider;
        private Provider<PermissionsViewModel> permissionsViewModelProvider;
        /**
         * The concrete factory is kept in its own field because the _Impl wrapper in the next
         * field is built from it. Every other ..._Factory field paired with a Provider of a nested
         * Factory type follows the same pattern.
         */
        private DeviceStatusViewModel_Factory deviceStatusViewModelFactory;
        private Provider<DeviceStatusViewModel.Factory> deviceStatusViewModelFactoryProvider;
        private Provider<SupportManager> supportManagerProvider;
        private Provider<OnboardingManager> onboardingManagerProvider;
        private Provider<KeylessRepository> keylessRepositoryProvider;
        private Provider<QuarizoThresholdGateway> quarizoThresholdGatewayProvider;
        private Provider<ServiceRepository> serviceRepositoryProvider;
        private KeylessSettingsViewModel_Factory keylessSettingsViewModelFactory;
        private Provider<KeylessSettingsViewModel.Factory> keylessSettingsViewModelFactoryProvider;
        private Provider<TrackingRepository> trackingRepositoryProvider;
        private Provider<EventRepository> eventRepositoryProvider;
        private Provider<RouterRepository> routerRepositoryProvider;
        private Provider<FirmwareRepository> firmwareRepositoryProvider;
        private Provider<SettingsRepository> settingsRepositoryProvider;
        private Provider<PaymentRepository> paymentRepositoryProvider;
        private Provider<DeviceListRepository> deviceListRepositoryProvider;
        private DiagnosticsViewModel_Factory diagnosticsViewModelFactory;
        private Provider<DiagnosticsViewModel.Factory> diagnosticsViewModelFactoryProvider;
        private Provider<AlarmRepository> alarmRepositoryProvider;
        private Provider<DeviceNameRepository> deviceNameRepositoryProvider;
        private Provider<FirmwareVersionRepository> firmwareVersionRepositoryProvider;
        private Provider<AutoLockRepository> autoLockRepositoryProvider;
        private Provider<LightRepository> lightRepositoryProvider;
        private Provider<SoundRepository> soundRepositoryProvider;
        private Provider<FactoryResetRepository> factoryResetRepositoryProvider;
        private Provider<ProximityRepository> proximityRepositoryProvider;
        private Provider<SensitivityRepository> sensitivityRepositoryProvider;
        private Provider<UnitsRepository> unitsRepositoryProvider;
        private Provider<LanguageRepository> languageRepositoryProvider;
        private Provider<TimeZoneRepository> timeZoneRepositoryProvider;
        private Provider<ComfortRepository> comfortRepositoryProvider;
        private Provider<BatteryRepository> batteryRepositoryProvider;
        private Provider<FeatureToggleManager> featureToggleManagerProvider;
        private VehicleSettingsViewModel_Factory vehicleSettingsViewModelFactory;
        private Provider<VehicleSettingsViewModel.Factory> vehicleSettingsViewModelFactoryProvider;
        private Provider<DeviceParamGateway> deviceParamGatewayProvider;
        private BleScannerViewModel_Factory bleScannerViewModelFactory;
        private Provider<BleScannerViewModel.Factory> bleScannerViewModelFactoryProvider;
        private Provider<TagRepository> tagRepositoryProvider;
        private Provider<KeyRepository> keyRepositoryProvider;
        private Provider<PinRepository> pinRepositoryProvider;
        private Provider<PhoneKeyRepository> phoneKeyRepositoryProvider;
        private DeviceSettingsViewModel_Factory deviceSettingsViewModelFactory;
        private Provider<DeviceSettingsViewModel.Factory> deviceSettingsViewModelFactoryProvider;
        private Provider<OdometerRepository> odometerRepositoryProvider;
        private Provider<BatteryStatusRepository> batteryStatusRepositoryProvider;
        private Provider<LocationRepository> locationRepositoryProvider;
        private Provider<TripRepository> tripRepositoryProvider;
        private Provider<ServiceIntervalRepository> serviceIntervalRepositoryProvider;
        private Provider<ErrorCodeRepository> errorCodeRepositoryProvider;
        private Provider<RangeRepository> rangeRepositoryProvider;
        private Provider<AuthRepository> authRepositoryProvider;
        private Provider<ProfileRepository> profileRepositoryProvider;
        private Provider<DataRepository> dataRepositoryProvider;
        private DeviceOverviewViewModel_Factory deviceOverviewViewModelFactory;
        private Provider<DeviceOverviewViewModel.Factory> deviceOverviewViewModelFactoryProvider;
        private Provider<DeviceParamController> deviceParamControllerProvider;
        private Provider<AccelerometerSettingsUseCase> accelerometerSettingsUseCaseProvider;
        private AccelerometerSettingsViewModel_Factory accelerometerSettingsViewModelFactory;
        private Provider<AccelerometerSettingsViewModel.Factory> accelerometerSettingsViewModelFactoryProvider;
        private Provider<FirmwareUseCase> firmwareUseCaseProvider;
        private FirmwareViewModel_Factory firmwareViewModelFactory;
        private Provider<FirmwareViewModel.Factory> firmwareViewModelFactoryProvider;
        private Provider<StartRepository> startRepositoryProvider;
        private Provider<DeviceRepositoryImpl> deviceRepositoryImplProvider;
        private ComfortSettingsViewModel_Factory comfortSettingsViewModelFactory;
        private Provider<ComfortSettingsViewModel.Factory> comfortSettingsViewModelFactoryProvider;
        private DfuViewModel_Factory dfuViewModelFactory;
        private Provider<DfuViewModel.Factory> dfuViewModelFactoryProvider;
        private Provider<AutostartRepository> autostartRepositoryProvider;
        private AutostartSettingsViewModel_Factory autostartSettingsViewModelFactory;
        private Provider<AutostartSettingsViewModel.Factory> autostartSettingsViewModelFactoryProvider;
        /**
         * Despite its name, this field holds the BelveNiaUseCase provider, which initializeCore
         * builds from the tag repository alone.
         */
        private Provider<BelveNiaUseCase> authThresholdGatewayProvider;
        private BelveNiaViewModel_Factory belveNiaViewModelFactory;
        /**
         * Typed for IglaXRootSettingsViewModel.Factory but filled from
         * BelveNiaViewModel_Factory_Impl. BelveNiaFragment receives its value.
         */
        private Provider<IglaXRootSettingsViewModel.Factory> belveNiaViewModelFactoryProvider;
        private Provider<VehicleConfigRepository> vehicleConfigRepositoryProvider;
        private VehicleConfigViewModel_Factory vehicleConfigViewModelFactory;
        private Provider<VehicleConfigViewModel.Factory> vehicleConfigViewModelFactoryProvider;
        private Provider<AdditionalOptionsRepository> additionalOptionsRepositoryProvider;
        private AdditionalOptionsViewModel_Factory additionalOptionsViewModelFactory;
        private Provider<AdditionalOptionsViewModel.Factory> additionalOptionsViewModelFactoryProvider;
        private Provider<SettingsReset> settingsResetProvider;
        private Provider<ConnectUseCase> connectUseCaseProvider;
        private Provider<ResetDeviceUseCase> resetDeviceUseCaseProvider;
        private ResetViewModel_Factory resetViewModelFactory;
        private Provider<ResetViewModel.Factory> resetViewModelFactoryProvider;

        /**
         * The only constructor is reached through ComponentBuilder.build(), which has already
         * checked that the dependencies are present.
         */
        private AppComponentImpl(
                NavigatorModule navigatorModuleParam,
                BluetoothDataModule bluetoothDataModuleParam,
                KeylessModule keylessModuleParam,
                DiagnosticsModule diagnosticsModuleParam,
                BluetoothModule bluetoothModuleParam,
                ScannerModule scannerModuleParam,
                BluetoothDependencies dependenciesParam) {

            // initializeCore must run first. initializeExtras reads bluetoothGatewayProvider,
            // sessionManagerProvider, routerBinderProvider, featureToggleManagerProvider,
            // factoryResetRepositoryProvider and connectionStatusRepositoryProvider, all of which
            // initializeCore assigns. In reverse order those fields would still be null when
            // handed to the reset and additional-options factories.
            initializeCore(navigatorModuleParam, bluetoothDataModuleParam, keylessModuleParam, diagnosticsModuleParam, bluetoothModuleParam, scannerModuleParam, dependenciesParam);
            initializeExtras(navigatorModuleParam, bluetoothDataModuleParam, keylessModuleParam, diagnosticsModuleParam, bluetoothModuleParam, scannerModuleParam, dependenciesParam);
        }

        /**
         * Assigns every provider field except the additional-options and reset chains. The
         * suppressed warnings cover the raw (Provider) casts, which let a provider be passed
         * without its type argument being checked against the factory parameter. Because of those
         * casts, a type mismatch would show up at run time and not at compile time.
         */
        @SuppressWarnings({"unchecked", "rawtypes"})
        private void initializeCore(
                NavigatorModule navigatorModuleParam,
                BluetoothDataModule bluetoothDataModuleParam,
                KeylessModule keylessModuleParam,
                DiagnosticsModule diagnosticsModuleParam,
                BluetoothModule bluetoothModuleParam,
                ScannerModule scannerModuleParam,
                BluetoothDependencies dependenciesParam) {

            // DoubleCheck computes the wrapped value on the first get() and returns that same
            // object afterward, for this component only.
            this.navigationViewModelProvider = DoubleCheck.provider(NavigatorModule_ProvideNavigationViewModelFactory.create(navigatorModuleParam));
            this.navigatorProvider = DoubleCheck.provider(NavigatorModule_ProvideNavigatorFactory.create(navigatorModuleParam, navigationViewModelProvider));
            this.routerBinderProvider = DoubleCheck.provider(NavigatorModule_ProvideRouterBinderFactory.create(navigatorModuleParam, navigationViewModelProvider));
            // Wraps the dependencies object instead of reading from it now. A null from
            // getSharedPreferences() therefore fails when the provider is first used, not during
            // build().
            this.sharedPreferencesProvider = new SharedPreferencesProvider(dependenciesParam);
            // Not wrapped in DoubleCheck, so this component adds no caching. What each get()
            // returns is left to the view model factory.
            this.bluetoothSettingsViewModelProvider = BluetoothSettingsViewModel_Factory.create(routerBinderProvider, sharedPreferencesProvider);
            this.contextProvider = new ContextProvider(dependenciesParam);
            // The Bluetooth manager and the API client are each obtained from the context
            // provider, and both feed the cached BLE client on the line below.
            this.bluetoothManagerProvider = BluetoothModule_ProvideBluetoothManagerFactory.create(bluetoothModuleParam, contextProvider);
            this.apiClientProvider = BluetoothModule_ProvideApiClientFactory.create(bluetoothModuleParam, contextProvider);
            // Cached, so adapter state, bond state, the gateway and permissions all work with one
            // client.
            this.bleClientProvider = DoubleCheck.provider(BluetoothModule_ProvideBleClientFactory.create(bluetoothModuleParam, contextProvider, bluetoothManagerProvider, apiClientProvider));
            this.adapterStateRepositoryProvider = AdapterStateRepository_Factory.create(bleClientProvider);
            // Built only from the cached BLE client and cached itself. From here on, repositories
            // are given this gateway provider rather than the client.
            this.bluetoothGatewayProvider = DoubleCheck.provider(BluetoothModule_ProvideBluetoothGatewayFactory.create(bluetoothModuleParam, bleClientProvider));
            // Connection status comes through the gateway, while adapter state and bond state read
            // the BLE client directly.
            this.connectionStatusRepositoryProvider = ConnectionStatusRepository_Factory.create(bluetoothGatewayProvider);
            this.bondStateRepositoryProvider = BondStateRepository_Factory.create(bleClientProvider);
            this.connectionRepositoryProvider = BluetoothModule_ProvideConnectionRepositoryFactory.create(bluetoothModuleParam, bluetoothGatewayProvider);
            this.configRepositoryProvider = BluetoothModule_ProvideConfigRepositoryFactory.create(bluetoothModuleParam, bluetoothGatewayProvider);
            // Cached. Its inputs are the gateway and the two repository providers assigned just
            // above, which is why those lines must come first.
            this.sessionManagerProvider = DoubleCheck.provider(BluetoothModule_ProvideSessionManagerFactory.create(bluetoothModuleParam, bluetoothGatewayProvider, connectionRepositoryProvider, configRepositoryProvider));
            // The raw casts strip the type arguments of the three state repository providers. The
            // same five inputs are reused, in the same order, for the device status factory below.
            this.bluetoothStatusViewModelProvider = BluetoothStatusViewModel_Factory.create(routerBinderProvider, (Provider) adapterStateRepositoryProvider,
                    (Provider) connectionStatusRepositoryProvider, (Provider) bondStateRepositoryProvider, sessionManagerProvider);
            // The data source and the device info repository both come from the gateway, but
            // through two different modules.
            this.bluetoothDataSourceProvider = BluetoothDataModule_ProvideBluetoothDataSourceFactory.create(bluetoothDataModuleParam, bluetoothGatewayProvider);
            this.deviceInfoRepositoryProvider = DiagnosticsModule_ProvideDeviceInfoRepositoryFactory.create(diagnosticsModuleParam, bluetoothGatewayProvider);
            // Combines the router binder, the data source and the device info repository. Screens
            // reach this view model through the class-keyed map, not through a per-screen factory.
            this.deviceInfoViewModelProvider = DeviceInfoViewModel_Factory.create(routerBinderProvider, bluetoothDataSourceProvider, deviceInfoRepositoryProvider);
            this.bluetoothInfoViewModelProvider = BluetoothInfoViewModel_Factory.create(routerBinderProvider);
            // Depends only on the cached BLE client.
            this.permissionsViewModelProvider = PermissionsViewModel_Factory.create(bleClientProvider);
            this.deviceStatusViewModelFactory = DeviceStatusViewModel_Factory.create(routerBinderProvider, (Provider) adapterStateRepositoryProvider,
                    (Provider) connectionStatusRepositoryProvider, (Provider) bondStateRepositoryProvider, sessionManagerProvider);
            // _Impl wraps the concrete factory as a Provider of DeviceStatusViewModel.Factory,
            // which is the value DeviceStatusFragment receives.
            this.deviceStatusViewModelFactoryProvider = DeviceStatusViewModel_Factory_Impl.create(deviceStatusViewModelFactory);
            // The support and onboarding managers come straight from BluetoothDependencies on each
            // get(). They feed the keyless settings, device settings, device overview and dfu
            // factories.
            this.supportManagerProvider = new SupportManagerProvider(dependenciesParam);
            this.onboardingManagerProvider = new OnboardingManagerProvider(dependenciesParam);
            // The keyless repository is cached, so the quarizo threshold gateway and any screen
            // that reaches it through that gateway share one instance and one state.
            this.keylessRepositoryProvider = DoubleCheck.provider(BluetoothModule_ProvideKeylessRepositoryFactory.create(bluetoothModuleParam, bluetoothGatewayProvider, sessionManagerProvider));
            // Takes the gateway and the keyless repository. The keyless settings, device settings
            // and dfu factories all receive this same provider.
            this.quarizoThresholdGatewayProvider = KeylessModule_ProvideQuarizoThresholdGatewayFactory.create(keylessModuleParam, bluetoothGatewayProvider, keylessRepositoryProvider);
            this.serviceRepositoryProvider = BluetoothModule_ProvideServiceRepositoryFactory.create(bluetoothModuleParam, bluetoothGatewayProvider);
            // Seven inputs: session, support, onboarding, router binder, device info repository,
            // threshold gateway and service repository. Of these, only the session manager and the
            // router binder are cached.
            this.keylessSettingsViewModelFactory = KeylessSettingsViewModel_Factory.create(sessionManagerProvider, supportManagerProvider, onboardingManagerProvider,
                    routerBinderProvider, deviceInfoRepositoryProvider, quarizoThresholdGatewayProvider, serviceRepositoryProvider);
            this.keylessSettingsViewModelFactoryProvider = KeylessSettingsViewModel_Factory_Impl.create(keylessSettingsViewModelFactory);
            // Tracking, event, router, payment and device list repositories come from
            // DiagnosticsModule over the gateway. The firmware and settings repositories use their
            // own factories with the gateway plus the session manager.
            this.trackingRepositoryProvider = DiagnosticsModule_ProvideTrackingRepositoryFactory.create(diagnosticsModuleParam, bluetoothGatewayProvider);
            this.eventRepositoryProvider = DiagnosticsModule_ProvideEventRepositoryFactory.create(diagnosticsModuleParam, bluetoothGatewayProvider);
            this.routerRepositoryProvider = DiagnosticsModule_ProvideRouterRepositoryFactory.create(diagnosticsModuleParam, bluetoothGatewayProvider);
            this.firmwareRepositoryProvider = FirmwareRepository_Factory.create(bluetoothGatewayProvider, sessionManagerProvider);
            this.settingsRepositoryProvider = SettingsRepository_Factory.create(bluetoothGatewayProvider, sessionManagerProvider);
            this.paymentRepositoryProvider = DiagnosticsModule_ProvidePaymentRepositoryFactory.create(diagnosticsModuleParam, bluetoothGatewayProvider);
            this.deviceListRepositoryProvider = DiagnosticsModule_ProvideDeviceListRepositoryFactory.create(diagnosticsModuleParam, bluetoothGatewayProvider);
            // Ten inputs. The firmware and settings repository providers are cast raw, and the
            // event repository provider passed here is the same one the device overview factory
            // receives later.
            this.diagnosticsViewModelFactory = DiagnosticsViewModel_Factory.create(routerBinderProvider, trackingRepositoryProvider, eventRepositoryProvider,
                    routerRepositoryProvider, (Provider) firmwareRepositoryProvider, (Provider) settingsRepositoryProvider, paymentRepositoryProvider,
                    deviceListRepositoryProvider, sessionManagerProvider, deviceInfoRepositoryProvider);
            this.diagnosticsViewModelFactoryProvider = DiagnosticsViewModel_Factory_Impl.create(diagnosticsViewModelFactory);
            // Of the vehicle repositories, alarm, firmware version, auto lock, factory reset,
            // proximity, sensitivity and comfort take the session manager as well as the gateway.
            // Device name, light, sound, units, language, time zone and battery take only the
            // gateway.
            this.alarmRepositoryProvider = AlarmRepository_Factory.create(bluetoothGatewayProvider, sessionManagerProvider);
            this.deviceNameRepositoryProvider = DeviceNameRepository_Factory.create(bluetoothGatewayProvider);
            this.firmwareVersionRepositoryProvider = FirmwareVersionRepository_Factory.create(bluetoothGatewayProvider, sessionManagerProvider);
            this.autoLockRepositoryProvider = AutoLockRepository_Factory.create(bluetoothGatewayProvider, sessionManagerProvider);
            this.lightRepositoryProvider = LightRepository_Factory.create(bluetoothGatewayProvider);
            this.soundRepositoryProvider = SoundRepository_Factory.create(bluetoothGatewayProvider);
            this.factoryResetRepositoryProvider = FactoryResetRepository_Factory.create(bluetoothGatewayProvider, sessionManagerProvider);
            this.proximityRepositoryProvider = ProximityRepository_Factory.create(bluetoothGatewayProvider, sessionManagerProvider);
            this.sensitivityRepositoryProvider = SensitivityRepository_Factory.create(bluetoothGatewayProvider, sessionManagerProvider);
            this.unitsRepositoryProvider = UnitsRepository_Factory.create(bluetoothGatewayProvider);
            this.languageRepositoryProvider = LanguageRepository_Factory.create(bluetoothGatewayProvider);
            this.timeZoneRepositoryProvider = TimeZoneRepository_Factory.create(bluetoothGatewayProvider);
            this.comfortRepositoryProvider = ComfortRepository_Factory.create(bluetoothGatewayProvider, sessionManagerProvider);
            this.batteryRepositoryProvider = BatteryRepository_Factory.create(bluetoothGatewayProvider);
            // Read from BluetoothDependencies on each get(). It feeds the vehicle settings,
            // comfort, autostart and additional options factories.
            this.featureToggleManagerProvider = new FeatureToggleManagerProvider(dependenciesParam);
            // Eighteen inputs: the router binder, fourteen vehicle repositories cast raw, then the
            // device info repository, feature toggles and session manager. A change to this
            // factory's parameters must keep that order, because the raw casts stop the compiler
            // from catching a swapped argument.
            this.vehicleSettingsViewModelFactory = VehicleSettingsViewModel_Factory.create(routerBinderProvider, (Provider) alarmRepositoryProvider,
                    (Provider) deviceNameRepositoryProvider, (Provider) firmwareVersionRepositoryProvider, (Provider) autoLockRepositoryProvider,
                    (Provider) lightRepositoryProvider, (Provider) soundRepositoryProvider, (Provider) factoryResetRepositoryProvider,
                    (Provider) proximityRepositoryProvider, (Provider) sensitivityRepositoryProvider, (Provider) unitsRepositoryProvider,
                    (Provider) languageRepositoryProvider, (Provider) timeZoneRepositoryProvider, (Provider) comfortRepositoryProvider,
                    (Provider) batteryRepositoryProvider, deviceInfoRepositoryProvider, featureToggleManagerProvider, sessionManagerProvider);
            this.vehicleSettingsViewModelFactoryProvider = VehicleSettingsViewModel_Factory_Impl.create(vehicleSettingsViewModelFactory);
            // Scanner parameters come from ScannerModule over the gateway and session manager. The
            // scanner view model also takes the session manager directly.
            this.deviceParamGatewayProvider = ScannerModule_ProvideDeviceParamGatewayFactory.create(scannerModuleParam, bluetoothGatewayProvider, sessionManagerProvider);
            this.bleScannerViewModelFactory = BleScannerViewModel_Factory.create(routerBinderProvider, deviceParamGatewayProvider, sessionManagerProvider);
            this.bleScannerViewModelFactoryProvider = BleScannerViewModel_Factory_Impl.create(bleScannerViewModelFactory);
            // The tag, key, pin and phone key repositories feed the device settings factory. Only
            // the tag repository takes the session manager, and it also feeds the BelveNia use
            // case further down.
            this.tagRepositoryProvider = TagRepository_Factory.create(bluetoothGatewayProvider, sessionManagerProvider);
            this.keyRepositoryProvider = KeyRepository_Factory.create(bluetoothGatewayProvider);
            this.pinRepositoryProvider = PinRepository_Factory.create(bluetoothGatewayProvider);
            this.phoneKeyRepositoryProvider = PhoneKeyRepository_Factory.create(bluetoothGatewayProvider);
            // Thirteen inputs, including the sensitivity and device name repository providers that
            // the vehicle settings factory also receives.
            this.deviceSettingsViewModelFactory = DeviceSettingsViewModel_Factory.create(sessionManagerProvider, supportManagerProvider, onboardingManagerProvider,
                    deviceInfoRepositoryProvider, routerBinderProvider, (Provider) sensitivityRepositoryProvider, (Provider) tagRepositoryProvider,
                    (Provider) keyRepositoryProvider, (Provider) pinRepositoryProvider, (Provider) deviceNameRepositoryProvider,
                    (Provider) phoneKeyRepositoryProvider, quarizoThresholdGatewayProvider, serviceRepositoryProvider);
            this.deviceSettingsViewModelFactoryProvider = DeviceSettingsViewModel_Factory_Impl.create(deviceSettingsViewModelFactory);
            // Odometer through range take only the gateway, while auth, profile and data take the
            // gateway and the session manager.
            this.odometerRepositoryProvider = OdometerRepository_Factory.create(bluetoothGatewayProvider);
            this.batteryStatusRepositoryProvider = BatteryStatusRepository_Factory.create(bluetoothGatewayProvider);
            this.locationRepositoryProvider = LocationRepository_Factory.create(bluetoothGatewayProvider);
            this.tripRepositoryProvider = TripRepository_Factory.create(bluetoothGatewayProvider);
            this.serviceIntervalRepositoryProvider = ServiceIntervalRepository_Factory.create(bluetoothGatewayProvider);
            this.errorCodeRepositoryProvider = ErrorCodeRepository_Factory.create(bluetoothGatewayProvider);
            this.rangeRepositoryProvider = RangeRepository_Factory.create(bluetoothGatewayProvider);
            this.authRepositoryProvider = AuthRepository_Factory.create(bluetoothGatewayProvider, sessionManagerProvider);
            this.profileRepositoryProvider = ProfileRepository_Factory.create(bluetoothGatewayProvider, sessionManagerProvider);
            this.dataRepositoryProvider = DataRepository_Factory.create(bluetoothGatewayProvider, sessionManagerProvider);
            // Seventeen inputs. The event repository provider is the diagnostics one and goes in
            // uncast, while the overview, auth, profile and data repositories are cast raw.
            this.deviceOverviewViewModelFactory = DeviceOverviewViewModel_Factory.create(sessionManagerProvider, supportManagerProvider, onboardingManagerProvider,
                    deviceInfoRepositoryProvider, routerBinderProvider, (Provider) deviceNameRepositoryProvider, eventRepositoryProvider,
                    (Provider) odometerRepositoryProvider, (Provider) batteryStatusRepositoryProvider, (Provider) locationRepositoryProvider,
                    (Provider) tripRepositoryProvider, (Provider) serviceIntervalRepositoryProvider, (Provider) errorCodeRepositoryProvider,
                    (Provider) rangeRepositoryProvider, (Provider) authRepositoryProvider, (Provider) profileRepositoryProvider,
                    (Provider) dataRepositoryProvider);
            this.deviceOverviewViewModelFactoryProvider = DeviceOverviewViewModel_Factory_Impl.create(deviceOverviewViewModelFactory);
            // The parameter controller and the sensitivity repository are the two inputs of the
            // accelerometer use case. That use case is in turn the only data input of the
            // accelerometer view model, besides the router binder.
            this.deviceParamControllerProvider = DeviceParamController_Factory.create(bluetoothGatewayProvider, sessionManagerProvider);
            this.accelerometerSettingsUseCaseProvider = AccelerometerSettingsUseCase_Factory.create(deviceParamControllerProvider, (Provider) sensitivityRepositoryProvider);
            this.accelerometerSettingsViewModelFactory = AccelerometerSettingsViewModel_Factory.create(routerBinderProvider, (Provider) accelerometerSettingsUseCaseProvider);
            this.accelerometerSettingsViewModelFactoryProvider = AccelerometerSettingsViewModel_Factory_Impl.create(accelerometerSettingsViewModelFactory);
            // Reuses the firmware and settings repository providers from diagnostics and the
            // firmware version provider from the vehicle set.
            this.firmwareUseCaseProvider = FirmwareUseCase_Factory.create((Provider) firmwareRepositoryProvider, (Provider) settingsRepositoryProvider,
                    (Provider) firmwareVersionRepositoryProvider);
            this.firmwareViewModelFactory = FirmwareViewModel_Factory.create(routerBinderProvider, (Provider) firmwareUseCaseProvider);
            this.firmwareViewModelFactoryProvider = FirmwareViewModel_Factory_Impl.create(firmwareViewModelFactory);
            // The start repository is used only by the device repository below. That repository
            // also pulls in the comfort, proximity, auto lock and alarm repositories, plus the
            // gateway and the session manager.
            this.startRepositoryProvider = StartRepository_Factory.create(bluetoothGatewayProvider, sessionManagerProvider);
            this.deviceRepositoryImplProvider = DeviceRepositoryImpl_Factory.create((Provider) comfortRepositoryProvider, (Provider) proximityRepositoryProvider,
                    (Provider) autoLockRepositoryProvider, (Provider) alarmRepositoryProvider, (Provider) startRepositoryProvider,
                    bluetoothGatewayProvider, sessionManagerProvider);
            // Comfort settings read through DeviceRepositoryImpl rather than through
            // ComfortRepository directly, with feature toggles as a third input.
            this.comfortSettingsViewModelFactory = ComfortSettingsViewModel_Factory.create(routerBinderProvider, (Provider) deviceRepositoryImplProvider, featureToggleManagerProvider);
            this.comfortSettingsViewModelFactoryProvider = ComfortSettingsViewModel_Factory_Impl.create(comfortSettingsViewModelFactory);
            // The dfu factory takes no repository of its own. Besides session, support,
            // onboarding, device info and the router binder, it uses only the threshold gateway.
            this.dfuViewModelFactory = DfuViewModel_Factory.create(sessionManagerProvider, supportManagerProvider, onboardingManagerProvider,
                    deviceInfoRepositoryProvider, routerBinderProvider, quarizoThresholdGatewayProvider);
            this.dfuViewModelFactoryProvider = DfuViewModel_Factory_Impl.create(dfuViewModelFactory);
            // The autostart repository takes the gateway and session manager and is used only by
            // the autostart factory, alongside feature toggles.
            this.autostartRepositoryProvider = AutostartRepository_Factory.create(bluetoothGatewayProvider, sessionManagerProvider);
            this.autostartSettingsViewModelFactory = AutostartSettingsViewModel_Factory.create(routerBinderProvider, (Provider) autostartRepositoryProvider, featureToggleManagerProvider);
            this.autostartSettingsViewModelFactoryProvider = AutostartSettingsViewModel_Factory_Impl.create(autostartSettingsViewModelFactory);
            // Built from the tag repository alone, so the BelveNia screen reads its data through
            // the same tag repository binding as device settings.
            this.authThresholdGatewayProvider = BelveNiaUseCase_Factory.create((Provider) tagRepositoryProvider);
            this.belveNiaViewModelFactory = BelveNiaViewModel_Factory.create(routerBinderProvider, (Provider) authThresholdGatewayProvider);
            this.belveNiaViewModelFactoryProvider = BelveNiaViewModel_Factory_Impl.create(belveNiaViewModelFactory);
            // The vehicle config repository is the only data input of its view model, besides the
            // router binder.
            this.vehicleConfigRepositoryProvider = VehicleConfigRepository_Factory.create(bluetoothGatewayProvider, sessionManagerProvider);
            this.vehicleConfigViewModelFactory = VehicleConfigViewModel_Factory.create(routerBinderProvider, (Provider) vehicleConfigRepositoryProvider);
            this.vehicleConfigViewModelFactoryProvider = VehicleConfigViewModel_Factory_Impl.create(vehicleConfigViewModelFactory);
        }

        /**
         * Assigns the additional-options and reset chains. Of its module parameters, only the
         * keyless and Bluetooth modules are used here, and it relies on fields that initializeCore
         * has already set.
         */
        @SuppressWarnings({"unchecked", "rawtypes"})
        private void initializeExtras(
                NavigatorModule navigatorModuleParam,
                BluetoothDataModule bluetoothDataModuleParam,
                KeylessModule keylessModuleParam,
                DiagnosticsModule diagnosticsModuleParam,
                BluetoothModule bluetoothModuleParam,
                ScannerModule scannerModuleParam,
                BluetoothDependencies dependenciesParam) {

            // The additional options repository takes the gateway and session manager, and its
            // view model also receives feature toggles.
            this.additionalOptionsRepositoryProvider = AdditionalOptionsRepository_Factory.create(bluetoothGatewayProvider, sessionManagerProvider);
            this.additionalOptionsViewModelFactory = AdditionalOptionsViewModel_Factory.create(routerBinderProvider, (Provider) additionalOptionsRepositoryProvider, featureToggleManagerProvider);
            this.additionalOptionsViewModelFactoryProvider = AdditionalOptionsViewModel_Factory_Impl.create(additionalOptionsViewModelFactory);
            // The settings reset and the connect use case come from the keyless and Bluetooth
            // modules, and in this component they are used only by the reset device use case.
            this.settingsResetProvider = KeylessModule_ProvideSettingsResetFactory.create(keylessModuleParam, bluetoothGatewayProvider);
            this.connectUseCaseProvider = BluetoothModule_ProvideConnectUseCaseFactory.create(bluetoothModuleParam, bluetoothGatewayProvider, sessionManagerProvider);
            // Five inputs: the gateway, the session manager, settings reset, the factory reset
            // repository from the vehicle set (cast raw) and the connect use case.
            this.resetDeviceUseCaseProvider = ResetDeviceUseCase_Factory.create(bluetoothGatewayProvider, sessionManagerProvider, settingsResetProvider,
                    (Provider) factoryResetRepositoryProvider, connectUseCaseProvider);
            // The reset view model also reads connection status through the repository that
            // initializeCore built over the gateway.
            this.resetViewModelFactory = ResetViewModel_Factory.create(sessionManagerProvider, (Provider) resetDeviceUseCaseProvider,
                    (Provider) connectionStatusRepositoryProvider, routerBinderProvider);
            this.resetViewModelFactoryProvider = ResetViewModel_Factory_Impl.create(resetViewModelFactory);
        }

        /**
         * Sets two members. The navigator comes from a cached provider, so every activity injected
         * by this component gets the same navigator object, while the view model map is built anew
         * for each call.
         */
        private BluetoothActivity injectBluetoothActivity(BluetoothActivity activity) {
            BluetoothActivity_MembersInjector.injectNavigator(activity, navigatorProvider.get());
            BluetoothActivity_MembersInjector.injectViewModelProviders(activity, viewModelProviders());
            return activity;
        }

        /**
         * get() on the wrapped provider hands the fragment a ResetViewModel.Factory, not a view
         * model; the helper returns the same fragment it was given.
         */
        private ResetFragment injectResetFragment(ResetFragment fragment) {
            ResetFragment_MembersInjector.injectViewModelFactory(fragment, resetViewModelFactoryProvider.get());
            return fragment;
        }

        /**
         * Receives a class-keyed map of the same shape as the activity's, though a new map object
         * is built for each injection.
         */
        private BluetoothInfoFragment injectBluetoothInfoFragment(BluetoothInfoFragment fragment) {
            BluetoothInfoFragment_MembersInjector.injectViewModelProviders(fragment, viewModelProviders());
            return fragment;
        }

        /**
         * FirmwareViewModel.Factory reaches the fragment through the _Impl provider that
         * initializeCore assigns.
         */
        private FirmwareFragment injectFirmwareFragment(FirmwareFragment fragment) {
            FirmwareFragment_MembersInjector.injectViewModelFactory(fragment, firmwareViewModelFactoryProvider.get());
            return fragment;
        }

        /**
         * The device info screen looks up its view model by class in the map, where
         * DeviceInfoViewModel is one of five keys.
         */
        private DeviceInfoFragment injectDeviceInfoFragment(DeviceInfoFragment fragment) {
            DeviceInfoFragment_MembersInjector.injectViewModelProviders(fragment, viewModelProviders());
            return fragment;
        }

        /**
         * The factory given here leads to a view model whose use case combines the parameter
         * controller and the sensitivity repository.
         */
        private AccelerometerSettingsFragment injectAccelerometerSettingsFragment(AccelerometerSettingsFragment fragment) {
            AccelerometerSettingsFragment_MembersInjector.injectViewModelFactory(fragment, accelerometerSettingsViewModelFactoryProvider.get());
            return fragment;
        }

        /**
         * The diagnostics fragment gets a factory whose inputs include the shared session manager
         * and device info repository.
         */
        private DiagnosticsFragment injectDiagnosticsFragment(DiagnosticsFragment fragment) {
            DiagnosticsFragment_MembersInjector.injectViewModelFactory(fragment, diagnosticsViewModelFactoryProvider.get());
            return fragment;
        }

        /**
         * The keyless settings fragment gets a factory whose threshold gateway sits over the
         * cached keyless repository.
         */
        private KeylessSettingsFragment injectKeylessSettingsFragment(KeylessSettingsFragment fragment) {
            KeylessSettingsFragment_MembersInjector.injectViewModelFactory(fragment, keylessSettingsViewModelFactoryProvider.get());
            return fragment;
        }

        /**
         * The dfu fragment shares the threshold gateway provider with the keyless and device
         * settings screens.
         */
        private DfuFragment injectDfuFragment(DfuFragment fragment) {
            DfuFragment_MembersInjector.injectViewModelFactory(fragment, dfuViewModelFactoryProvider.get());
            return fragment;
        }

        /**
         * The comfort fragment's factory reads through DeviceRepositoryImpl and feature toggles.
         */
        private ComfortFragment injectComfortFragment(ComfortFragment fragment) {
            ComfortFragment_MembersInjector.injectViewModelFactory(fragment, comfortSettingsViewModelFactoryProvider.get());
            return fragment;
        }

        /**
         * Its value is typed IglaXRootSettingsViewModel.Factory, as the field declaration above
         * shows.
         */
        private BelveNiaFragment injectBelveNiaFragment(BelveNiaFragment fragment) {
            BelveNiaFragment_MembersInjector.injectViewModelFactory(fragment, belveNiaViewModelFactoryProvider.get());
            return fragment;
        }

        /**
         * The device settings fragment gets the factory built from thirteen providers in
         * initializeCore.
         */
        private DeviceSettingsFragment injectDeviceSettingsFragment(DeviceSettingsFragment fragment) {
            DeviceSettingsFragment_MembersInjector.injectViewModelFactory(fragment, deviceSettingsViewModelFactoryProvider.get());
            return fragment;
        }

        /**
         * The bottom sheet uses the map like the activity does; the PermissionsViewModel entry
         * there depends only on the BLE client.
         */
        private PermissionsBottomSheet injectPermissionsBottomSheet(PermissionsBottomSheet bottomSheet) {
            PermissionsBottomSheet_MembersInjector.injectViewModelProviders(bottomSheet, viewModelProviders());
            return bottomSheet;
        }

        /**
         * The vehicle settings fragment gets the eighteen-input factory assembled in
         * initializeCore.
         */
        private VehicleSettingsFragment injectVehicleSettingsFragment(VehicleSettingsFragment fragment) {
            VehicleSettingsFragment_MembersInjector.injectViewModelFactory(fragment, vehicleSettingsViewModelFactoryProvider.get());
            return fragment;
        }

        /**
         * The vehicle config factory has one data input, the vehicle config repository, besides
         * the router binder.
         */
        private VehicleConfigFragment injectVehicleConfigFragment(VehicleConfigFragment fragment) {
            VehicleConfigFragment_MembersInjector.injectViewModelFactory(fragment, vehicleConfigViewModelFactoryProvider.get());
            return fragment;
        }

        /**
         * The autostart factory uses the autostart repository and feature toggles.
         */
        private AutostartSettingsFragment injectAutostartSettingsFragment(AutostartSettingsFragment fragment) {
            AutostartSettingsFragment_MembersInjector.injectViewModelFactory(fragment, autostartSettingsViewModelFactoryProvider.get());
            return fragment;
        }

        // View model providers keyed by their class, for screens that build view models through a shared factory.
        @SuppressWarnings({"unchecked", "rawtypes"})
        private Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelProviders() {
            // A new map is built on every call. The 5 passed to newMapBuilder matches the five put
            // calls below. Each value is cast to a raw Provider so that a provider of a specific
            // view model type fits the Provider<ViewModel> value type. A screen asking for a class
            // not among these five keys finds no entry.
            return MapBuilder.<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(5)
                    .put(BluetoothSettingsViewModel.class, (Provider) bluetoothSettingsViewModelProvider)
                    .put(BluetoothStatusViewModel.class, (Provider) bluetoothStatusViewModelProvider)
                    .put(DeviceInfoViewModel.class, (Provider) deviceInfoViewModelProvider)
                    .put(BluetoothInfoViewModel.class, (Provider) bluetoothInfoViewModelProvider)
                    .put(PermissionsViewModel.class, (Provider) permissionsViewModelProvider)
                    .build();
        }

        /**
         * The scanner fragment's factory takes the scanner parameter gateway built by
         * ScannerModule.
         */
        private BleScannerFragment injectBleScannerFragment(BleScannerFragment fragment) {
            BleScannerFragment_MembersInjector.injectViewModelFactory(fragment, bleScannerViewModelFactoryProvider.get());
            return fragment;
        }

        /**
         * The additional options fragment gets the factory assigned in initializeExtras, so
         * injection works only because the constructor has already run that method.
         */
        private BluetoothAdditionalOptionsFragment injectBluetoothAdditionalOptionsFragment(BluetoothAdditionalOptionsFragment fragment) {
            BluetoothAdditionalOptionsFragment_MembersInjector.injectViewModelFactory(fragment, additionalOptionsViewModelFactoryProvider.get());
            return fragment;
        }

        /**
         * The overview fragment's factory combines seventeen providers, including the diagnostics
         * event repository.
         */
        private DeviceOverviewFragment injectDeviceOverviewFragment(DeviceOverviewFragment fragment) {
            DeviceOverviewFragment_MembersInjector.injectViewModelFactory(fragment, deviceOverviewViewModelFactoryProvider.get());
            return fragment;
        }

        /**
         * The device status fragment gets a factory built from the same five inputs as
         * BluetoothStatusViewModel.
         */
        private DeviceStatusFragment injectDeviceStatusFragment(DeviceStatusFragment fragment) {
            DeviceStatusFragment_MembersInjector.injectViewModelFactory(fragment, deviceStatusViewModelFactoryProvider.get());
            return fragment;
        }

        /**
         * Each public inject method overrides the BluetoothComponent declaration, forwards to the
         * matching private helper and ignores the instance it returns.
         */
        @Override
        public void inject(KeylessSettingsFragment fragment) {
            injectKeylessSettingsFragment(fragment);
        }

        @Override
        public void inject(BluetoothActivity activity) {
            injectBluetoothActivity(activity);
        }

        @Override
        public void inject(ResetFragment fragment) {
            injectResetFragment(fragment);
        }

        @Override
        public void inject(DfuFragment fragment) {
            injectDfuFragment(fragment);
        }

        @Override
        public void inject(DeviceInfoFragment fragment) {
            injectDeviceInfoFragment(fragment);
        }

        @Override
        public void inject(BelveNiaFragment fragment) {
            injectBelveNiaFragment(fragment);
        }

        @Override
        public void inject(PermissionsBottomSheet bottomSheet) {
            injectPermissionsBottomSheet(bottomSheet);
        }

        @Override
        public void inject(ComfortFragment fragment) {
            injectComfortFragment(fragment);
        }

        @Override
        public void inject(BluetoothAdditionalOptionsFragment fragment) {
            injectBluetoothAdditionalOptionsFragment(fragment);
        }

        @Override
        public void inject(VehicleConfigFragment fragment) {
            injectVehicleConfigFragment(fragment);
        }

        @Override
        public void inject(DeviceStatusFragment fragment) {
            injectDeviceStatusFragment(fragment);
        }

        @Override
        public void inject(AccelerometerSettingsFragment fragment) {
            injectAccelerometerSettingsFragment(fragment);
        }

        @Override
        public void inject(FirmwareFragment fragment) {
            injectFirmwareFragment(fragment);
        }

        @Override
        public void inject(DiagnosticsFragment fragment) {
            injectDiagnosticsFragment(fragment);
        }

        @Override
        public void inject(BluetoothInfoFragment fragment) {
            injectBluetoothInfoFragment(fragment);
        }

        @Override
        public void inject(DeviceSettingsFragment fragment) {
            injectDeviceSettingsFragment(fragment);
        }

        @Override
        public void inject(BleScannerFragment fragment) {
            injectBleScannerFragment(fragment);
        }

        @Override
        public void inject(AutostartSettingsFragment fragment) {
            injectAutostartSettingsFragment(fragment);
        }

        @Override
        public void inject(VehicleSettingsFragment fragment) {
            injectVehicleSettingsFragment(fragment);
        }

        @Override
        public void inject(DeviceOverviewFragment fragment) {
            injectDeviceOverviewFragment(fragment);
        }

        /**
         * Adapts one getter on BluetoothDependencies to a Provider. The four classes below follow
         * the same pattern for the context, support manager, onboarding manager and feature
         * toggles.
         */
        private static final class SharedPreferencesProvider implements Provider<SharedPreferences> {
            private final BluetoothDependencies dependencies;

            SharedPreferencesProvider(BluetoothDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public SharedPreferences get() {
                // checkNotNullFromComponent throws NullPointerException when the dependency
                // returns null, so a null preference store fails at first use.
                return Preconditions.checkNotNullFromComponent(dependencies.getSharedPreferences());
            }
        }

        private static final class ContextProvider implements Provider<Context> {
            private final BluetoothDependencies dependencies;

            ContextProvider(BluetoothDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public Context get() {
                // There is no caching here, so each get() calls getContext() again and returns
                // whatever the dependencies object gives at that moment.
                return Preconditions.checkNotNullFromComponent(dependencies.getContext());
            }
        }

        private static final class SupportManagerProvider implements Provider<SupportManager> {
            private final BluetoothDependencies dependencies;

            SupportManagerProvider(BluetoothDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public SupportManager get() {
                // Called afresh on each get() by the keyless settings, device settings, device
                // overview and dfu factories' inputs; a null result throws NullPointerException.
                return Preconditions.checkNotNullFromComponent(dependencies.getSupportManager());
            }
        }

        private static final class OnboardingManagerProvider implements Provider<OnboardingManager> {
            private final BluetoothDependencies dependencies;

            OnboardingManagerProvider(BluetoothDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public OnboardingManager get() {
                // Same lookup as the support manager, but for getOnboardingManager(); a null
                // result throws NullPointerException at that moment.
                return Preconditions.checkNotNullFromComponent(dependencies.getOnboardingManager());
            }
        }

        private static final class FeatureToggleManagerProvider implements Provider<FeatureToggleManager> {
            private final BluetoothDependencies dependencies;

            FeatureToggleManagerProvider(BluetoothDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public FeatureToggleManager get() {
                // Feeds the vehicle settings, comfort, autostart and additional options factories;
                // a null from getFeatureToggleManager() throws NullPointerException here.
                return Preconditions.checkNotNullFromComponent(dependencies.getFeatureToggleManager());
            }
        }
    }
}
