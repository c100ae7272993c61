/*
 * Provides the shared behaviour of the Bluetooth settings screens, with subclasses supplying the
 * blur overlay, its root, the help button and the view model. When the view is created, it either
 * sets up the blurred onboarding overlay or hides it, then wires the help menu, registers
 * observers and starts the view model's observation, in that order. Help menu visibility and
 * clicks are decided by the view model, which answers with URL events that this fragment opens in
 * a Custom Tab.
 */
package app.bluetooth.settings

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.appcompat.widget.AppCompatImageView
import androidx.browser.customtabs.CustomTabsIntent
import androidx.viewbinding.ViewBinding
import app.bluetooth.settings.BluetoothSettingsViewModel.NavigationEvent
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.BindingFragment
import com.alrorio.author.connect.views.BleSettingsExplanationView
import eightbitlab.com.blurview.BlurView
import eightbitlab.com.blurview.RenderEffectBlur
import eightbitlab.com.blurview.RenderScriptBlur
import app.ui.view.setVisible
import popup.AnchoredPopupMenu

/**
 * Base screen for Bluetooth settings content with a blurred onboarding overlay and a help menu.
 */
abstract class BaseBluetoothSettingsFragment<VB : ViewBinding> : BindingFragment<VB>() {

    /**
     * Covers the content while onboarding is pending; it is hidden once the user taps continue, or
     * straight away when onboarding is not due.
     */
    abstract val blurView: BlurView

    abstract val helpButton: AppCompatImageView
    /**
     * The view whose content the blur view renders blurred; it is passed to setupWith together
     * with the chosen algorithm.
     */
    abstract val blurRoot: ViewGroup

    abstract val viewModel: BluetoothSettingsViewModel

    private fun hideBlur() = blurView.setVisible(false)

    /**
     * Returns without doing anything when the fragment is detached and has no context, so a late
     * URL event is dropped.
     */
    private fun openUrl(url: String) {
        val context: Context = context ?: return

        val customTabsIntent = CustomTabsIntent.Builder().build()

        customTabsIntent.launchUrl(context, Uri.parse(url))
    }

    private fun setupHelpButton() {
        helpButton.setOnClickListener { showHelpMenu(it) }
    }

    /**
     * The menu is rebuilt on every tap, so item visibility reflects the support methods available
     * at that moment; ids missing from the inflated menu are skipped by the safe call.
     */
    private fun showHelpMenu(anchor: View) {
        val context: Context = context ?: return

        val menu = AnchoredPopupMenu(context, anchor)
        menu.inflate(R.menu.bluetooth_settings_help_menu)
        viewModel.supportMenuItems.forEach {
            menu
                .findItem(it.labelRes)
                ?.isVisible = viewModel.isMenuItemVisible(it)
        }
        // The view model's Boolean result becomes the listener's handled flag.
        menu.setOnMenuItemClickListener { viewModel.onMenuItemSelected(it.itemId) }

        menu.show()
    }

    /**
     * Ending the view model's subscriptions and releasing the session is tied to fragment
     * destruction that is not caused by a configuration change, not to view destruction.
     */
    override fun onDestroy() {
        // The check is also true when there is no activity, so the session is released in that
        // case as well.
        if (activity?.isChangingConfigurations != true) {
            viewModel.onScreenDestroyed()
        }
        super.onDestroy()
    }

    private fun showOnboarding() {
        val algorithm = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // RenderEffect-based blur is available from Android 12 on
            RenderEffectBlur()
        } else {
            // Fallback for pre-Android 12 devices
            RenderScriptBlur(requireContext())
        }
        blurView
            .setupWith(blurRoot, algorithm)
            .setBlurRadius(FEATURES_BLUE_RADIUS)

        // Every subclass layout must contain a BleSettingsExplanationView with the id
        // explanation_view.
        requireView()
            .findViewById<BleSettingsExplanationView>(R.id.explanation_view)
            .setOnContinueClickListener {
                hideBlur()
                // Recorded under the same onboarding and key that shouldShowOnboarding checks.
                viewModel.markOnboardingDisplayed()
            }
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (viewModel.shouldShowOnboarding()) {
            showOnboarding()
        } else {
            hideBlur()
        }
        setupHelpButton()
        // Observers are registered before startObserving, so events emitted by the view model
        // reach the view.
        setupViewModelObserving()

        viewModel.startObserving()
    }

    @CallSuper
    open fun setupViewModelObserving() {
        // Tied to the view's lifecycle, so events are delivered only while the view exists.
        viewModel.navigationEvent.observe(viewLifecycleOwner) { event ->
            when (event) {
                is NavigationEvent.OpenURL -> openUrl(event.url)
            }
        }
    }

    companion object {
        /**
         * Radius passed to setBlurRadius for the onboarding overlay.
         */
        private const val FEATURES_BLUE_RADIUS = 6f
    }
}
