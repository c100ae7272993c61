/*
 * Wires the view model for ConnectFragment. createComponent rejects null
 * ConnectFragmentDependencies, and ComponentImpl builds its provider chain once in initialize.
 * Three adapter providers read the device, navigator and MQTT processor on every get. Three
 * factories each take the MQTT processor provider, ClientFactory combines their providers into a
 * VehicleControlWrapper provider, and DeviceViewModelProvider joins device, navigator and wrapper
 * into the ConnectViewModel provider. inject then places a one-entry map keyed by
 * ConnectViewModel.class into the fragment.
 */
package app.sybera.di;

import androidx.lifecycle.ViewModel;

import app.connect.ui.ConnectFragment;
import app.connect.ui.ConnectViewModel;
import app.connect.ui.DeviceMembersInjector;
import app.connect.ui.DeviceViewModelProvider;
import app.ignition.ClientFactory;
import app.ignition.IgnitionUnlockGateway;
import app.ignition.LockBySpeedCommandSender;
import app.ignition.MqttHandlerFactory;
import app.ignition.MqttPublisherFactory;
import app.ignition.MqttSubscriberFactory;
import app.ignition.StartStopSystemCommandSender;
import app.ignition.VehicleControlWrapper;
import app.navigation2.Navigator;

import com.alrorio.author.connect.core.Device;
import com.alrorio.author.connect.core.IMqttProcessor;

import dagger.internal.Preconditions;
import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;
public final class AppComponent {
    public static ConnectFragmentComponent.ComponentFactory factory() {
        return new ComponentFactory();
    }

    private static final class ComponentFactory implements ConnectFragmentComponent.ComponentFactory {
        @Override
        public ConnectFragmentComponent createComponent(ConnectFragmentDependencies dependencies) {
            Preconditions.checkNotNull(dependencies);
            return new ComponentImpl(dependencies);
        }
    }

    private static final class ComponentImpl implements ConnectFragmentComponent {
        private final ComponentImpl component = this;
        private Provider<IMqttProcessor> mqttProcessorProvider;
        private Provider<LockBySpeedCommandSender> userProvider;
        private Provider<IgnitionUnlockGateway> settingsProvider;
        private Provider<StartStopSystemCommandSender> processorProvider;
        private Provider<VehicleControlWrapper> gatewayProvider;
        private Provider<Device> deviceProvider;
        private Provider<Navigator> clientProvider;
        private Provider<ConnectViewModel> handlerProvider;

        private ComponentImpl(ConnectFragmentDependencies dependencies) {
            initialize(dependencies);
        }

        private void initialize(ConnectFragmentDependencies dependencies) {
            deviceProvider = new DeviceProvider(dependencies);
            clientProvider = new ClientProvider(dependencies);
            // One processor provider is shared by the three MQTT factories below.
            mqttProcessorProvider = new MqttProcessorProvider(dependencies);
            userProvider = MqttHandlerFactory.create(mqttProcessorProvider);
            settingsProvider = MqttSubscriberFactory.create(mqttProcessorProvider);
            processorProvider = MqttPublisherFactory.create(mqttProcessorProvider);
            // The raw casts skip compile-time checks of the element types. These three providers
            // must therefore supply what ClientFactory expects, in this order.
            gatewayProvider = ClientFactory.create((Provider) userProvider, (Provider) settingsProvider, (Provider) processorProvider);
            handlerProvider = DeviceViewModelProvider.create(deviceProvider, clientProvider, (Provider) gatewayProvider);
        }

        @Override
        public void inject(ConnectFragment fragment) {
            injectMembers(fragment);
        }

        private ConnectFragment injectMembers(ConnectFragment instance) {
            DeviceMembersInjector.injectViewModelFactories(instance, viewModelMap());
            return instance;
        }

        /**
         * A new immutable single-key map is built per injection. The raw cast lets the
         * ConnectViewModel provider stand as a Provider<ViewModel>.
         */
        private Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelMap() {
            return Collections.<Class<? extends ViewModel>, Provider<ViewModel>>singletonMap(ConnectViewModel.class, (Provider) handlerProvider);
        }

        private static final class DeviceProvider implements Provider<Device> {
            private final ConnectFragmentDependencies module;

            DeviceProvider(ConnectFragmentDependencies module) {
                this.module = module;
            }

            @Override
            public Device get() {
                // Throws if the dependencies return null instead of passing null into the view
                // model.
                return Preconditions.checkNotNullFromComponent(module.getDevice());
            }
        }

        private static final class MqttProcessorProvider implements Provider<IMqttProcessor> {
            private final ConnectFragmentDependencies module;

            MqttProcessorProvider(ConnectFragmentDependencies module) {
                this.module = module;
            }

            @Override
            public IMqttProcessor get() {
                return Preconditions.checkNotNullFromComponent(module.getMqttProcessor());
            }
        }

        private static final class ClientProvider implements Provider<Navigator> {
            private final ConnectFragmentDependencies module;

            ClientProvider(ConnectFragmentDependencies module) {
                this.module = module;
            }

            @Override
            public Navigator get() {
                return Preconditions.checkNotNullFromComponent(module.getNavigator());
            }
        }
    }
}
