/*
 * An injector built by its Factory fills an OnboardingActivity with dependencies through inject.
 */
package onboarding

import com.alrorio.author.connect.features.main_group.onboarding.presentation.OnboardingActivity

interface OnboardingInjector {

    fun inject(onboardingActivity: OnboardingActivity)

    interface Factory {

        fun create(): OnboardingInjector
    }
}
