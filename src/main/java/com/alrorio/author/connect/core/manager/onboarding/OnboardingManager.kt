/*
 * Tracks, per onboarding kind and display key, whether an onboarding was shown, with calls to mark
 * it, query it, and forget one key or every matching key.
 */
package com.alrorio.author.connect.core.manager.onboarding

interface OnboardingManager {
    fun setDisplayedOnboarding(onboarding: OnboardingPresentation, params: OnboardingDisplayParams)
    fun shouldDisplayOnboarding(onboarding: OnboardingPresentation, params: OnboardingDisplayParams): Boolean
    fun clear(onboarding: OnboardingPresentation, params: OnboardingDisplayParams)
    fun clearAll(onboarding: OnboardingPresentation, predicate: (String) -> Boolean)
}
