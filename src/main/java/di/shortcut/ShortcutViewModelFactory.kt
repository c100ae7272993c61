/*
 * Builds the QuickActionViewModel for one ShortcutCommand and hands it the use case, security
 * manager and navigator held here. The nested Factory takes only the command, so the other three
 * are fixed elsewhere.
 */
package di.shortcut

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.navigation2.Navigator
import com.alrorio.author.connect.core.manager.security.AppSecurityManager
import com.alrorio.author.connect.core.manager.shortcuts.ShortcutCommand
import quickactions.QuickActionViewModel
import quickactioncommands.QuickActionUseCase

class ShortcutViewModelFactory(
    private val command: ShortcutCommand,
    private val useCase: QuickActionUseCase,
    private val securityManager: AppSecurityManager,
    private val navigator: Navigator
): ViewModelProvider.Factory {

    /**
     * Takes one ShortcutCommand per call, so each command gets its own factory.
     */
    interface Factory {
        fun create(
            shortcutCommand: ShortcutCommand
        ): ShortcutViewModelFactory
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        with(modelClass) {
            // Any other class fails with IllegalArgumentException, so the unchecked cast below
            // only ever sees QuickActionViewModel.
            require(this == QuickActionViewModel::class.java)
            QuickActionViewModel(command, useCase, securityManager, navigator) as T
        }

}
