/*
 * Builds the injector for AccelerometerSettingsFragment from FragmentDependencies. create rejects
 * null dependencies and gives each component its own MqttSensorOptionsFactory; initialize then
 * chains providers so the navigator, the MQTT processor and the device are read lazily from the
 * dependencies, the processor feeds MqttServiceFactory to yield a DeviceParamGateway, and
 * ProfileFactory combines navigator, gateway and device into the AccelerometerViewModel provider.
 * inject hands the fragment a map holding only that view-model provider.
 */
package app.di9;

import app.accelerometer2.AccelerometerSettingsFragment;
import app.accelerometer2.ProfileFactory;
import accelerometer.AccelerometerViewModel;
import app.accelerometer2.ViewModelInjector;

import androidx.lifecycle.ViewModel;

import com.alrorio.author.connect.core.Device;
import com.alrorio.author.connect.core.IMqttProcessor;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.navigation2.Navigator;
import app.device.params.DeviceParamGateway;

import java.util.Collections;
import java.util.Map;

public final class ConnectComponent {

    public static FragmentInjector.FragmentComponentFactory factory() {
        return new ComponentFactoryImpl();
    }

    private static final class ConnectComponentImpl implements FragmentInjector {
        private final ConnectComponentImpl self = this;

        private Provider<Navigator> clientProvider;

        private Provider<IMqttProcessor> processorProvider;

        private Provider<DeviceParamGateway> gatewayProvider;

        private Provider<Device> deviceProvider;

        private Provider<AccelerometerViewModel> viewModelProvider;

        private void initialize(final MqttSensorOptionsFactory module,
                final FragmentDependencies fragmentDependencies) {
            this.clientProvider = new ClientProvider(fragmentDependencies);
            this.processorProvider = new ProcessorProvider(fragmentDependencies);
            // Must follow the assignment of processorProvider: the factory receives the field's
            // current value, so swapping these lines would pass it null.
            this.gatewayProvider = MqttServiceFactory.create(module, processorProvider);
            this.deviceProvider = new DeviceProvider(fragmentDependencies);
            // Runs last because ProfileFactory receives the three providers as they are at this
            // point; any still unassigned would be passed as null.
            this.viewModelProvider = ProfileFactory.create(clientProvider, gatewayProvider, deviceProvider);
        }

        @Override
        public void inject(AccelerometerSettingsFragment accelerometerSettingsFragment) {
            injectActivity(accelerometerSettingsFragment);
        }

        private AccelerometerSettingsFragment injectActivity(
                AccelerometerSettingsFragment accelerometerSettingsFragment) {
            // Only the view-model map is injected here; unlike AutostartComponent, no device or
            // feature toggle fields are set on the fragment.
            ViewModelInjector.injectViewModels(accelerometerSettingsFragment, viewModelMap());
            return accelerometerSettingsFragment;
        }

        private Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelMap() {
            // The raw Provider cast is needed because Provider<AccelerometerViewModel> is not a
            // Provider<ViewModel> under Java generics. The map has exactly one entry and cannot be
            // modified.
            return Collections.singletonMap((Class<? extends ViewModel>) AccelerometerViewModel.class, (Provider) viewModelProvider);
        }

        private ConnectComponentImpl(MqttSensorOptionsFactory module,
                final FragmentDependencies fragmentDependencies) {
            initialize(module, fragmentDependencies);
        }


        private static final class ClientProvider implements Provider<Navigator> {
            private final FragmentDependencies fragmentDependencies;

            ClientProvider(FragmentDependencies fragmentDependencies) {
                this.fragmentDependencies = fragmentDependencies;
            }

            @Override
            public Navigator get() {
                // Each of these providers reads from the dependencies on every get() and throws a
                // NullPointerException through checkNotNullFromComponent if the value is null, so
                // a missing navigator surfaces only when something first asks for it.
                return Preconditions.checkNotNullFromComponent(fragmentDependencies.getNavigator());
            }
        }

        private static final class ProcessorProvider implements Provider<IMqttProcessor> {
            private final FragmentDependencies fragmentDependencies;

            ProcessorProvider(FragmentDependencies fragmentDependencies) {
                this.fragmentDependencies = fragmentDependencies;
            }

            @Override
            public IMqttProcessor get() {
                // Read afresh on each call; a null MQTT processor fails here rather than inside
                // the gateway factory.
                return Preconditions.checkNotNullFromComponent(fragmentDependencies.getMqttProcessor());
            }
        }

        private static final class DeviceProvider implements Provider<Device> {
            private final FragmentDependencies fragmentDependencies;

            DeviceProvider(FragmentDependencies fragmentDependencies) {
                this.fragmentDependencies = fragmentDependencies;
            }

            @Override
            public Device get() {
                return Preconditions.checkNotNullFromComponent(fragmentDependencies.getDevice());
            }
        }
    }

    private static final class ComponentFactoryImpl
            implements FragmentInjector.FragmentComponentFactory {
        @Override
        public FragmentInjector create(final FragmentDependencies fragmentDependencies) {
            Preconditions.checkNotNull(fragmentDependencies);
            // Each call builds a new MqttSensorOptionsFactory, so no module instance is reused
            // across components.
            return new ConnectComponentImpl(new MqttSensorOptionsFactory(), fragmentDependencies);
        }
    }
}
