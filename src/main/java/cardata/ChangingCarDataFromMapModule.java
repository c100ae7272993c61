/*
 * Binds the MQTT processor once, when the creator is provided, and each car name passed later
 * yields a factory that shares it.
 */
package cardata;

import app.viewmodel2.ChangingCarDataFromMapViewModelFactory;
import com.alrorio.author.connect.core.IMqttProcessor;

/**
 * Provides the car sheet's view-model factory: given the car's name, it builds the factory of
 * that car's ChangingCarDataFromMapViewModel, which sends the car's commands with the MQTT processor.
 */
public final class ChangingCarDataFromMapModule {

    public static ChangingCarDataFromMapModule create() {
        return new ChangingCarDataFromMapModule();
    }

    public ChangingCarDataFromMapViewModelFactory.Creator provideViewModelFactory(IMqttProcessor mqttProcessor) {
        // Each call makes a new factory; nothing is cached.
        return carName -> new ChangingCarDataFromMapViewModelFactory(carName, mqttProcessor);
    }
}
