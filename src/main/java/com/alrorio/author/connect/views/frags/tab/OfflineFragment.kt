/*
 * Shows the offline screen for the current device: a title with the device id, the SIM phone
 * number with a tap-to-copy action, and the SIM balance text. Balance states stream from
 * BalanceService's publisher onto the main thread for each created view, while each resume
 * refreshes the balance and queries device status over MQTT. A successful status reply is
 * rebroadcast on the local "MESSAGE_SERVICE_STATE" action, where ContainerFragment stores the
 * service mode for when the device is online again.
 */
package com.alrorio.author.connect.views.frags.tab

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import clipboard.ClipboardHelper
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.IMqttProcessor
import com.alrorio.author.connect.core.MqttResult
import com.alrorio.author.connect.core.commands.can.CANGetStatusReply
import com.alrorio.author.connect.core.manager.sim.SimManager
import com.alrorio.author.connect.core.services.balance.BalanceService
import com.alrorio.author.connect.core.services.balance.BalanceService.State
import app.format.PhoneNumberMatcher
import javax.inject.Inject
import io.reactivex.disposables.CompositeDisposable
import app.di.offline.OfflineComponentHolder
import app.ui.BaseTabFragment
import app.ui.view.ViewUtils

class OfflineFragment : BaseTabFragment() {

    @Inject lateinit var phoneNumberFormatter: PhoneNumberMatcher
    @Inject lateinit var balanceService: BalanceService
    @Inject lateinit var simManager: SimManager
    @Inject lateinit var mqttProcessor: IMqttProcessor

    private val componentHolder by lazy {
        ViewModelProvider(this).get(OfflineComponentHolder::class.java)
    }
    /**
     * Holds the balance subscription; it is cleared in onDestroyView and released in onDestroy.
     */
    private var disposable = CompositeDisposable()

    /**
     * Each getter looks the view up again on every access and throws outside the view's lifetime,
     * so use them only between onCreateView and onDestroyView.
     */
    private val balanceTitle: TextView get() = requireView().findViewById(R.id.tv_balance)
    private val phoneNumberInfoContainer: View get() = requireView().findViewById(R.id.modem_phone_number_info_container)
    private val phoneNumberTextView: TextView get() = requireView().findViewById(R.id.phone_number_text_view)
    private val phoneNumberCopyEventView: View get() = requireView().findViewById(R.id.phone_number_copy_view)

    override fun onAttach(context: Context) {
        componentHolder.getDaggerComponent(this).inject(this)

        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_offline, container, false)
    }

    override fun onDestroyView() {
        // Clearing, unlike disposing, leaves the composite reusable, so a recreated view can add a
        // new balance subscription.
        disposable.clear()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // After dispose, RxJava disposes anything added later at once, so no subscription outlives
        // the fragment.
        disposable.dispose()
        super.onDestroy()
    }

    override fun onFragmentAppeared() {
    }

    override fun onFragmentDisappeared() {
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only on first display.
        getStatusData()
        balanceService.update()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadCustomViews(view)
        observeBalanceUpdates()
    }

    private fun copyPhoneToClipboard(phoneNumber: String) {
        // Copies the raw number, not the formatted text shown in the view, then confirms with a
        // dialog whose OK button only dismisses it.
        ClipboardHelper.copyToClipboard(requireContext(), phoneNumber)
        AlertDialog.Builder(requireContext(), R.style.CustomDialogTheme)
            .setTitle(R.string.common_settings_sim_phonenumber_clipboard_dialog_title)
            .setMessage(R.string.common_settings_sim_phonenumber_clipboard_dialog_message)
            .setPositiveButton(
                R.string.common_settings_sim_phonenumber_clipboard_dialog_ok_title,
                { di: DialogInterface, _: Int -> di.dismiss() }
            )
            .show()
    }

    private fun loadCustomViews(view: View) {
        val offlineText = view.findViewById<TextView>(R.id.offline_text)
        val tabActivity = getTabActivity()
        // Requires a signed-in user with a current device; requireNotNull and !! throw otherwise.
        val user = requireNotNull(tabActivity.user)
        val device = user.currentDevice()!!
        val deviceId = device.getDeviceId()
        val offlineTextTitle = tabActivity.resources.getString(R.string.offline_act_title, deviceId)
        offlineText.text = offlineTextTitle

        // Load offline screen phone number state
        val simPhoneNumber = simManager.getDeviceSimPhoneNumber(user)
        if (simPhoneNumber != null) {
            // The display uses the formatter's best match, while the click handler keeps the raw
            // number.
            phoneNumberTextView.text = phoneNumberFormatter.findBestMatch(simPhoneNumber)
            phoneNumberCopyEventView.setOnClickListener {
                copyPhoneToClipboard(simPhoneNumber)
            }
        } else {
            // Without a SIM number the whole container is hidden, and no copy listener is set.
            ViewUtils.setVisible(phoneNumberInfoContainer, false)
        }
    }

    private fun observeBalanceUpdates() {
        // Subscribes on the io scheduler and delivers on the main thread, because the handler
        // writes to a TextView. An error is shown as State.Error and, as in any RxJava stream,
        // ends it, so no further states arrive until the view is recreated.
        disposable.add(
            balanceService.publisher
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                    { newState -> handleBalanceStateUpdate(newState) },
                    { handleBalanceStateUpdate(State.Error()) }
                )
        )
    }

    private fun handleBalanceStateUpdate(state: State) {
        // A fresh descriptor decides for each state; when it declines, the previous text is left
        // unchanged.
        val descriptor = SimBalanceStateDescriptor()

        if (!descriptor.shouldUpdateDescriptionForState(state)) return

        val descriptionRes = descriptor.descriptionForState(state, requireContext())

        balanceTitle.setText(descriptionRes)
    }

    private fun getStatusData() {
        mqttProcessor.getStatus(object : IMqttProcessor.GetStatusListener {
            override fun onGetStatus(result: MqttResult<CANGetStatusReply>) {
                // Only successful replies are forwarded; failures and missing replies are ignored.
                if (result.reply?.isSuccess() == true) {
                    val newState = result.reply.serviceModeState()
                    val intent = Intent("MESSAGE_SERVICE_STATE")

                    // The Parcelable? cast selects the Parcelable overload of putExtra;
                    // ContainerFragment reads the same key back as a ServiceModeState.
                    intent.putExtra(ContainerFragment.SERVICE_UPDATE_KEY, newState as Parcelable?)

                    // Skipped if the reply arrives after the fragment has been detached from its
                    // activity.
                    activity?.let { LocalBroadcastManager.getInstance(it).sendBroadcast(intent) }
                }
            }
        });
    }
}
