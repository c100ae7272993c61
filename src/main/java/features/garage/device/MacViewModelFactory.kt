/*
 * Builds the aliased view model for one MAC address, passing it the navigator, the param
 * repository and the feature toggles. Dagger supplies those three, and the caller supplies the
 * address through the nested assisted Factory.
 */
package features.garage.device

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import autostart.AutostartViewModel as MacViewModel
import app.navigation2.Navigator
import app.device.param.ParamRepository

class MacViewModelFactory @AssistedInject constructor(
    @Assisted private val mac: String,
    private val navigator: Navigator,
    private val useCases: ParamRepository,
    private val featureToggleManager: FeatureToggleManager,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any class other than the aliased view model fails here with IllegalArgumentException.
        require(modelClass == MacViewModel::class.java)
        // The unchecked cast holds because the require above has already matched the class.
        return MacViewModel(mac, navigator, useCases, featureToggleManager) as T
    }

    /**
     * Dagger generates this interface's implementation, and create returns a factory bound to the
     * given address.
     */
    @AssistedFactory
    interface Factory {
        fun create(macAddress: String): MacViewModelFactory
    }
}
