/*
 * Dagger component that builds a DeviceViewModel provider graph from supplied DeviceDependencies
 * and injects it into a ConnectFragment. factory() returns a Factory whose create() null-checks
 * the dependencies and constructs the component, which wires every provider once in initialize.
 * Four small provider classes read the device, navigator, MQTT processor and feature toggle
 * manager from the dependencies. Five processor factories build on the MQTT provider and, together
 * with it, feed a repository provider, which the view model creator combines with the device,
 * navigator and toggle providers.
 */
package device3;

import androidx.lifecycle.ViewModel;

import com.alrorio.author.connect.core.Device;
import com.alrorio.author.connect.core.IMqttProcessor;
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager;

import java.util.Collections;
import java.util.Map;

import app.device3.ImmoAuthModeDataSource;
import app.device3.AlphaProcessorFactory;
import app.device3.ImmoBlockRepository;
import app.device3.DeltaDependencyFactory;
import app.device3.AntiCarJackExitModeRepository;
import app.device3.EpsilonProcessorFactory;
import app.device3.EngineBlockRepository;
import app.device3.ZetaProcessorFactory;
import app.device3.ImmoAuthMode;
import app.device3.FactoryImmoBlockDataSource;
import app.device3.EtaProcessorFactory;
import app.device3.GammaProcessorFactory;
import app.navigation2.Navigator;
import app.ui.connect.ConnectFragment;
import app.ui.connect.ConnectFragmentInjector;
import app.ui.connect.DeviceViewModel;
import app.ui.connect.DeviceViewModelCreator;
import dagger.internal.Preconditions;
public final class DeviceComponent2 {
    public static DeviceComponent.Factory factory() {
        return new Factory();
    }

    private static final class Factory implements DeviceComponent.Factory {
        @Override
        public DeviceComponent create(DeviceDependencies dependencies) {
            // A null dependencies argument fails here with an exception instead of later inside a
            // provider.
            Preconditions.checkNotNull(dependencies);
            return new DeviceComponentImpl(dependencies);
        }
    }

    private static final class DeviceComponentImpl implements DeviceComponent {
        private javax.inject.Provider<Device> deviceProvider;
        private javax.inject.Provider<Navigator> coreProvider;
        private javax.inject.Provider<IMqttProcessor> mqttProvider;
        private javax.inject.Provider<ImmoAuthModeDataSource> settingsProvider;
        private javax.inject.Provider<ImmoAuthMode> sessionProvider;
        private javax.inject.Provider<FactoryImmoBlockDataSource> storageProvider;
        private javax.inject.Provider<EngineBlockRepository> eventProvider;
        private javax.inject.Provider<AntiCarJackExitModeRepository> transportProvider;
        private javax.inject.Provider<ImmoBlockRepository> serviceProvider;
        private javax.inject.Provider<FeatureToggleManager> featureToggleProvider;
        private javax.inject.Provider<DeviceViewModel> handlerProvider;
        private final DeviceComponent2.DeviceComponentImpl self;

        /**
         * Wires the providers in the constructor, so every field is set before inject can run.
         */
        private DeviceComponentImpl(DeviceDependencies component) {
            this.self = this;
            this.initialize(component);
        }

        private void initialize(final DeviceDependencies component) {
            this.deviceProvider = new DeviceComponent2.DeviceComponentImpl.DeviceProvider(component);
            this.coreProvider = new DeviceComponent2.DeviceComponentImpl.CoreProvider(component);
            this.mqttProvider = new DeviceComponent2.DeviceComponentImpl.MqttProcessorProvider(component);
            // The five processor factories depend only on the MQTT provider and must exist before
            // the repository factory below uses them.
            this.settingsProvider = AlphaProcessorFactory.create(this.mqttProvider);
            this.sessionProvider = EtaProcessorFactory.create(this.mqttProvider);
            this.storageProvider = GammaProcessorFactory.create(this.mqttProvider);
            this.eventProvider = ZetaProcessorFactory.create(this.mqttProvider);
            EpsilonProcessorFactory transportFactory = EpsilonProcessorFactory.create(this.mqttProvider);
            this.transportProvider = transportFactory;
            // The repository provider takes the MQTT provider plus all five processor providers;
            // raw Provider casts let the differently typed fields pass to the factory's
            // parameters.
            this.serviceProvider = DeltaDependencyFactory.create(this.mqttProvider, (javax.inject.Provider) this.settingsProvider, (javax.inject.Provider) this.sessionProvider, (javax.inject.Provider) this.storageProvider, (javax.inject.Provider) this.eventProvider, (javax.inject.Provider) transportFactory);
            this.featureToggleProvider = new DeviceComponent2.DeviceComponentImpl.FeatureToggleProvider(component);
            // Created last because it needs the device, navigator, repository and toggle providers
            // to be set already.
            this.handlerProvider = DeviceViewModelCreator.create(this.deviceProvider, this.coreProvider, this.serviceProvider, this.featureToggleProvider);
        }

        /**
         * A one-entry map from DeviceViewModel to its provider; singletonMap is immutable, so
         * receivers cannot add or replace entries.
         */
        private Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> handlerMap() {
            return Collections.singletonMap(DeviceViewModel.class, (javax.inject.Provider) this.handlerProvider);
        }

        /**
         * Hands the fragment the view model provider map and returns that same fragment.
         */
        private ConnectFragment injectHandler(ConnectFragment fragment) {
            ConnectFragmentInjector.injectViewModelProviders(fragment, this.handlerMap());
            return fragment;
        }

        @Override
        public void inject(ConnectFragment fragment) {
            this.injectHandler(fragment);
        }

        /**
         * Each adapter below calls the matching DeviceDependencies method on every get() and
         * throws a NullPointerException if that method returns null.
         */
        private static final class FeatureToggleProvider implements javax.inject.Provider<FeatureToggleManager> {
            private final DeviceDependencies component;

            FeatureToggleProvider(DeviceDependencies component) {
                this.component = component;
            }

            @Override
            public FeatureToggleManager get() {
                return Preconditions.checkNotNullFromComponent(this.component.getFeatureToggleManager());
            }
        }

        private static final class MqttProcessorProvider implements javax.inject.Provider<IMqttProcessor> {
            private final DeviceDependencies component;

            MqttProcessorProvider(DeviceDependencies component) {
                this.component = component;
            }

            @Override
            public IMqttProcessor get() {
                return Preconditions.checkNotNullFromComponent(this.component.getMqttProcessor());
            }
        }

        private static final class CoreProvider implements javax.inject.Provider<Navigator> {
            private final DeviceDependencies component;

            CoreProvider(DeviceDependencies component) {
                this.component = component;
            }

            @Override
            public Navigator get() {
                return Preconditions.checkNotNullFromComponent(this.component.getNavigator());
            }
        }

        private static final class DeviceProvider implements javax.inject.Provider<Device> {
            private final DeviceDependencies component;

            DeviceProvider(DeviceDependencies component) {
                this.component = component;
            }

            @Override
            public Device get() {
                return Preconditions.checkNotNullFromComponent(this.component.getDevice());
            }
        }
    }
}
