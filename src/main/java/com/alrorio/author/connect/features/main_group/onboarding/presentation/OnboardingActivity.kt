/*
 * Shows an onboarding screen that is built in code from an OnboardingArguments value, which
 * newIntent or create keep in a static field rather than in the Intent. onCreate injects, checks
 * that arguments exist, then builds a vertical layout in a fixed order: title, image, description,
 * positive button and negative button. Each part appears only when its argument is non-null.
 * Button clicks go to dispatch methods, which run the matching action from the arguments or fall
 * back to onBackPressed. Every instance in the process shares the stored arguments, which keep the
 * last value passed in.
 */
package com.alrorio.author.connect.features.main_group.onboarding.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.alrorio.author.connect.R
import app.helpers.dp
import onboarding.OnboardingComponent
import onboarding2.OnboardingArguments

class OnboardingActivity : AppCompatActivity() {
    companion object {
        /**
         * Lives in the companion, so it belongs to the process rather than to one activity
         * instance. Each newIntent call overwrites it, and a later launch that skips newIntent
         * still sees the last value stored.
         */
        private lateinit var args: OnboardingArguments
        private val hasArgs: Boolean get() = ::args.isInitialized

        /**
         * The returned Intent carries no extras; launched any other way, with args uninitialised,
         * OnboardingActivity closes at once.
         */
        fun newIntent(context: Context, args: OnboardingArguments): Intent =
            Intent(context, OnboardingActivity::class.java).apply { this@Companion.args = args }

        /**
         * Same as [newIntent], with the parameter names SettingActivity uses.
         */
        fun create(context: Context, arguments: OnboardingArguments): Intent = newIntent(context, arguments)
    }

    /**
     * Reads args for every section, so it may run only after onCreate has confirmed hasArgs. Each
     * section adds its view with its own top margin from a dimension resource, and a skipped
     * section leaves no gap.
     */
    private fun createContentLayout() = LinearLayoutCompat(this).apply {
        orientation = LinearLayoutCompat.VERTICAL
        setBackgroundColor(resources.getColor(R.color.white))
        isFocusable = true
        isClickable = true

        args.title?.let {
            val marginTop = resources.getDimension(R.dimen.onboarding_top_margin_title).toInt()
            val textView = AppCompatTextView(
                ContextThemeWrapper(
                    context,
                    R.style.TableHeaderTextViewStyle
                ),
                null,
                R.style.TableHeaderTextViewStyle
            ).also { textView -> textView.setText(it) }
            addView(
                textView,
                LinearLayoutCompat.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply { topMargin = marginTop }
            )
        }

        args.infographics?.let {
            val marginTop =
                resources.getDimension(R.dimen.onboarding_top_margin_infographics).toInt()
            val imageView = AppCompatImageView(context).also { imageView ->
                imageView.setImageResource(it)
            }
            addView(
                imageView,
                LinearLayoutCompat.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply { topMargin = marginTop }
            )
        }

        args.description?.let {
            // The description reuses the positive-button top margin. It is also inset on both
            // sides by the container's horizontal padding, while the title and image span the full
            // width.
            val marginTop =
                resources.getDimension(R.dimen.onboarding_top_margin_positive_button).toInt()
            val marginHorizontal =
                resources.getDimension(R.dimen.onboarding_padding_horizontal_container).toInt()
            val descriptionTextView = AppCompatTextView(
                ContextThemeWrapper(context, R.style.text_16_charcoal_grey),
                null,
                R.style.text_16_charcoal_grey
            ).also { textView -> textView.setText(it) }
            addView(
                descriptionTextView,
                LinearLayoutCompat.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    topMargin = marginTop
                    marginStart = marginHorizontal
                    marginEnd = marginHorizontal
                }
            )
        }

        args.positiveButtonText?.let {
            val marginTop =
                resources.getDimension(R.dimen.onboarding_top_margin_positive_button).toInt()
            val button = AppCompatButton(
                ContextThemeWrapper(context, R.style.TablePrimaryFooterButtonStyle),
                null,
                R.style.TablePrimaryFooterButtonStyle
            ).also { button ->
                button.setText(it)
                // Inside apply, plain this is the LinearLayoutCompat, so the activity has to be
                // passed as the qualified this@OnboardingActivity.
                button.setOnClickListener { view -> dispatchPositiveButtonClicked(this@OnboardingActivity) }
            }
            addView(
                button,
                LinearLayoutCompat.LayoutParams(dp(236), dp(40)).apply {
                    topMargin = marginTop
                    gravity = Gravity.CENTER_HORIZONTAL
                }
            )
        }

        args.negativeButtonText?.let {
            val marginTop =
                resources.getDimension(R.dimen.onboarding_top_margin_positive_button).toInt()
            val button = AppCompatButton(
                ContextThemeWrapper(context, R.style.TableSecondaryFooterButtonStyle),
                null,
                R.style.TableSecondaryFooterButtonStyle
            ).also { button ->
                button.setText(it)
                // Uses the same qualified receiver as the positive button, for the same reason.
                button.setOnClickListener { view -> dispatchNegativeButtonClicked(this@OnboardingActivity) }
            }
            addView(
                button,
                LinearLayoutCompat.LayoutParams(dp(236), dp(40)).apply {
                    topMargin = marginTop
                    gravity = Gravity.CENTER_HORIZONTAL
                }
            )
        }
    }

    private fun dispatchPositiveButtonClicked(activity: OnboardingActivity) {
        // The elvis falls back to onBackPressed when positiveButtonAction is null, or when the
        // action itself yields null. Any non-null result means only the action runs.
        args.positiveButtonAction?.invoke(activity) ?: activity.onBackPressed()
    }

    private fun dispatchNegativeButtonClicked(activity: OnboardingActivity) {
        // Follows the same rule as the positive button, using negativeButtonAction instead.
        args.negativeButtonAction?.invoke(activity) ?: activity.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so injected members are already set when the base
        // class restores any saved state.
        OnboardingComponent.factory().create().inject(this)
        super.onCreate(savedInstanceState)
        // A process the system recreated has no arguments (they are never in the Intent), so the
        // screen closes instead of building an empty layout.
        if (!hasArgs) {
            finish()
            return
        }
        // Theme and content are set only after the hasArgs check, so an instance that is finishing
        // never builds its views.
        setTheme(R.style.AppTheme_NoActionBar)
        setContentView(
            createContentLayout(), LinearLayoutCompat.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
    }
}
