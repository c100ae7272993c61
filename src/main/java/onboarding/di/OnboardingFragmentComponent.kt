/*
 * Dagger component created from OnboardingDependencies through its Factory;
 * SimNumberSettingsFragment is its only injection target.
 */
package onboarding.di

import app.simsettings.ui.SimNumberSettingsFragment
import dagger.Component

@Component(dependencies = [OnboardingDependencies::class])
interface OnboardingFragmentComponent {

    @Component.Factory
    interface Factory {
        fun create(dependencies: OnboardingDependencies): OnboardingFragmentComponent
    }

    /**
     * Fills the fragment's injectable members from the dependency properties.
     */
    fun inject(fragment: SimNumberSettingsFragment)
}
