/*
 * Creates the DebugConsoleViewModel. It combines a DataSource passed at runtime through the
 * assisted factory with the injected AppEnvironment.
 */
package app.environment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.debugconsole.DebugConsoleViewModel
import com.alrorio.author.connect.core.AppEnvironment
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import featuretoggle.DataSource

class EnvironmentViewModelFactory @AssistedInject constructor(
    @Assisted private val dataSource: DataSource,
    private val appEnvironment: AppEnvironment
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Requesting any other class throws IllegalArgumentException, so the cast to T below only
        // ever sees the matching type.
        require(modelClass == DebugConsoleViewModel::class.java)

        return DebugConsoleViewModel(dataSource, appEnvironment) as T
    }

    @AssistedFactory
    interface EnvironmentAssistedFactory {
        /**
         * Creates and returns an instance of [ViewModelProvider.Factory].
         */
        fun create(dataSource: DataSource): EnvironmentViewModelFactory
    }
}
