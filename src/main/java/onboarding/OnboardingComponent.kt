/*
 * factory() hands out the single Factory object, whose create builds a new, stateless
 * DaggerOnboardingComponent on each call. Injecting through that component leaves the activity
 * unchanged.
 */
package onboarding

import com.alrorio.author.connect.features.main_group.onboarding.presentation.OnboardingActivity

/**
 * Injects OnboardingActivity. The activity declares no injected members, so the hand-kept
 * implementation has nothing to set.
 */
interface OnboardingComponent : OnboardingInjector {

    interface Factory : OnboardingInjector.Factory {
        override fun create(): OnboardingComponent
    }

    companion object {
        fun factory(): Factory = DaggerOnboardingComponent.Factory
    }
}

/**
 * Hand-kept counterpart of a Dagger-generated component with no dependencies.
 */
class DaggerOnboardingComponent private constructor() : OnboardingComponent {

    override fun inject(onboardingActivity: OnboardingActivity) {
        // OnboardingActivity has no @Inject members.
    }

    object Factory : OnboardingComponent.Factory {
        /**
         * Returns a new component on every call; none of them holds state, so they are
         * interchangeable.
         */
        override fun create(): OnboardingComponent = DaggerOnboardingComponent()
    }
}
