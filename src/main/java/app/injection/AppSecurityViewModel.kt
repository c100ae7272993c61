/*
 * Backs the security settings screen by mirroring AppSecurityManager state into three LiveData
 * values: security on, PIN stored, and features guarded by the PIN. Each PIN flow first registers
 * a navigator result listener under the PIN result key, then opens the sheet, and acts only on the
 * expected result type. Turning security or a feature off needs a verified PIN, and turning
 * security on needs a new PIN. A PIN reset disables everything and restarts setup.
 */
package app.injection

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.features.FeatureFlag
import app.navigation2.Navigator
import app.navigation2.Screen
import app.security.pin.AppSecurityPinCodeNavigationResult
import app.security.pin.AppSecurityPinCodeNavigationResult.DidSetupNewPin
import app.security.pin.AppSecurityPinCodeNavigationResult.DidVerifyPinCode
import app.security.pin.PinScreenType
import app.di.members.PinResetDialog
import app.pinreset.PinResetResult as AppSecurityPinResetNavigationResult
import com.alrorio.author.connect.application.navigation.base.viewmodel.BaseViewModel
import com.alrorio.author.connect.core.Device
import com.alrorio.author.connect.core.manager.security.AppSecurityManager
import com.alrorio.author.connect.core.repositories.user.IUserRepository
import com.alrorio.author.connect.views.customview.IndeterminateCheckBox
import injection.PinCodeBottomSheet
import app.screens2.Command
import com.alrorio.author.connect.core.repositories.user.getUser

/**
 *  User UX flow for PIN-CODE
 *
 *            If PIN-code is not enabled:
 *
 *            User see disabled Activation/Deactivation PIN-code checkbox, and check it
 *                        V
 *            Application navigates to PIN-code dialog with "Set new PIN-code" (user type code two times)
 *                        V
 *            When user successfully set a new PIN-code, activation checkbox becomes checked
 *
 *            If PIN-code is enabled:
 *
 *            User see enabled Activation/Deactivation PIN-code checkbox, and check it
 *                        V
 *            Application navigates to PIN-code dialog with "Verify PIN-code"
 *                        V
 *            When user successfully verifies pin-code, checkbox become in unchecked state
 */

class AppSecurityViewModel(
    private val securityManager: AppSecurityManager,
    private val userRepository: IUserRepository,
    navigator: Navigator
) : BaseViewModel(navigator) {

    /**
     * As a data class, two commands with the same screen type compare equal; each creation builds
     * a new PinCodeBottomSheet.
     */
    data class PinCodeCommand(private val type: PinScreenType) : Command.BottomSheetCommand(
        sourceScreen = Screen.BottomSheetDialogFragmentScreen(PinCodeBottomSheet.newInstance(type))
    )

    class PinResetCommand : Command.BottomSheetCommand(
        sourceScreen = Screen.BottomSheetDialogFragmentScreen(PinResetDialog())
    )

    /**
     * From UX perspective we enable Security only if user really set a new PIN-code.
     */
    private val appSecurityActivated = MutableLiveData(securityManager.isAppSecurityActivated())
    /**
     * True when the manager holds a PIN; drives the reset row and is always set or cleared
     * together with appSecurityActivated.
     */
    private val pinCodeSet = MutableLiveData(securityManager.getSecurityPinCode() != null)
    /**
     * Seeded from the manager and always replaced as a whole set, never mutated in place.
     */
    private val _enabledFeatures = MutableLiveData(securityManager.getFeaturesWithEnabledSecurity())

    val enabledFeatures: LiveData<Set<FeatureFlag>> get() = _enabledFeatures
    val pinCodeSetState: LiveData<Boolean> get() = pinCodeSet
    val securityActivatedState: LiveData<Boolean> get() = appSecurityActivated

    /**
     * Runs only after a new PIN is set up; postValue delivers both flags to observers
     * asynchronously on the main thread.
     */
    private fun enablePinSecurity(pin: String) {
        securityManager.enableSecurityWithPin(pin)
        appSecurityActivated.postValue(true)
        pinCodeSet.postValue(true)
    }

    /**
     * Empties the feature set here too, since the manager's security is turned off as a whole.
     */
    private fun disableSecurity() {
        securityManager.disableSecurity()
        appSecurityActivated.postValue(false)
        pinCodeSet.postValue(false)
        _enabledFeatures.postValue(emptySet())
    }

    /**
     * updatedFeatures is captured when the request starts; nothing changes unless the sheet
     * reports DidVerifyPinCode, so any other result leaves the feature enabled.
     */
    private fun requestPinToDisableFeature(feature: FeatureFlag, updatedFeatures: Set<FeatureFlag>) {
        navigator.setResultListener(AppSecurityPinCodeNavigationResult.RESULT_KEY) { _, int -> // not interested in code, just check a type
            when(AppSecurityPinCodeNavigationResult.toBundle(int)) {
                is DidSetupNewPin -> { }
                DidVerifyPinCode -> {
                    securityManager.setEnabledSecurityForFeature(feature, false)
                    _enabledFeatures.postValue(updatedFeatures)
                }
                null -> { }
            }
        }
        navigator.navigate(PinCodeCommand(PinScreenType.PIN_VERIFICATION))
    }

    fun isFeatureAvailable(feature: FeatureFlag): Boolean = when(feature) {
        FeatureFlag.QUICK_ACTIONS_ACTIVATION -> true
        FeatureFlag.CAR_BLOCKING -> true
        // With no user or no current device the chain yields null, and null != IGLAX is true, so
        // only a known IGLAX device hides this entrance.
        FeatureFlag.ENGINEER_SETTINGS_ENTRANCE -> userRepository.getUser()?.currentDevice()
            ?.deviceType() != Device.Type.IGLAX
        FeatureFlag.SERVICE_MODE_ACTIVATION -> true
    }

    fun setSecurityActivated(checked: Boolean) {
        val securityActivated = securityManager.isAppSecurityActivated()
        // Returns when the manager already has the requested state, so repeating a value starts no
        // second PIN flow.
        if (securityActivated == checked) return

        // (Temporary) revert state for checkbox, then post it during checking pin-code
        if (checked) {
            // Keeps the switch off until enablePinSecurity posts true on DidSetupNewPin.
            appSecurityActivated.postValue(false)
            navigator.setResultListener(AppSecurityPinCodeNavigationResult.RESULT_KEY) { _, int ->
                when (val result = AppSecurityPinCodeNavigationResult.toBundle(int)) {
                    is DidSetupNewPin -> {
                        val pin = result.code
                        enablePinSecurity(pin)
                    }
                    DidVerifyPinCode -> { }
                    null -> { }
                }
            }
            navigator.navigate(PinCodeCommand(PinScreenType.PIN_CODE_SETUP))
        } else {
            // Keeps the switch on unless the PIN is verified.
            appSecurityActivated.postValue(true)
            navigator.setResultListener(AppSecurityPinCodeNavigationResult.RESULT_KEY) { _, int -> // not interested in code, just check a type
                when(AppSecurityPinCodeNavigationResult.toBundle(int)) {
                    is DidSetupNewPin -> { }
                    DidVerifyPinCode -> disableSecurity()
                    null -> { }
                }
            }
            navigator.navigate(PinCodeCommand(PinScreenType.PIN_VERIFICATION))
        }
    }

    fun onFeatureToggled(feature: FeatureFlag, state: IndeterminateCheckBox.CheckState) {
        // Any state other than CHECKED, including indeterminate, counts as unchecking.
        val checked = state == IndeterminateCheckBox.CheckState.CHECKED
        val features = _enabledFeatures.value ?: emptySet()
        val updatedFeatures = features.toMutableSet()
        // Set add/remove return false when nothing changes, e.g. checking a feature already in the
        // set, and then the method returns early.
        val needUpdate = if (checked) {
            updatedFeatures.add(feature)
        } else {
            updatedFeatures.remove(feature)
        }
        if (!needUpdate) return

        if (checked) {
            securityManager.setEnabledSecurityForFeature(feature, true)
            _enabledFeatures.postValue(updatedFeatures)
        } else {
            // Example: with {CAR_BLOCKING}, unchecking it reposts the old set so the box returns
            // to checked; {} is posted only after PIN verification.
            _enabledFeatures.postValue(features)
            requestPinToDisableFeature(feature, updatedFeatures)
        }
    }

    fun requestPinReset() {
        navigator.setResultListener(AppSecurityPinResetNavigationResult.RESULT_KEY) { _, int ->
            when(AppSecurityPinResetNavigationResult.toBundle(int)) {
                // disableSecurity makes the manager report security off, so
                // setSecurityActivated(true) passes its early check and opens new-PIN setup.
                AppSecurityPinResetNavigationResult.DID_RESET_SECURITY_PIN_CODE -> {
                    disableSecurity()
                    setSecurityActivated(true)
                }
                null -> { }
            }
        }
        navigator.navigate(PinResetCommand())
    }

}
