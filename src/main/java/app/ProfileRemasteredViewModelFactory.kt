/*
 * Creates ProfileViewModel from eight collaborators given when the factory is built. A
 * ViewModelProvider calls create with a class token, and each call builds a new ProfileViewModel
 * from the same held instances. Any other class is rejected with an exception.
 */
package app

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.di.gateway.AccountGateway
import app.navigation2.Navigator
import clipboard.LocaleManager2
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager
import com.alrorio.author.connect.core.repository.ConfigRepository
import com.alrorio.author.connect.core.services.push.manager.PushMessagingManager
import com.alrorio.author.connect.core.services.push.util.NotificationUtil
import com.alrorio.author.connect.features.profile_remastered.ProfileViewModel

class ProfileRemasteredViewModelFactory(
    private val navigator: Navigator,
    private val configRepository: ConfigRepository,
    private val notificationUtil: NotificationUtil,
    private val pushMessagingManager: PushMessagingManager,
    private val useCase: AccountGateway,
    private val localeManager: LocaleManager2,
    private val sharedPreferences: SharedPreferences,
    private val featureManager: FeatureToggleManager
) : ViewModelProvider.Factory {

    /**
     * The provider takes no arguments, so all eight constructor values come from whatever
     * implements it, not from the caller.
     */
    interface ViewModelFactoryProvider {
        fun create(): ProfileRemasteredViewModelFactory
    }

    /**
     * The unchecked cast is sound because a ProfileViewModel is returned only when modelClass
     * equals ProfileViewModel's class, so T is ProfileViewModel there.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The when compares class objects with equals, so a subclass or supertype token does not
        // match and goes to the else branch.
        return when (modelClass) {
            ProfileViewModel::class.java -> {
                ProfileViewModel(
                    navigator = navigator,
                    configRepository = configRepository,
                    notificationUtil = notificationUtil,
                    pushMessagingManager = pushMessagingManager,
                    useCase = useCase,
                    localeManager = localeManager,
                    sharedPreferences = sharedPreferences,
                    featureManager = featureManager
                )
            }
            else -> {
                // Any unsupported class, a subclass of ProfileViewModel included, ends here rather
                // than returning a wrong type.
                throw IllegalArgumentException("Failed requirement.")
            }
        } as T
    }
}
