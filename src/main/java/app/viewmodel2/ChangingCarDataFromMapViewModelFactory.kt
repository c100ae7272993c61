/*
 * Factory for ChangingCarDataFromMapViewModel. It holds the car name and the MQTT processor, and
 * every create call builds a new view model from them, whatever class is requested. The nested
 * Creator describes a builder of this factory from a car name alone.
 */
package app.viewmodel2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.carsettings.ChangingCarDataFromMapViewModel
import com.alrorio.author.connect.core.IMqttProcessor

/**
 * Factory that hands carName and the MQTT processor to the view model's constructor.
 */
class ChangingCarDataFromMapViewModelFactory(private val carName: String, private val mqttProcessor: IMqttProcessor) : ViewModelProvider.Factory {
    interface Creator {
        fun create(carName: String): ChangingCarDataFromMapViewModelFactory
    }

    /**
     * Both branches build ChangingCarDataFromMapViewModel, so callers must request that class for
     * the cast to T to hold.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when (modelClass) {
            ChangingCarDataFromMapViewModel::class.java -> ChangingCarDataFromMapViewModel(carName, mqttProcessor)
            else -> ChangingCarDataFromMapViewModel(carName, mqttProcessor)
        } as T
    }
}
