package onboarding2

import androidx.appcompat.app.d_2

/**
 * Every field is optional; a button action receives the dialog, so the action can dismiss it.
 */
data class OnboardingArguments(
    val title: Int? = null,
    val infographics: Int? = null,
    val description: String? = null,
    val positiveButtonText: Int? = null,
    val positiveButtonAction: ((d_2) -> Unit)? = null,
    val negativeButtonText: Int? = null,
    val negativeButtonAction: ((d_2) -> Unit)? = null
)
