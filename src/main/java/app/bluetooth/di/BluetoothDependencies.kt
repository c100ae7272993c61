/*
 * Lists the objects the Bluetooth component takes from outside; Dagger binds each property by its
 * type, so context2 provides the Context that BluetoothModule's providers request.
 */
package app.bluetooth.di

import android.content.Context
import android.content.SharedPreferences
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager
import com.alrorio.author.connect.core.manager.onboarding.OnboardingManager
import com.alrorio.author.connect.core.manager.support.SupportManager

interface BluetoothDependencies {

    val context2: Context
    val supportManager: SupportManager
    val sharedPreferences: SharedPreferences
    val onboardingManager: OnboardingManager
    val featureToggleManager: FeatureToggleManager
}
