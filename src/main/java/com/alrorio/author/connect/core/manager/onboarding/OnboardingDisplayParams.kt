/*
 * Builds the string that marks an onboarding as shown: a fixed key, a user id, or the user id
 * followed directly by the modem id, so ("u1","m7") gives "u1m7".
 */
package com.alrorio.author.connect.core.manager.onboarding

sealed class OnboardingDisplayParams(
    val key: String
) {
    data class Unique(val uniqueKey: String) : OnboardingDisplayParams(uniqueKey)
    data class UserSpecific(val userId: String): OnboardingDisplayParams(userId)
    data class UserModemPairSpecific(val userId: String, val modemId: String) : OnboardingDisplayParams(userId + modemId)
}
