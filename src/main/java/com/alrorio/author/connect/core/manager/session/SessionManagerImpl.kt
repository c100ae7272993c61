/*
 * Implements the session on top of the user repository, which holds the current user that every
 * other step reads. Starting, changing or ending a session updates auto sign-in, per-user
 * onboarding state and the launcher shortcuts. updateShortcuts reruns after each change that
 * affects its conditions.
 */
package com.alrorio.author.connect.core.manager.session

import com.alrorio.author.connect.core.Device
import com.alrorio.author.connect.core.DeviceList
import com.alrorio.author.connect.core.User
import com.alrorio.author.connect.core.feature_toggles.ApplicationFeature
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager
import com.alrorio.author.connect.core.manager.authorization.AuthorizationManager
import com.alrorio.author.connect.core.manager.onboarding.OnboardingDisplayParams
import com.alrorio.author.connect.core.manager.onboarding.OnboardingManager
import com.alrorio.author.connect.core.manager.onboarding.OnboardingPresentation
import com.alrorio.author.connect.core.manager.shortcuts.ShortcutCommand
import com.alrorio.author.connect.core.manager.shortcuts.ShortcutManager
import com.alrorio.author.connect.core.manager.sim.SimManager
import com.alrorio.author.connect.core.repositories.user.IUserRepository
import io.reactivex.Single

internal class SessionManagerImpl(
    private val userRepository: IUserRepository,
    private val authorizationManager: AuthorizationManager,
    private val shortcutManager: ShortcutManager,
    private val simManager: SimManager,
    private val onboardingManager: OnboardingManager,
    private val useCase: SessionUseCase,
    private val featureManager: FeatureToggleManager
) : SessionManager {

    /**
     * Reads false and ignores writes while nobody is signed in. A write also re-evaluates the
     * shortcuts.
     */
    override var isQuickActionsEnabled: Boolean
        get() = userRepository.user?.let { shortcutManager.isQuickActionsEnabledForUser(it) } ?: false
        set(value) {
            val user = userRepository.user ?: return
            shortcutManager.setQuickActionsStateForUser(value, user)
            updateShortcuts(user)
        }

    override fun activateNewSession(user: User, keepSession: Boolean) {
        userRepository.user = user
        // Without keepSession, auto sign-in is switched off, so an earlier keepSession choice does
        // not carry over.
        if (keepSession) {
            authorizationManager.enableAutoSignIn(user.phone(), user.password())
        } else {
            authorizationManager.disableAutoSignIn()
        }
        updateShortcuts(user)
    }

    /**
     * Auto sign-in and shortcuts are removed before the repository is cleared.
     */
    override fun logout() {
        authorizationManager.disableAutoSignIn()
        shortcutManager.removeAll()
        userRepository.clear()
    }

    override fun removeDevice(device: Device) {
        val user = userRepository.user ?: return
        // Drops every device whose login equals the removed one, then rebuilds the User with all
        // other fields copied unchanged.
        val devices = user.deviceList().devices().filter { it.login() != device.login() }
        userRepository.user = User(
            user.phone(),
            user.pushEnabled(),
            user.password(),
            user.firstName(),
            user.secondName(),
            DeviceList(devices),
            user.locale()
        )
        // Clears the stored state of the modem SIM number prompt for this user and device pair.
        onboardingManager.clear(
            OnboardingPresentation.MODEM_SIM_PHONE_NUMBER_SAVE_REQUEST,
            OnboardingDisplayParams.UserModemPairSpecific(user.phone(), device.getDeviceId())
        )
        // Uses the updated user so the shortcuts see the shortened device list. If that leaves the
        // user with no devices, every shortcut is removed.
        updateShortcuts(requireNotNull(userRepository.user))
    }

    override fun removeAccount(): Single<Unit> {
        // Without a user the Single fails at once and the server is never called.
        val user = userRepository.user
            ?: return Single.error(IllegalStateException("No signed-in user"))
        return useCase.removeAccount(user.phone(), user.password())
            .doOnSuccess {
                // Runs only after the server accepts the removal, so a failure leaves local state
                // intact. It uses the user captured above, because logout clears the repository
                // last.
                simManager.clearDeviceSimPhoneNumber(user)
                OnboardingPresentation.values().forEach { onboarding ->
                    onboardingManager.clearAll(onboarding) { it.startsWith(user.phone()) }
                }
                // Null clears the stored quick-action and paywall states for this user.
                shortcutManager.setQuickActionsStateForUser(null, user)
                shortcutManager.setPaywallState(null, user)
                logout()
            }
    }

    // Quick actions are offered while the feature is on, the user allows them and has a car.
    private fun updateShortcuts(user: User) {
        if (featureManager.isFeatureEnabled(ApplicationFeature.QUICK_COMMANDS_FEATURE) &&
            shortcutManager.isQuickActionsEnabledForUser(user) &&
            user.hasDevices()
        ) {
            shortcutManager.addDynamicShortcuts(ShortcutCommand.values())
        } else {
            shortcutManager.removeAll()
        }
    }
}
