/*
 * Holds the console's editable state. The feature toggle items come from the data source and are
 * changed in place, while an API environment choice reaches AppEnvironment only on commitPending.
 * The pendingApply flag decides whether getActiveDataSource returns the data source or null.
 * requestEnvironmentPick emits a one-off navigation event carrying all environments and the
 * current index, and the picker's answer returns through selectEnvironment.
 */
package app.debugconsole

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alrorio.author.connect.core.AppEnvironment
import com.alrorio.author.connect.core.SingleNavigationEvent
import featuretoggle.DataSource

class DebugConsoleViewModel(
    private val dataSource: DataSource,
    private val appEnvironment: AppEnvironment
) : ViewModel() {

    /**
     * Starts from the environment currently set in appEnvironment and changes only through
     * selectEnvironment.
     */
    private val selectedApiEnv = MutableLiveData(appEnvironment.api)
    fun getSelectedApiEnv(): LiveData<AppEnvironment.ApiEnv> = selectedApiEnv

    private var pendingApply = false

    fun getActiveDataSource(): DataSource? {
        return if (pendingApply) {
            dataSource
        } else {
            null
        }
    }

    fun getSwitchItems(): List<DataSource.FeatureToggleDisplayItem> {
        return dataSource.featureToggles
    }

    fun cancelPending() {
        pendingApply = false
    }

    fun commitPending() {
        pendingApply = true
        selectedApiEnv.value?.let {
            appEnvironment.setApiEnv(it)
        }
    }

    //Environment handler
    fun requestEnvironmentPick() {
        val values = AppEnvironment.ApiEnv.values()
        // This is -1 when the current value is not among the enum values.
        val currentIndex = values.indexOf(selectedApiEnv.value)
        navigationEvents.postValue(
            NavigationEvent.ShowEnvPickerEvent(
                envValues = values,
                selectedIndex = currentIndex
            )
        )
    }

    /**
     * getOrNull drops out-of-range indexes such as -1. postValue is asynchronous, so the new value
     * is seen only once the main thread processes it.
     */
    fun selectEnvironment(index: Int) {
        AppEnvironment.ApiEnv.values().getOrNull(index)?.let {
            selectedApiEnv.postValue(it)
        }
    }

    //Navigation handler
    private val navigationEvents = SingleNavigationEvent<NavigationEvent>()
    fun getNavigationEvent(): LiveData<NavigationEvent> = navigationEvents

    sealed class NavigationEvent {
        class ShowEnvPickerEvent(
            val envValues: Array<AppEnvironment.ApiEnv>,
            val selectedIndex: Int
        ): NavigationEvent()
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside featureToggles. The change is not
     * undone by cancelPending.
     */
    fun setOptionEnabled(index: Int, enabled: Boolean) {
        dataSource.featureToggles[index].isEnabled = enabled
    }
}
