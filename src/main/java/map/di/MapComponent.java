/*
 * Hand-built Dagger-style component for the map screen: the static create returns a factory whose
 * create checks the app-wide AppDependencies and builds MapComponentImpl. Its constructor wires a
 * chain of providers once, each adapter reading one value from AppDependencies only when get()
 * runs, and composes them into the map use case and the map view-model factory. inject then writes
 * that factory, the shared preferences and a one-entry dependencies map into a MapFragment.
 * Through that map the component offers itself as the ConnectComponentDependencies source, serving
 * getMqttProcessor straight from AppDependencies.
 */
package map.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.alrorio.author.connect.core.Device;
import com.alrorio.author.connect.core.IMqttProcessor;
import com.alrorio.author.connect.core.datalayer.mqtt.MqttGateway;
import com.alrorio.author.connect.core.datalayer.rest.RestGateway;
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager;
import com.alrorio.author.connect.core.repository.ConfigRepository;
import com.alrorio.author.connect.views.frags.tab.map.data.MapUseCaseImpl;
import com.alrorio.author.connect.views.frags.tab.map.data.MapUseCaseImpl_Factory;
import com.alrorio.author.connect.views.frags.tab.map.data.mappers.CoordinateToMapItemImpl_Factory;
import com.alrorio.author.connect.views.frags.tab.map.di.MapModule_Companion_ProvideMapFactoriesCompositionFactory;
import com.alrorio.author.connect.views.frags.tab.map.di.MapViewModelFactory;
import com.alrorio.author.connect.views.frags.tab.map.di.MapViewModelFactory_Factory;
import com.alrorio.author.connect.views.frags.tab.map.di.MapViewModelFactory_Factory_Impl;
import com.alrorio.author.connect.views.frags.tab.map.domain.factories.composition.MapFactoriesComposition;
import com.alrorio.author.connect.views.frags.tab.map.presentation.MapFragment;
import com.alrorio.author.connect.views.frags.tab.map.presentation.MapFragment_MembersInjector;

import app.dependencies2.AppDependencies;
import auth.Credentials;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import map.MapProviderType;

import java.util.Collections;
import java.util.Map;

public final class MapComponent {

    /**
     * Each call returns a new stateless factory; every component it creates gets its own provider
     * graph, so nothing is shared between two components built from the same AppDependencies.
     */
    public static MapFragmentComponent.Factory create() {
        return new ComponentFactory();
    }

    private static final class ComponentFactory implements MapFragmentComponent.Factory {
        @Override
        public MapFragmentComponent create(AppDependencies globalDeps) {
            // Fails fast on a null AppDependencies; the provider adapters only dereference it
            // later, inside get(), where a null would surface far from where it came in.
            Preconditions.checkNotNull(globalDeps);
            return new MapComponentImpl(globalDeps);
        }
    }

    /**
     * Holds the wired providers for one component; the fields are set once in initialize and only
     * read after that.
     */
    private static final class MapComponentImpl implements MapFragmentComponent {

        /**
         * Kept after initialize because injectMembers and getMqttProcessor read from it directly
         * rather than through the providers.
         */
        private final AppDependencies module;

        private Provider<SharedPreferences> sharedPreferencesProvider;
        private Provider<Context> contextProvider;
        private Provider<MapFactoriesComposition<MapProviderType>> mapFactoriesComposition;
        private Provider<RestGateway> restGatewayProvider;
        private Provider<MqttGateway> mqttGatewayProvider;
        private Provider<Credentials> authProvider;
        private Provider<MapUseCaseImpl> mapUseCaseProvider;
        private Provider<Device> deviceProvider;
        private MapViewModelFactory_Factory mapViewModelFactoryFactory;
        private Provider<ConfigRepository> configRepositoryProvider;
        private Provider<FeatureToggleManager> featureToggleManagerProvider;
        private Provider<MapViewModelFactory.Factory> mapViewModelFactoryProvider;

        /**
         * Alias of this, used as the map value in dependenciesMap.
         */
        private final MapComponentImpl self = this;

        private MapComponentImpl(AppDependencies globalDeps) {
            this.module = globalDeps;
            initialize(globalDeps);
        }

        /**
         * Order matters here: each factory call receives the provider objects stored in fields at
         * that moment, so contextProvider must be set before the map factories composition, and
         * the rest, auth and MQTT gateway providers before the use case. A field still null when
         * passed would be captured as null and fail only when a view-model factory is requested.
         */
        private void initialize(AppDependencies globalDeps) {
            this.sharedPreferencesProvider = new SharedPreferencesProvider(globalDeps);
            this.contextProvider = new ContextProvider(globalDeps);
            this.mapFactoriesComposition = MapModule_Companion_ProvideMapFactoriesCompositionFactory.create(contextProvider);
            this.restGatewayProvider = new RestGatewayProvider(globalDeps);
            this.mqttGatewayProvider = new MqttGatewayProvider(globalDeps);
            this.authProvider = new AuthProvider(globalDeps);
            this.mapUseCaseProvider = MapUseCaseImpl_Factory.create(restGatewayProvider, mqttGatewayProvider, authProvider);
            this.deviceProvider = new DeviceProvider(globalDeps);
            this.configRepositoryProvider = new ConfigRepositoryProvider(globalDeps);
            // Last adapter the base view-model factory needs; the raw Provider casts in the next
            // call drop generic types so the use case and mapper providers fit the parameters that
            // create takes.
            this.featureToggleManagerProvider = new FeatureToggleManagerProvider(globalDeps);

            // Create the base factory
            this.mapViewModelFactoryFactory = MapViewModelFactory_Factory.create(
                    sharedPreferencesProvider,
                    mapFactoriesComposition,
                    (Provider) mapUseCaseProvider,
                    deviceProvider,
                    (Provider) CoordinateToMapItemImpl_Factory.create(),
                    configRepositoryProvider,
                    featureToggleManagerProvider,
                    contextProvider
            );

            // Wraps the base factory in its generated Factory implementation; this provider is
            // what inject asks for, once per injected fragment.
            this.mapViewModelFactoryProvider = MapViewModelFactory_Factory_Impl.create(mapViewModelFactoryFactory);
        }

        /**
         * Injects in a fixed order: view-model factory, then preferences, then the dependencies
         * map. Preferences are read straight from AppDependencies rather than through
         * sharedPreferencesProvider, with the same non-null check. Returns the instance it was
         * given.
         */
        private MapFragment injectMembers(MapFragment instance) {
            MapFragment_MembersInjector.injectMapViewModelFactory(instance, mapViewModelFactoryProvider.get());
            MapFragment_MembersInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(module.getSharedPreferences()));
            MapFragment_MembersInjector.injectDependenciesMap(instance, dependenciesMap());
            return instance;
        }

        /**
         * Builds a new immutable one-entry map on every call, keyed by
         * ConnectComponentDependencies.class with this component as the value, so a lookup by that
         * type gets this component; adding entries throws UnsupportedOperationException.
         */
        private Map<Class<? extends com.alrorio.author.connect.core.dagger.component.ComponentDependencies>, com.alrorio.author.connect.core.dagger.component.ComponentDependencies> dependenciesMap() {
            return Collections.<Class<? extends com.alrorio.author.connect.core.dagger.component.ComponentDependencies>, com.alrorio.author.connect.core.dagger.component.ComponentDependencies>singletonMap(
                app.connect.dependencies.ConnectComponentDependencies.class,
                self
            );
        }

        /**
         * Only entry point for field injection; it ignores the returned instance.
         */
        @Override
        public void inject(MapFragment fragment) {
            injectMembers(fragment);
        }

        /**
         * Reads through on every call; checkNotNullFromComponent throws NullPointerException if
         * AppDependencies returns null.
         */
        @Override
        public IMqttProcessor getMqttProcessor() {
            return Preconditions.checkNotNullFromComponent(module.getMqttProcessor());
        }

        /**
         * Each adapter below keeps only the AppDependencies reference and calls one of its getters
         * on every get(), so nothing is cached at this level, and a null result throws
         * NullPointerException at that moment.
         */
        private static final class SharedPreferencesProvider implements Provider<SharedPreferences> {
            private final AppDependencies module;
            SharedPreferencesProvider(AppDependencies module) { this.module = module; }
            @Override public SharedPreferences get() {
                return Preconditions.checkNotNullFromComponent(module.getSharedPreferences());
            }
        }

        private static final class ContextProvider implements Provider<Context> {
            private final AppDependencies module;
            ContextProvider(AppDependencies module) { this.module = module; }
            @Override public Context get() {
                return Preconditions.checkNotNullFromComponent(module.getContext());
            }
        }

        private static final class RestGatewayProvider implements Provider<RestGateway> {
            private final AppDependencies module;
            RestGatewayProvider(AppDependencies module) { this.module = module; }
            @Override public RestGateway get() {
                return Preconditions.checkNotNullFromComponent(module.getRestGateway());
            }
        }

        private static final class MqttGatewayProvider implements Provider<MqttGateway> {
            private final AppDependencies module;
            MqttGatewayProvider(AppDependencies module) { this.module = module; }
            @Override public MqttGateway get() {
                return Preconditions.checkNotNullFromComponent(module.getMqttGateway());
            }
        }

        /**
         * Supplies Credentials from getCryptoStore, so a change to either the getter's return type
         * or this binding must keep the two in step.
         */
        private static final class AuthProvider implements Provider<Credentials> {
            private final AppDependencies module;
            AuthProvider(AppDependencies module) { this.module = module; }
            @Override public Credentials get() {
                return Preconditions.checkNotNullFromComponent(module.getCryptoStore());
            }
        }

        private static final class DeviceProvider implements Provider<Device> {
            private final AppDependencies module;
            DeviceProvider(AppDependencies module) { this.module = module; }
            @Override public Device get() {
                return Preconditions.checkNotNullFromComponent(module.getDevice());
            }
        }

        private static final class ConfigRepositoryProvider implements Provider<ConfigRepository> {
            private final AppDependencies module;
            ConfigRepositoryProvider(AppDependencies module) { this.module = module; }
            @Override public ConfigRepository get() {
                return Preconditions.checkNotNullFromComponent(module.getConfigRepository());
            }
        }

        private static final class FeatureToggleManagerProvider implements Provider<FeatureToggleManager> {
            private final AppDependencies module;
            FeatureToggleManagerProvider(AppDependencies module) { this.module = module; }
            @Override public FeatureToggleManager get() {
                return Preconditions.checkNotNullFromComponent(module.getFeatureToggles());
            }
        }
    }
}
