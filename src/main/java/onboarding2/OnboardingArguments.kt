/*
 * Holds optional content for an onboarding screen: title, infographic and button texts as Int ids,
 * a description string, and button actions that receive the d_2 activity. Every field defaults to
 * null.
 */
package onboarding2

import androidx.appcompat.app.AppCompatActivity as d_2

/**
 * The secondary constructor puts each renamed argument on its field and always leaves
 * negativeButtonAction null, so a negative button built that way has text but no action.
 */
data class OnboardingArguments(
    val title: Int? = null,
    val infographics: Int? = null,
    val description: String? = null,
    val positiveButtonText: Int? = null,
    val positiveButtonAction: ((d_2) -> Unit)? = null,
    val negativeButtonText: Int? = null,
    val negativeButtonAction: ((d_2) -> Unit)? = null
) {
    /**
     * The names SettingActivity uses: confirmation is the positive button, rejection the negative one.
     */
    constructor(
        titleResId: Int? = null,
        iconResId: Int? = null,
        text: String? = null,
        confirmationTextResId: Int? = null,
        onConfirmationListener: ((d_2) -> Unit)? = null,
        rejectionTextResId: Int? = null,
    ) : this(
        title = titleResId,
        infographics = iconResId,
        description = text,
        positiveButtonText = confirmationTextResId,
        positiveButtonAction = onConfirmationListener,
        negativeButtonText = rejectionTextResId,
        negativeButtonAction = null,
    )
}
