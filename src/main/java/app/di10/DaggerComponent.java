/*
 * Builds a dependency-injection component from an AppDependencies the caller supplies and exposes
 * it both as plain getters and as many ComponentDependencies interfaces that feature screens read.
 * initialize wires the providers once. Thin nested providers forward to AppDependencies with a
 * null check. DoubleCheck wraps the MqttReader, NavigationViewModel, Navigator, balance service
 * and RouterBinder, so each is created on first request and then shared for the life of the
 * component. TabActivity and ContainerFragment receive members through inject, including a map
 * that keys eleven dependency interfaces to this same instance. Most getters read AppDependencies
 * on every call, while the user repository, event-filter database and MQTT gateway getters build a
 * new object each time.
 */
package app.di10;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;

import app.di.network.NetworkComponentProvider;
import app.di.network.SystemInfoSectionBuilder;
import app.di3.BalanceServiceFactory;
import app.di3.MqttReaderFactory;
import app.format.PhoneNumberMatcher;
import app.navigation2.Navigator;
import app.navigation2.NavigationViewModel;
import app.navigation2.RouterBinder;
import app.window.TabActivityInjector;

import com.alrorio.author.connect.core.Device;
import com.alrorio.author.connect.core.IMqttProcessor;
import com.alrorio.author.connect.core.IRestProcessor;
import com.alrorio.author.connect.core.MqttReader;
import com.alrorio.author.connect.core.dagger.component.ComponentDependencies;
import com.alrorio.author.connect.core.datalayer.database.EventFiltersRepository;
import com.alrorio.author.connect.core.datalayer.database.LocalEventFiltersDataBase;
import com.alrorio.author.connect.core.datalayer.mqtt.MqttGateway;
import com.alrorio.author.connect.core.datalayer.mqtt.MqttGatewayImpl;
import com.alrorio.author.connect.core.datalayer.rest.BaseUrlManager;
import com.alrorio.author.connect.core.datalayer.rest.RestGateway;
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager;
import com.alrorio.author.connect.core.manager.contacts.SystemContactsManager;
import com.alrorio.author.connect.core.manager.firmware.ModemInfoManager;
import com.alrorio.author.connect.core.manager.onboarding.OnboardingManager;
import com.alrorio.author.connect.core.manager.security.AppSecurityManager;
import com.alrorio.author.connect.core.manager.sim.SimManager;
import com.alrorio.author.connect.core.modem.storage.ModemSettingsStorage;
import com.alrorio.author.connect.core.repositories.user.IUserRepository;
import com.alrorio.author.connect.core.repositories.user.UserRepository;
import com.alrorio.author.connect.core.repositories.user.UserRepository_Factory;
import com.alrorio.author.connect.core.repository.ConfigRepository;
import com.alrorio.author.connect.core.rest.ApiService;
import com.alrorio.author.connect.core.services.analytics.Analytics;
import com.alrorio.author.connect.core.services.balance.BalanceService;
import com.alrorio.author.connect.views.TabActivity;
import com.alrorio.author.connect.views.frags.tab.ContainerFragment;
import com.alrorio.author.connect.views.frags.tab.ContainerFragment_MembersInjector;

import dependencies.AppDependencies;

import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;

import auth.Credentials;

import javax.inject.Provider;
import modem.ModemInfoViewModel;
import modem.ModemViewModelFactory;

import java.util.Collections;
import java.util.Map;

public final class DaggerComponent {
    /**
     * The only way to obtain a component, because ComponentImpl's constructor is private.
     */
    public static Component.Builder builder() {
        return new ComponentBuilderImpl();
    }

    private static final class ComponentBuilderImpl implements Component.Builder {
        @Override
        public Component build(AppDependencies dependencies) {
            // Rejects a null AppDependencies with NullPointerException at build time; a null
            // returned by one of its getters is only caught later, when that getter is used.
            Preconditions.checkNotNull(dependencies);
            return new ComponentImpl(dependencies);
        }
    }

    /**
     * One object serves as Component and as every dependency interface the feature components look
     * up. buildDependencyMap hands out this same instance under each key.
     */
    private static final class ComponentImpl implements Component, app.dependencies2.AppDependencies, onboarding.di.OnboardingDependencies {
        /**
         * Alias of this, used as the value of every entry in the dependency map.
         */
        private final ComponentImpl self = this;
        /**
         * The external source behind every pass-through getter and nested provider; none of them
         * caches what it returns.
         */
        private final AppDependencies dependencies;
        private Provider<Context> contextProvider;
        private Provider<RestGateway> restGatewayProvider;
        private Provider<BaseUrlManager> baseUrlManagerProvider;
        private Provider<Device> deviceProvider;
        private Provider<MqttReader> mqttReaderProvider;
        /**
         * Cached NavigationViewModel; the Navigator in dataSourceProviderAlt and the RouterBinder
         * in analyticsProvider are both built from this one instance.
         */
        private Provider<NavigationViewModel> dataSourceProvider;
        private Provider<Navigator> dataSourceProviderAlt;
        private Provider<ModemInfoManager> modemInfoManagerProvider;
        private Provider<ModemSettingsStorage> modemSettingsStorageProvider;
        private Provider<FeatureToggleManager> featureToggleManagerProvider;
        private Provider<BalanceService> balanceServiceProvider;
        /**
         * Cached RouterBinder built by ApiServiceFactory; TabActivity receives it through
         * setPreferences.
         */
        private Provider<RouterBinder> analyticsProvider;
        private Provider<SharedPreferences> sharedPreferencesProvider;
        private Provider<UserRepository> userRepositoryProvider;
        private Provider<SystemInfoSectionBuilder> settingsProvider;
        /**
         * Produces ModemInfoViewModel and is the only entry in the view-model map given to
         * TabActivity.
         */
        private Provider<ModemInfoViewModel> viewModelFactoryProvider;

        private ComponentImpl(AppDependencies dependencies) {
            this.dependencies = dependencies;
            initialize(dependencies);
        }

        private void initialize(AppDependencies dependencies) {
            this.contextProvider = new ContextProvider(dependencies);
            this.restGatewayProvider = new RestGatewayProvider(dependencies);
            this.baseUrlManagerProvider = new BaseUrlManagerProvider(dependencies);
            this.deviceProvider = new DeviceProvider(dependencies);
            // DoubleCheck defers building the reader until its first get() and then returns the
            // same instance, so TabActivity, the MQTT gateway and the balance service all share
            // one MqttReader.
            this.mqttReaderProvider = DoubleCheck.provider(MqttReaderFactory.create(this.contextProvider, this.restGatewayProvider, this.baseUrlManagerProvider, this.deviceProvider));
            // RepositoryFactory.create returns one shared stateless factory; DoubleCheck is what
            // makes the NavigationViewModel one per component.
            this.dataSourceProvider = DoubleCheck.provider(RepositoryFactory.create());
            this.dataSourceProviderAlt = DoubleCheck.provider(DataSourceFactory.create(this.dataSourceProvider));
            this.modemInfoManagerProvider = new ModemInfoManagerProvider(dependencies);
            this.modemSettingsStorageProvider = new ModemSettingsStorageProvider(dependencies);
            this.featureToggleManagerProvider = new FeatureToggleManagerProvider(dependencies);
            // The balance service receives the cached MqttReader provider, so it reads the same
            // MQTT connection that TabActivity is given.
            this.balanceServiceProvider = DoubleCheck.provider(BalanceServiceFactory.create(this.deviceProvider, this.mqttReaderProvider, this.restGatewayProvider, this.modemInfoManagerProvider, this.modemSettingsStorageProvider, this.featureToggleManagerProvider));
            this.analyticsProvider = DoubleCheck.provider(ApiServiceFactory.create(this.dataSourceProvider));
            this.sharedPreferencesProvider = new SharedPreferencesProvider(dependencies);
            // Not wrapped in DoubleCheck, so this component does not cache the user repository.
            // userRepository() below builds its instance directly rather than through this
            // provider.
            this.userRepositoryProvider = UserRepository_Factory.create(this.sharedPreferencesProvider, this.contextProvider);
            this.settingsProvider = NetworkComponentProvider.create(this.contextProvider, this.baseUrlManagerProvider);
            // Also uncached here; each get() of the view-model provider goes through
            // ModemViewModelFactory with the cached Navigator and the other three providers.
            this.viewModelFactoryProvider = ModemViewModelFactory.create(this.dataSourceProviderAlt, this.modemInfoManagerProvider, this.userRepositoryProvider, this.settingsProvider);
        }

        @Override
        public OnboardingManager onboardingManager() {
            // checkNotNullFromComponent throws if AppDependencies returns null, so a missing
            // dependency fails at the point of use, not at build time.
            return Preconditions.checkNotNullFromComponent(dependencies.getOnboardingManager());
        }

        @Override
        public Device device() {
            return Preconditions.checkNotNullFromComponent(dependencies.getDevice2());
        }

        @Override
        public SystemContactsManager systemContactsManager() {
            return Preconditions.checkNotNullFromComponent(dependencies.getSystemContactsManager());
        }

        @Override
        public SharedPreferences sharedPreferences() {
            return Preconditions.checkNotNullFromComponent(dependencies.getSharedPreferences2());
        }

        @Override
        public OnboardingManager onboardingManagerAlt() {
            // Reads the same getOnboardingManager as onboardingManager(), so both getters yield
            // whatever that source returns.
            return Preconditions.checkNotNullFromComponent(dependencies.getOnboardingManager());
        }

        @Override
        public MqttReader mqttReader() {
            // Returns the single cached reader; the first call triggers its creation.
            return mqttReaderProvider.get();
        }

        @Override
        public EventFiltersRepository eventFiltersRepository() {
            // Builds a new LocalEventFiltersDataBase, with its own new UserRepository, on every
            // call; callers wanting one instance must keep it.
            return createEventFiltersDataBase();
        }

        @Override
        public Navigator dataSource() {
            // Returns the one cached Navigator built from the shared NavigationViewModel.
            return dataSourceProviderAlt.get();
        }

        @Override
        public Device deviceAlt() {
            // Same source as device(): both call getDevice2.
            return Preconditions.checkNotNullFromComponent(dependencies.getDevice2());
        }

        @Override
        public UserRepository userRepository() {
            // Bypasses userRepositoryProvider and constructs a UserRepository with new on every
            // call, so two calls give two distinct objects over the same SharedPreferences and
            // Context.
            return new UserRepository(Preconditions.checkNotNullFromComponent(dependencies.getSharedPreferences2()), Preconditions.checkNotNullFromComponent(dependencies.getContext2()));
        }

        @Override
        public Credentials credentials() {
            // Credentials come from getHgDependency unchanged, apart from the null check.
            return Preconditions.checkNotNullFromComponent(dependencies.getHgDependency());
        }

        @Override
        public AppSecurityManager appSecurityManager() {
            return Preconditions.checkNotNullFromComponent(dependencies.getAppSecurityManager());
        }

        @Override
        public void inject(TabActivity activity) {
            // Delegates to injectTabActivity; its returned activity is discarded here.
            injectTabActivity(activity);
        }

        /**
         * The controller page shares this component's balance service, so it runs on the same
         * MqttReader that TabActivity connects, and sees the same dependencies map.
         */
        @Override
        public void inject(ContainerFragment fragment) {
            ContainerFragment_MembersInjector.injectBalanceService(fragment, balanceServiceProvider.get());
            // A fresh map is built for each injection, but every value in it is this component.
            ContainerFragment_MembersInjector.injectDependenciesMap(fragment, buildDependencyMap());
        }

        @Override
        public RestGateway restGateway() {
            return Preconditions.checkNotNullFromComponent(dependencies.getRestGateway());
        }

        @Override
        public FeatureToggleManager featureToggleManager() {
            return Preconditions.checkNotNullFromComponent(dependencies.getFeatureToggleManager2());
        }

        @Override
        public Context context() {
            return Preconditions.checkNotNullFromComponent(dependencies.getContext2());
        }

        @Override
        public EventFiltersRepository eventFiltersRepositoryAlt() {
            return createEventFiltersDataBase();
        }

        @Override
        public MqttGateway mqttGateway() {
            // Each call wraps the shared MqttReader and the MQTT processor in a new
            // MqttGatewayImpl.
            return createMqttGateway();
        }

        @Override
        public IUserRepository userRepositoryInterface() {
            // Comes from getUserRepository2 in AppDependencies, a different source from the
            // locally built UserRepository that userRepository() returns.
            return Preconditions.checkNotNullFromComponent(dependencies.getUserRepository2());
        }

        @Override
        public SimManager simManager() {
            return Preconditions.checkNotNullFromComponent(dependencies.getSimManager());
        }

        @Override
        public PhoneNumberMatcher phoneNumberMatcher() {
            // Reads getAppInfo; getDataStore and getPhoneNumberFormatter return the same object.
            return Preconditions.checkNotNullFromComponent(dependencies.getAppInfo());
        }

        @Override
        public IMqttProcessor mqttProcessor() {
            return Preconditions.checkNotNullFromComponent(dependencies.getMqttProcessor());
        }

        @Override
        public IRestProcessor restProcessor() {
            return Preconditions.checkNotNullFromComponent(dependencies.getRestProcessor());
        }

        @Override
        public ModemSettingsStorage modemSettings() {
            return Preconditions.checkNotNullFromComponent(dependencies.getModemSettingsStorage());
        }

        @Override
        public ApiService apiService() {
            return Preconditions.checkNotNullFromComponent(dependencies.getApiService());
        }

        @Override
        public Analytics analytics() {
            return Preconditions.checkNotNullFromComponent(dependencies.getAnalytics());
        }

        @Override
        public ConfigRepository configRepository() {
            return Preconditions.checkNotNullFromComponent(dependencies.getConfigRepository());
        }

        @Override
        public BalanceService balanceService() {
            // Same cached instance that getBalanceService and ContainerFragment receive.
            return balanceServiceProvider.get();
        }

        /*
         * The page fragments' components (offline, service mode) read these through
         * AppComponentDependencies and ServiceDependencies.
         */
        @Override
        public PhoneNumberMatcher getDataStore() {
            // Same source as phoneNumberMatcher(): both call getAppInfo.
            return Preconditions.checkNotNullFromComponent(dependencies.getAppInfo());
        }

        @Override
        public SystemContactsManager getSystemContactsManager() {
            return systemContactsManager();
        }

        @Override
        public PhoneNumberMatcher getPhoneNumberFormatter() {
            return phoneNumberMatcher();
        }

        @Override
        public SimManager getSimManager() {
            return Preconditions.checkNotNullFromComponent(dependencies.getSimManager());
        }

        @Override
        public IMqttProcessor getMqttProcessor() {
            return Preconditions.checkNotNullFromComponent(dependencies.getMqttProcessor());
        }

        @Override
        public BalanceService getBalanceService() {
            // Shares the cached balance service with balanceService() and the controller page.
            return balanceServiceProvider.get();
        }

        /*
         * The controller page's component reads these through di.AppDependencies (its
         * ControllerDependencies); the balance service and MqttReader are this component's own.
         */
        @Override
        public UserRepository getUserRepository() {
            // Delegates to userRepository(), so each call constructs a new UserRepository.
            return userRepository();
        }

        @Override
        public AppSecurityManager getAppSecurityManager() {
            return appSecurityManager();
        }

        @Override
        public IRestProcessor getRestProcessor() {
            return restProcessor();
        }

        @Override
        public ModemSettingsStorage getModemSettingsStorage() {
            return modemSettings();
        }

        @Override
        public OnboardingManager getOnboardingManager() {
            return onboardingManager();
        }

        @Override
        public Context getContext() {
            return context();
        }

        @Override
        public ApiService getApiService() {
            return apiService();
        }

        @Override
        public Analytics getAnalytics() {
            return analytics();
        }

        @Override
        public FeatureToggleManager getFeatureToggleManager() {
            return featureToggleManager();
        }

        @Override
        public Navigator getCoreComponent() {
            // getCoreComponent and getNavigator both return the one cached Navigator.
            return dataSource();
        }

        @Override
        public MqttReader getMqttReader() {
            return mqttReader();
        }

        /*
         * The events tab and its filter screens read these through app.di2.AppDependencies and
         * the two EventFiltersDependencies.
         */
        @Override
        public Navigator getNavigator() {
            return dataSource();
        }

        @Override
        public Device getDevice() {
            return device();
        }

        @Override
        public EventFiltersRepository getEventFiltersRepository() {
            // Delegates to eventFiltersRepository(), so each call builds a new database object.
            return eventFiltersRepository();
        }

        /*
         * The map tab (MapFragmentComponentHolder) reads these through app.dependencies2.AppDependencies.
         */
        @Override
        public SharedPreferences getSharedPreferences() {
            return sharedPreferences();
        }

        @Override
        public Credentials getCryptoStore() {
            return credentials();
        }

        @Override
        public RestGateway getRestGateway() {
            return restGateway();
        }

        @Override
        public FeatureToggleManager getFeatureToggles() {
            // featureToggles() reads the same getFeatureToggleManager2 as featureToggleManager(),
            // so both getter families return the same manager.
            return featureToggles();
        }

        @Override
        public MqttGateway getMqttGateway() {
            // New MqttGatewayImpl per call, always around the shared MqttReader.
            return mqttGateway();
        }

        @Override
        public ConfigRepository getConfigRepository() {
            return configRepository();
        }

        @Override
        public FeatureToggleManager featureToggles() {
            return Preconditions.checkNotNullFromComponent(dependencies.getFeatureToggleManager2());
        }

        /**
         * Sets every injected member of TabActivity. The RouterBinder and MqttReader are the
         * cached ones, the dependency map and view-model map are built fresh, and the rest are
         * read from AppDependencies with a null check.
         */
        private TabActivity injectTabActivity(TabActivity activity) {
            TabActivityInjector.setPreferences(activity, analyticsProvider.get());
            TabActivityInjector.setComponentDependencies(activity, buildDependencyMap());
            TabActivityInjector.setRestProcessor(activity, Preconditions.checkNotNullFromComponent(dependencies.getRestProcessor()));
            // The same reader instance the balance service uses, so the activity and the
            // controller page share it.
            TabActivityInjector.setMqttReader(activity, mqttReaderProvider.get());
            TabActivityInjector.setFeatureToggleManager(activity, Preconditions.checkNotNullFromComponent(dependencies.getFeatureToggleManager2()));
            TabActivityInjector.setSessionManager(activity, Preconditions.checkNotNullFromComponent(dependencies.getSessionManager()));
            TabActivityInjector.setNotificationUtil(activity, Preconditions.checkNotNullFromComponent(dependencies.getNotificationUtil()));
            TabActivityInjector.setPushMessagingManager(activity, Preconditions.checkNotNullFromComponent(dependencies.getPushMessagingManager()));
            TabActivityInjector.setUserRepository(activity, Preconditions.checkNotNullFromComponent(dependencies.getUserRepository2()));
            // The activity can create only ModemInfoViewModel through this map.
            TabActivityInjector.setViewModelProviders(activity, buildViewModelMap());
            return activity;
        }

        private LocalEventFiltersDataBase createEventFiltersDataBase() {
            // Pairs the app Context with a freshly constructed UserRepository on each call.
            return new LocalEventFiltersDataBase(Preconditions.checkNotNullFromComponent(dependencies.getContext2()), userRepository());
        }

        private Map<Class<? extends ComponentDependencies>, ComponentDependencies> buildDependencyMap() {
            // Capacity 11 matches the eleven puts. The keys are distinct classes from different
            // packages, including the two EventFiltersDependencies and the several AppDependencies
            // interfaces, so no key repeats. Whichever interface a feature component looks up, it
            // gets this component.
            return MapBuilder.<Class<? extends ComponentDependencies>, ComponentDependencies>newMapBuilder(11)
                    .put(app.dependencies2.AppDependencies.class, self)
                    .put(misc.MiscDependencies.class, self)
                    .put(app.di2.AppDependencies.class, self)
                    .put(onboarding.di.OnboardingDependencies.class, self)
                    .put(app.events.di.EventFiltersDependencies.class, self)
                    .put(app.di.events2.EventFiltersDependencies.class, self)
                    .put(injection2.NavigatorDependencies.class, self)
                    .put(feature.fragment.FeatureDependencies.class, self)
                    .put(app.di7.AppComponentDependencies.class, self)
                    .put(app.di.services.ServiceDependencies.class, self)
                    .put(di.AppDependencies.class, self)
                    .build();
        }

        private Map<Class<? extends ViewModel>, Provider<ViewModel>> buildViewModelMap() {
            // Collections.singletonMap gives an immutable one-entry map. The raw Provider cast is
            // needed because Java generics do not treat Provider<ModemInfoViewModel> as a
            // Provider<ViewModel>.
            return Collections.singletonMap(ModemInfoViewModel.class, (Provider) this.viewModelFactoryProvider);
        }

        private MqttGatewayImpl createMqttGateway() {
            // The gateway combines the cached reader with the processor from AppDependencies;
            // failure of either null check throws before construction.
            return new MqttGatewayImpl(mqttReaderProvider.get(), Preconditions.checkNotNullFromComponent(dependencies.getMqttProcessor()));
        }

        /**
         * This and the seven provider classes below adapt one AppDependencies getter each into a
         * Provider. They read the getter on every get() without caching, so their stability is
         * that of the getter itself.
         */
        private static final class ContextProvider implements Provider<Context> {
            private final AppDependencies dependencies;

            ContextProvider(AppDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public Context get() {
                // Reads getContext2, the same source as context() and ContextProvider's other
                // users.
                return Preconditions.checkNotNullFromComponent(dependencies.getContext2());
            }
        }

        private static final class RestGatewayProvider implements Provider<RestGateway> {
            private final AppDependencies dependencies;

            RestGatewayProvider(AppDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public RestGateway get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getRestGateway());
            }
        }

        private static final class BaseUrlManagerProvider implements Provider<BaseUrlManager> {
            private final AppDependencies dependencies;

            BaseUrlManagerProvider(AppDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public BaseUrlManager get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getBaseUrlManager());
            }
        }

        private static final class DeviceProvider implements Provider<Device> {
            private final AppDependencies dependencies;

            DeviceProvider(AppDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public Device get() {
                // Reads getDevice2, the same getter device() uses.
                return Preconditions.checkNotNullFromComponent(dependencies.getDevice2());
            }
        }

        private static final class ModemInfoManagerProvider implements Provider<ModemInfoManager> {
            private final AppDependencies dependencies;

            ModemInfoManagerProvider(AppDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public ModemInfoManager get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getModemInfoManager());
            }
        }

        private static final class ModemSettingsStorageProvider implements Provider<ModemSettingsStorage> {
            private final AppDependencies dependencies;

            ModemSettingsStorageProvider(AppDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public ModemSettingsStorage get() {
                return Preconditions.checkNotNullFromComponent(dependencies.getModemSettingsStorage());
            }
        }

        private static final class FeatureToggleManagerProvider implements Provider<FeatureToggleManager> {
            private final AppDependencies dependencies;

            FeatureToggleManagerProvider(AppDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public FeatureToggleManager get() {
                // Reads getFeatureToggleManager2; the balance service factory receives this
                // provider.
                return Preconditions.checkNotNullFromComponent(dependencies.getFeatureToggleManager2());
            }
        }

        private static final class SharedPreferencesProvider implements Provider<SharedPreferences> {
            private final AppDependencies dependencies;

            SharedPreferencesProvider(AppDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public SharedPreferences get() {
                // Reads getSharedPreferences2; UserRepository_Factory receives it together with
                // the context provider.
                return Preconditions.checkNotNullFromComponent(dependencies.getSharedPreferences2());
            }
        }
    }
}
