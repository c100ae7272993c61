package app.viewmodel2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.carsettings.JalsaRenFromMapViewModel
import com.alrorio.author.connect.core.IMqttProcessor

/**
 * Factory that hands carName and the MQTT processor to the view model's constructor.
 */
class JalsaRenFromMapContract(private val carName: String, private val mqttProcessor: IMqttProcessor) : ViewModelProvider.Factory {
    interface JalsaRenFromMapViewModelFactory {
        fun create(carName: String): JalsaRenFromMapContract
    }

    /**
     * Both branches build JalsaRenFromMapViewModel, so callers must request that class for
     * the cast to T to hold.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when (modelClass) {
            JalsaRenFromMapViewModel::class.java -> JalsaRenFromMapViewModel(carName, mqttProcessor)
            else -> JalsaRenFromMapViewModel(carName, mqttProcessor)
        } as T
    }
}
