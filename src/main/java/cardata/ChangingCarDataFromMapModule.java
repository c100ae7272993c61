package cardata;

import app.viewmodel2.JalsaRenFromMapContract;
import com.alrorio.author.connect.core.IMqttProcessor;

/**
 * Provides the car sheet's view-model factory: given the car's name, it builds the factory of
 * that car's JalsaRenFromMapViewModel, which sends the car's commands with the MQTT processor.
 */
public final class ChangingCarDataFromMapModule {

    public static ChangingCarDataFromMapModule create() {
        return new ChangingCarDataFromMapModule();
    }

    public JalsaRenFromMapContract.JalsaRenFromMapViewModelFactory provideViewModelFactory(IMqttProcessor mqttProcessor) {
        return carName -> new JalsaRenFromMapContract(carName, mqttProcessor);
    }
}
