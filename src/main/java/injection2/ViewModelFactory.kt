/*
 * Builds SystemInfoViewModel from a Navigator and a section array; FactoryBuilder lets the array
 * be supplied when the factory is created.
 */
package injection2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.di.events.SystemInfoViewModel
import app.navigation2.Navigator
import app.di.network.SystemInfoSectionItem

class ViewModelFactory(
        private val navigator: Navigator,
        private val dataSource: Array<SystemInfoSectionItem>
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any other ViewModel class fails here with IllegalArgumentException, so the unchecked
        // cast below only ever applies to SystemInfoViewModel.
        require(modelClass == SystemInfoViewModel::class.java)
        @Suppress("UNCHECKED_CAST")
        return SystemInfoViewModel(
                navigator = navigator,
                dataSource = dataSource
        ) as T
    }

    interface FactoryBuilder {
        fun create(params: Array<SystemInfoSectionItem>): ViewModelFactory
    }
}
