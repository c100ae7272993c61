/*
 * Records in SharedPreferences which onboarding screens have been shown. It keeps one string set
 * per OnboardingPresentation, stored under its storeKey, and adds or removes
 * OnboardingDisplayParams keys in that set. Each write first copies the stored set, because
 * Android does not allow changing the set that getStringSet returns.
 */
package com.alrorio.author.connect.core.manager.onboarding

import android.content.SharedPreferences
import androidx.core.content.edit

internal class LocalOnboardingManager(
    private val sharedPreferences: SharedPreferences
) : OnboardingManager {

    override fun setDisplayedOnboarding(
        onboarding: OnboardingPresentation,
        params: OnboardingDisplayParams
    ) {
        // Copies the stored set into a new mutable set, and a missing entry becomes empty, so the
        // first call stores a set with one element.
        sharedPreferences.getStringSet(onboarding.storeKey, emptySet())
            .orEmpty()
            .toMutableSet()
            .let { set ->
                set.add(params.key)
                sharedPreferences.edit {
                    putStringSet(onboarding.storeKey, set)
                }
            }
    }

    override fun shouldDisplayOnboarding(
        onboarding: OnboardingPresentation,
        params: OnboardingDisplayParams
    ): Boolean {
        val set = sharedPreferences.getStringSet(onboarding.storeKey, emptySet())
        // The onboarding counts as shown when its key is in the set: after setDisplayedOnboarding
        // with Unique("a"), this returns false for Unique("a") and true for Unique("b").
        return set == null || !set.contains(params.key)
    }

    override fun clear(
        onboarding: OnboardingPresentation,
        params: OnboardingDisplayParams
    ) {
        val set =
            sharedPreferences.getStringSet(onboarding.storeKey, emptySet()).orEmpty()
        // Writes only when the key is present, so clearing an unknown key leaves the preferences
        // untouched.
        if (set.contains(params.key)) {
            val newSet = set.toMutableSet()
            newSet.remove(params.key)
            sharedPreferences.edit {
                putStringSet(onboarding.storeKey, newSet)
            }
        }
    }

    override fun clearAll(
        onboarding: OnboardingPresentation,
        predicate: (String) -> Boolean
    ) {
        val set = sharedPreferences.getStringSet(onboarding.storeKey, emptySet()).orEmpty()
        val newSet = set
            .toMutableSet()
       if (newSet.isNotEmpty()) newSet.removeAll { predicate(it!!) }
        // Compares by contents, so the set is rewritten only if the predicate removed at least one
        // key.
        if (newSet != set) {
            sharedPreferences.edit {
                putStringSet(onboarding.storeKey, newSet)
            }
        }
    }
}
