/*
 * Wires a device-level dependency graph by hand in the shape Dagger generates. builder() returns a
 * factory whose create checks the DeviceDependencies and builds a Component. The Component wraps
 * each dependency getter in a Provider that calls it on every get(). It feeds those providers into
 * RestDeviceSettingsFactory, ProcessorFactory and NavigationViewModelFactory, ending with one
 * provider for NavigationViewModel. inject hands a ViewModelFragment that provider, in a one-entry
 * map keyed by NavigationViewModel.class, through ViewModelInjector. While wiring, nothing is read
 * from the dependencies; the getters run only when a provider's get() is called.
 */
package device2;

import androidx.lifecycle.ViewModel;

import app.device.RestDeviceSettings;
import app.device.RestDeviceSettingsFactory;
import app.di.device.MqttDeviceParamSource;
import app.di.device.ProcessorFactory;
import app.navigation2.Navigator;
import com.alrorio.author.connect.core.Device;
import com.alrorio.author.connect.core.IMqttProcessor;
import com.alrorio.author.connect.core.datalayer.rest.RestGateway;
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager;
import com.alrorio.author.connect.core.rest.SendCommandService;
import auth.Credentials;
import home.NavigationViewModel;
import home.NavigationViewModelFactory;
import home.ViewModelFragment;
import home.ViewModelInjector;

import java.util.Collections;
import java.util.Map;

/**
 * Фабрика для создания экземпляра {@link DeviceComponent} в рамках устройства.
 *
 * <p>Предоставляет статический метод {@link #builder()}, который возвращает {@link DeviceComponent.DeviceComponentFactory},
 * позволяющий построить компонент с зависимостями устройства.</p>
 */
public final class ComponentFactory
{
    /**
     * Возвращает билдер для создания {@link DeviceComponent}.
     *
     * @return фабрика {@link DeviceComponent}
     */
    public static DeviceComponent.DeviceComponentFactory builder()
    {
        // Each call returns a new Builder, and each create call builds a separate Component with
        // its own provider objects.
        return new Builder();
    }

    /**
     * Встроенный билдер, реализующий {@link DeviceComponent.DeviceComponentFactory}.
     * Создает {@link Component} при вызове {@link #create(DeviceDependencies)}.
     */
    private static final class Builder implements DeviceComponent.DeviceComponentFactory
    {
        @Override
        public DeviceComponent create(DeviceDependencies dependencies)
        {
            // Dagger's checkNotNull throws NullPointerException on null, so a missing dependencies
            // object fails at creation instead of later inside a provider's get().
            dagger.internal.Preconditions.checkNotNull(dependencies);
            // Проверяем, что зависимости предоставлены
            return new Component(dependencies);
        }
    }

    /**
     * Конкретная реализация {@link DeviceComponent}, которая связывает все провайдеры
     * и фабрики зависимостей устройства с {@link ViewModelInjector}.
     */
    private static final class Component implements DeviceComponent
    {
        /**
         * Each field is assigned once in initialize. The six nested provider classes below keep no
         * instance, so every get() on them asks DeviceDependencies again.
         */
        private javax.inject.Provider<Device> deviceProvider;
        private javax.inject.Provider<Navigator> settingsProvider;
        private javax.inject.Provider<IMqttProcessor> mqttProcessorProvider;
        private javax.inject.Provider<RestGateway> restGatewayProvider;
        private javax.inject.Provider<SendCommandService> sendCommandServiceProvider;
        private javax.inject.Provider<Credentials> credentialsProvider;
        private javax.inject.Provider<RestDeviceSettings> restDeviceSettingsProvider;
        /**
         * Holds the provider built by ProcessorFactory; NavigationViewModelFactory receives it as
         * its third argument.
         */
        private javax.inject.Provider<MqttDeviceParamSource> sessionProvider;
        private javax.inject.Provider<FeatureToggleManager> featureToggleManagerProvider;
        private javax.inject.Provider<NavigationViewModel> viewModelProvider;
        private final Component self = this;

        private Component(DeviceDependencies dependencies)
        {
            // Wiring happens in the constructor, so a Component is fully wired before create
            // returns it.
            initialize(dependencies);
        }

        /**
         * Инициализация всех провайдеров для зависимостей устройства.
         *
         * @param dependencies зависимости устройства
         */
        private void initialize(DeviceDependencies dependencies)
        {
            // The order matters: each derived provider is built from fields assigned above it.
            // Moving, say, the RestDeviceSettingsFactory call above the line that sets
            // restGatewayProvider would pass null in.
            this.deviceProvider = new DeviceProvider(dependencies);
            this.settingsProvider = new SettingsProvider(dependencies);
            this.mqttProcessorProvider = new MqttProcessorProvider(dependencies);
            this.restGatewayProvider = new RestGatewayProvider(dependencies);
            this.sendCommandServiceProvider = new SendCommandServiceProvider(dependencies);
            this.credentialsProvider = new CredentialsProvider(dependencies);
            // RestDeviceSettingsFactory receives the gateway, command-service and credentials
            // providers, in that order.
            this.restDeviceSettingsProvider = RestDeviceSettingsFactory.create(this.restGatewayProvider, this.sendCommandServiceProvider, this.credentialsProvider);
            // The raw Provider cast drops the RestDeviceSettings type argument so the call
            // compiles against ProcessorFactory.create's second parameter. It is an unchecked
            // conversion, so the compiler does not verify the element type here.
            this.sessionProvider = ProcessorFactory.create(this.mqttProcessorProvider, (javax.inject.Provider) this.restDeviceSettingsProvider);
            this.featureToggleManagerProvider = new FeatureToggleManagerProvider(dependencies);
            // The navigation view model gets the device, navigator, MQTT parameter source and
            // feature-toggle providers. It is the only graph output that inject hands on.
            this.viewModelProvider = NavigationViewModelFactory.create(this.deviceProvider, this.settingsProvider, this.sessionProvider, this.featureToggleManagerProvider);
        }

        /**
         * Внедряет зависимости в {@link ViewModelFragment} через {@link ViewModelInjector}.
         *
         * @param viewModelFragment фрагмент для инъекции
         * @return фрагмент с внедренными зависимостями
         */
        private ViewModelFragment injectInto(ViewModelFragment viewModelFragment)
        {
            // A new map is built for each injection. The same fragment is returned so injectInto
            // can be chained.
            ViewModelInjector.inject(viewModelFragment, this.providerMap());
            return viewModelFragment;
        }

        /**
         * Возвращает карту провайдеров ViewModel для инъекции.
         *
         * @return Map с ключом {@link NavigationViewModel} и соответствующим провайдером
         */
        private Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> providerMap()
        {
            // singletonMap gives an immutable one-entry map. The raw cast lets a
            // Provider<NavigationViewModel> be used as Provider<ViewModel>, which generics would
            // reject because Provider's type argument is invariant. No other ViewModel class is a
            // key, so a lookup for one finds nothing.
            return Collections.<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>singletonMap(NavigationViewModel.class, (javax.inject.Provider) this.viewModelProvider);
        }

        @Override
        public void inject(ViewModelFragment viewModelFragment)
        {
            // The returned fragment is discarded; only the injection into the passed fragment
            // matters.
            this.injectInto(viewModelFragment);
        }

        /**
         * Провайдер для {@link Device}, не допускает {@code null}.
         */
        private static final class DeviceProvider implements javax.inject.Provider<Device>
        {
            /**
             * The dependencies object itself is kept, not a value from it, so each get() sees
             * whatever the getter returns at that moment.
             */
            private final DeviceDependencies module;

            DeviceProvider(DeviceDependencies module)
            {
                this.module = module;
            }

            @Override
            public Device get()
            {
                // checkNotNullFromComponent throws NullPointerException when the getter returns
                // null, so a null dependency fails at the point of use. Every provider class below
                // follows this same pattern.
                return dagger.internal.Preconditions.checkNotNullFromComponent(this.module.getDevice());
            }
        }

        /**
         * Провайдер для {@link Navigator}, не допускает {@code null}.
         */
        private static final class SettingsProvider implements javax.inject.Provider<Navigator>
        {
            private final DeviceDependencies module;

            SettingsProvider(DeviceDependencies module)
            {
                this.module = module;
            }

            @Override
            public Navigator get()
            {
                return dagger.internal.Preconditions.checkNotNullFromComponent(this.module.getNavigator());
            }
        }

        /**
         * Провайдер для {@link IMqttProcessor}, не допускает {@code null}.
         */
        private static final class MqttProcessorProvider implements javax.inject.Provider<IMqttProcessor>
        {
            private final DeviceDependencies module;

            MqttProcessorProvider(DeviceDependencies module)
            {
                this.module = module;
            }

            @Override
            public IMqttProcessor get()
            {
                return dagger.internal.Preconditions.checkNotNullFromComponent(this.module.getMqttProcessor());
            }
        }

        /**
         * Провайдер для {@link RestGateway}, не допускает {@code null}.
         */
        private static final class RestGatewayProvider implements javax.inject.Provider<RestGateway>
        {
            private final DeviceDependencies module;

            RestGatewayProvider(DeviceDependencies module)
            {
                this.module = module;
            }

            @Override
            public RestGateway get()
            {
                return dagger.internal.Preconditions.checkNotNullFromComponent(this.module.getRestGateway());
            }
        }

        /**
         * Провайдер для {@link SendCommandService}, не допускает {@code null}.
         */
        private static final class SendCommandServiceProvider implements javax.inject.Provider<SendCommandService>
        {
            private final DeviceDependencies module;

            SendCommandServiceProvider(DeviceDependencies module)
            {
                this.module = module;
            }

            @Override
            public SendCommandService get()
            {
                return dagger.internal.Preconditions.checkNotNullFromComponent(this.module.getSendCommandService());
            }
        }

        /**
         * Провайдер для {@link Credentials}, не допускает {@code null}.
         */
        private static final class CredentialsProvider implements javax.inject.Provider<Credentials>
        {
            private final DeviceDependencies module;

            CredentialsProvider(DeviceDependencies module)
            {
                this.module = module;
            }

            @Override
            public Credentials get()
            {
                // The Credentials instance comes from DeviceDependencies.getSettingsStore().
                return dagger.internal.Preconditions.checkNotNullFromComponent(this.module.getSettingsStore());
            }
        }

        /**
         * Провайдер для {@link FeatureToggleManager}, не допускает {@code null}.
         */
        private static final class FeatureToggleManagerProvider implements javax.inject.Provider<FeatureToggleManager>
        {
            private final DeviceDependencies module;

            FeatureToggleManagerProvider(DeviceDependencies module)
            {
                this.module = module;
            }

            @Override
            public FeatureToggleManager get()
            {
                return dagger.internal.Preconditions.checkNotNullFromComponent(this.module.getFeatureToggleManager());
            }
        }
    }
}
