/*
 * Supplies the Creator for injection. Each get() reads the MQTT processor from its Provider at
 * that moment and passes it to ChangingCarDataFromMapModule.provideViewModelFactory, so every call
 * returns a fresh Creator.
 */
package cardata;

import app.viewmodel2.ChangingCarDataFromMapViewModelFactory;
import com.alrorio.author.connect.core.IMqttProcessor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Hands out the car sheet's view-model factory from ChangingCarDataFromMapModule.
 */
public final class ChangingCarDataFromMapViewModelFactoryProvider
        implements Factory<ChangingCarDataFromMapViewModelFactory.Creator> {

    private final ChangingCarDataFromMapModule module;
    private final Provider<IMqttProcessor> mqttProcessorProvider;

    public ChangingCarDataFromMapViewModelFactoryProvider(ChangingCarDataFromMapModule module,
                                                          Provider<IMqttProcessor> mqttProcessorProvider) {
        this.module = module;
        this.mqttProcessorProvider = mqttProcessorProvider;
    }

    @Override
    public ChangingCarDataFromMapViewModelFactory.Creator get() {
        // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
        // callers of get() never receive a null Creator.
        return Preconditions.checkNotNullFromProvides(module.provideViewModelFactory(mqttProcessorProvider.get()));
    }

    /**
     * Only calls the constructor; the module and provider are stored and not resolved until get().
     */
    public static ChangingCarDataFromMapViewModelFactoryProvider create(ChangingCarDataFromMapModule module,
                                                                        Provider<IMqttProcessor> mqttProcessorProvider) {
        return new ChangingCarDataFromMapViewModelFactoryProvider(module, mqttProcessorProvider);
    }
}
