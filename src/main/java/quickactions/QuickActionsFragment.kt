/*
 * Shows the progress of one shortcut command. A view model, built from the command stored in the
 * fragment arguments, drives a status text, a Lottie animation, a countdown label and a button
 * leading to the main app. Dependencies are injected in onAttach from a holder scoped to the
 * fragment. The lazy view model therefore works only after that injection. Errors open a dialog
 * that offers to retry or to go to the main app.
 */
package quickactions

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.airbnb.lottie.LottieAnimationView
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.manager.shortcuts.ShortcutCommand
import com.alrorio.author.connect.core.wrappers.optional_text.OptionalText
import di.shortcut.ShortcutComponentHolder
import di.shortcut.ShortcutViewModelFactory
import app.ui.view.ViewUtils
import resetsettings.ResetSettingsDialog
import dialogs.ErrorAlertArgs
import uistate.TimerEvent
import javax.inject.Inject

class QuickActionsFragment : Fragment(R.layout.fragment_quick_actions) {

    @Inject
    lateinit var viewModelFactory: ShortcutViewModelFactory.Factory

    /**
     * Created on first access, after injection, because it reads viewModelFactory. requireNotNull
     * throws if the arguments hold no ShortcutCommand under QUICK_ACTION_KEY, for example when the
     * fragment was built without newInstance.
     */
    private val viewModel: QuickActionViewModel by lazy {
        requireNotNull(
            arguments?.let { args ->
                // The typed getParcelable overload exists from API 33 on
                if (Build.VERSION.SDK_INT >= 33) {
                    args.getParcelable(QUICK_ACTION_KEY, ShortcutCommand::class.java)
                } else {
                    // The safe cast turns a parcelable of another type into null, which the
                    // requireNotNull above then rejects.
                    args.getParcelable<Parcelable>(QUICK_ACTION_KEY) as? ShortcutCommand
                }
            }
        )
            .let { command ->
                ViewModelProvider(
                    this,
                    viewModelFactory.create(command)
                ).get(QuickActionViewModel::class.java)
            }
    }

    /**
     * Resolved through the fragment's ViewModelStore, so repeated lookups return the same holder
     * while that store lives.
     */
    private val componentHolder: ShortcutComponentHolder by lazy {
        ViewModelProvider(this).get(ShortcutComponentHolder::class.java)
    }

    /**
     * These getters call findViewById on every access and throw through requireView when there is
     * no view, so they only work while the view exists.
     */
    private val animationView: LottieAnimationView
        get() = requireView().findViewById(R.id.animation_view)

    private val timerTextView: TextView
        get() = requireView().findViewById(R.id.main_app_transition_timer_textview)

    private val startMainAppButton: AppCompatButton
        get() = requireView().findViewById(R.id.start_main_app_button)

    private val statusTextView: TextView
        get() = requireView().findViewById(R.id.status_text_view)

    private fun updateAnimation(state: QuickActionViewModel.ExecutionState) {
        // The animation plays only while the view model reports the state as an error; any other
        // state stops it.
        val isAnimating = viewModel.isErrorFor(state)
        // Comparing with the current playing flag avoids restarting a running animation on each
        // emission.
        if (animationView.isAnimating != isAnimating) {
            if (isAnimating) {
                animationView.playAnimation()
            } else {
                animationView.cancelAnimation()
                animationView.setProgress(0F)
            }
        }
    }

    private fun setupViewModelObserving() {
        // Observed with the view as owner, and registered once per view from onViewCreated, so a
        // stop and start neither adds an observer nor delivers the current state again.
        viewModel.uiStateLiveData.observe(viewLifecycleOwner) { state ->
            updateAnimation(state)
            when (state) {
                // Idle and ExecutingCommand keep the button disabled; success and error enable it.
                QuickActionViewModel.ExecutionState.Idle -> {
                    statusTextView.text = ""
                    startMainAppButton.isEnabled = false
                }
                is QuickActionViewModel.ExecutionState.ExecutingCommand -> {
                    statusTextView.text = state.message.getString(context)
                    startMainAppButton.isEnabled = false
                }
                is QuickActionViewModel.ExecutionState.ExecutionSuccess -> {
                    statusTextView.text = state.message.getString(context)
                    startMainAppButton.isEnabled = true
                }
                is QuickActionViewModel.ExecutionState.ExecutionError -> {
                    statusTextView.text = ""
                    startMainAppButton.isEnabled = true
                    // Each delivered ExecutionError opens a new dialog. This includes LiveData
                    // redelivering the latest error state to the observer of a recreated view.
                    showErrorMessage(state.reason)
                }
            }
        }
        viewModel.timerStateLiveData.observe(viewLifecycleOwner) { state ->
            when (state) {
                TimerEvent.Stopped -> ViewUtils.setVisible(timerTextView, false)
                is TimerEvent.OnTick -> {
                    ViewUtils.setVisible(timerTextView, true)
                    // The localized format string receives the remaining seconds; an OnTick(5)
                    // fills in 5.
                    timerTextView.text = String.format(
                        getString(R.string.quick_actions_timer_info_text),
                        state.seconds
                    )
                }
            }
        }
    }

    private fun showErrorMessage(text: OptionalText) {
        // Retry and main-app buttons call straight into the view model. The dialog is attached to
        // the child fragment manager, tagged with the dialog class's simple name.
        val dialogArgs = ErrorAlertArgs(
            title = OptionalText.StringId(R.string.quick_actions_error_alert_title),
            imageRes = R.drawable.vector_error_circle,
            body = text,
            isCancelable = true,
            primaryButton = OptionalText.StringId(R.string.quick_actions_error_alert_retry_button_title),
            primaryClickListener = viewModel::retryExecution,
            secondaryButton = OptionalText.StringId(R.string.quick_actions_error_alert_to_main_app_button_title),
            secondaryClickListener = viewModel::onMainAppAction
        )
        ResetSettingsDialog.newInstance(dialogArgs)
            .show(childFragmentManager, ResetSettingsDialog::class.simpleName)
    }

    override fun onAttach(context: Context) {
        // Injection runs first, so viewModelFactory is set before any later callback touches the
        // lazy view model.
        componentHolder.getDaggerComponent(this).inject(this)
        super.onAttach(context)
    }

    override fun onPause() {
        // The countdown is stopped on every pause, and nothing in onResume restarts it.
        viewModel.stopCountdown()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewModel.finishIfSuccessful()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, setting the animation resource again and replacing the click
        // listener; the view exists here, since it was created before onStart.
        animationView.setAnimation(viewModel.getAnimationResId())
        startMainAppButton.setOnClickListener {
            viewModel.onMainAppAction()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewModelObserving()
    }

    companion object {
        private const val QUICK_ACTION_KEY = "quick_action_key"

        /**
         * Stores the command as a parcelable argument, the only source the lazy view model reads
         * it from.
         */
        fun newInstance(command: ShortcutCommand) = QuickActionsFragment()
            .apply {
                arguments = Bundle().apply {
                    putParcelable(QUICK_ACTION_KEY, command)
                }
            }
    }
}
