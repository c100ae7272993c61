/*
 * Shows the service-mode or transport-mode screen with a button to leave that mode and a line with
 * the SIM balance. The mode type comes from the arguments bundle written by instance() and picks
 * the screen texts. Dependencies are injected in onAttach; the balance stream is subscribed in
 * onViewCreated, cleared in onDestroyView and disposed in onDestroy, and onResume asks the service
 * for a fresh value. Leaving the mode either simulates the switch in demo mode or sends an MQTT
 * command, and on success vibrates and tells the parent ContainerFragment to set OFF and redraw.
 */
package com.alrorio.author.connect.views.frags.tab

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.CommandResult
import com.alrorio.author.connect.core.IMqttProcessor
import com.alrorio.author.connect.core.MqttResult
import com.alrorio.author.connect.core.commands.can.CANGetStatusReply
import com.alrorio.author.connect.core.commands.can.CANSetServiceModeReply
import com.alrorio.author.connect.core.events.ServiceModeState
import com.alrorio.author.connect.core.events.ServiceModeType
import com.alrorio.author.connect.core.rest.RestResult
import com.alrorio.author.connect.core.services.balance.BalanceService
import com.alrorio.author.connect.views.TabActivity
import app.door.control.VehicleControlPresenter
import app.fragment.di.ServiceFragmentComponentHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.parcelize.Parcelize
import logging.ErrorLogger
import settings.AppSettings
import app.ui.BaseTabFragment

class ServiceFragment : BaseTabFragment() {

    /**
     * Stored in the arguments under ARG_SERVICE by instance() and read back once by
     * serviceModeType.
     */
    @Parcelize
    data class ServiceFragmentData(val serviceModeType: ServiceModeType) : Parcelable

    @Inject
    lateinit var balanceService: BalanceService

    @Inject
    lateinit var mqttProcessor: IMqttProcessor

    /**
     * Holds the balance subscription; clear() in onDestroyView keeps the container usable for the
     * next onViewCreated, while dispose() in onDestroy also makes RxJava dispose anything added
     * afterwards.
     */
    private val disposable = CompositeDisposable()

    /**
     * Obtained through ViewModelProvider, so the holder lives in this fragment's ViewModel store
     * and the same one is returned while that store lives.
     */
    private val componentHolder: ServiceFragmentComponentHolder by lazy {
        ViewModelProvider(this).get(ServiceFragmentComponentHolder::class.java)
    }

    private fun handleBalanceStateUpdate(balanceState: BalanceService.State) {
        val descriptor = SimBalanceStateDescriptor()
        // For Initial and MqttUpdateTimeout the check is false, so the text already on screen
        // stays instead of being blanked.
        if (!descriptor.shouldUpdateDescriptionForState(balanceState)) return
        balanceTitle.text = descriptor.descriptionForState(balanceState, requireContext())
    }

    /**
     * Acts only when the parent is a ContainerFragment whose activity is a TabActivity; a parent
     * of another type is logged, while a non-TabActivity activity is ignored without a message.
     */
    private fun onSwitchOffClick() {
        val p = parentFragment
        if (p is ContainerFragment) {
            val activity = p.activity
            if (activity is TabActivity) {
                val executingRequestText = resources.getString(R.string.request_execution)
                Toast.makeText(context, executingRequestText, Toast.LENGTH_LONG).show()
                // In demo mode the switch-off is simulated locally without sending the command
                if (AppSettings.isDemoMode()) {
                    // Waits two seconds (2000 ms) on the current thread's looper, the main thread
                    // for a click, to mimic the round trip of a real command.
                    Handler().postDelayed({
                        switchOff(p, activity)
                    }, TimeUnit.SECONDS.toMillis(2))

                } else {
                    // Sends a request to turn service mode off; only a CAN_STATUS_RECEIVED command
                    // result counts as success and runs switchOff.
                    mqttProcessor.setServiceMode(false, object : IMqttProcessor.SetServiceModeListener {
                        override fun onSetServiceMode(result: MqttResult<CANSetServiceModeReply>) {
                            if (result.commandResult == CommandResult.CAN_STATUS_RECEIVED) {
                                switchOff(p, activity)
                            } else {
                                with(result) {
                                    // When the REST call succeeded the text comes from the command
                                    // result, otherwise from the REST result's resource; with no
                                    // context or no text the toast shows an empty string.
                                    Toast.makeText(context, when (this.restResult) {
                                        RestResult.RR_SUCCESS -> commandResult?.textResource?.getString(context) ?: ""
                                        else -> context?.getString(result.restResult.resId)
                                    } ?: "", Toast.LENGTH_LONG).show()
                                }
                            }
                        }
                    })
                }
            }
        } else {
            ErrorLogger.d("Can't get parent fragment")
        }
    }

    /**
     * Vibrates for VehicleControlPresenter.ONE_SECOND_MILLIS, using the long-based call before
     * Android O and a one-shot VibrationEffect at default amplitude from O on.
     */
    private fun switchOff(p: ContainerFragment, activity: TabActivity?) {
        (activity?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).apply {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                @Suppress("DEPRECATION")
                vibrate(VehicleControlPresenter.ONE_SECOND_MILLIS)
            } else {
                vibrate(VibrationEffect.createOneShot(VehicleControlPresenter.ONE_SECOND_MILLIS, VibrationEffect.DEFAULT_AMPLITUDE))
            }
        }
        // The mode is stored before updateFragment so the parent redraws with OFF.
        p.setServiceMode(ServiceModeState.OFF)
        p.updateFragment()
    }

    // MARK: - private fun updateUI()
    private fun updateUI() {
        // Each mode type sets its own title, details and button text from string resources.
        when (serviceModeType) {
            ServiceModeType.SERVICE -> {
                screenTitle.text = context?.getString(R.string.service_mode_service_title)
                screenDetails.text = context?.getString(R.string.service_mode_service_details)
                serviceModeOffButton.text = context?.getString(R.string.service_mode_service_action_button_title)
            }
            ServiceModeType.TRANSPORT -> {
                screenTitle.text = context?.getString(R.string.service_mode_transport_title)
                screenDetails.text = context?.getString(R.string.service_mode_transport_details)
                serviceModeOffButton.text = context?.getString(R.string.service_mode_transport_action_button_title)
            }
        }
    }

    /**
     * Evaluated once per instance; requireArguments throws without arguments and requireNotNull
     * throws when the entry is missing or, on older APIs, not a ServiceFragmentData.
     */
    private val serviceModeType: ServiceModeType by lazy {
        val arguments = requireArguments()
        val data = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getParcelable(ARG_SERVICE, ServiceFragmentData::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments.getParcelable<Parcelable>(ARG_SERVICE) as? ServiceFragmentData
        }
        requireNotNull(data)
                .serviceModeType
    }

    /**
     * These getters look the view up on every access, so they work only between onCreateView and
     * onDestroyView, where requireView does not throw.
     */
    private val balanceTitle: TextView
        get() = requireView().findViewById(R.id.tv_balance)

    private val screenDetails: TextView
        get() = requireView().findViewById(R.id.service_fragment_details)

    private val screenTitle: TextView
        get() = requireView().findViewById(R.id.service_fragment_title)

    private val serviceModeOffButton: Button
        get() = requireView().findViewById(R.id.btn_switch_off)

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so balanceService and mqttProcessor are set before
        // later lifecycle steps use them.
        componentHolder.getDaggerComponent(this).inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_service, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        serviceModeOffButton.setOnClickListener { onSwitchOffClick() }

        // Texts are set after the view exists, since the view getters need it.
        updateUI()

        // Subscribed on every view creation and cleared in onDestroyView. A stream error is
        // shown as the Error state, and the subscription then ends.
        disposable.add(
            balanceService.publisher
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { balanceState -> handleBalanceStateUpdate(balanceState) },
                    { _ -> handleBalanceStateUpdate(BalanceService.State.Error()) }
                ))
    }

    override fun onResume() {
        super.onResume()
        // Each resume asks for a new balance; the result arrives through the publisher subscribed
        // in onViewCreated.
        balanceService.update()
    }

    override fun onDestroyView() {
        // Only clears, so the same CompositeDisposable takes the next subscription if the view is
        // created again.
        disposable.clear()
        super.onDestroyView()
    }

    override fun onDestroy() {
        disposable.dispose()
        super.onDestroy()
    }

    override fun onFragmentAppeared() {
        // Asks for the current status and passes the reported service-mode state to the parent,
        // which then redraws; a missing state or a parent of another type is only logged.
        mqttProcessor.getStatus(object : IMqttProcessor.GetStatusListener {
            override fun onGetStatus(result: MqttResult<CANGetStatusReply>) {
                val state = result.reply?.serviceModeState()

                val f = parentFragment
                if (state != null && f is ContainerFragment) {
                    f.setServiceMode(state)
                    f.updateFragment()
                } else {
                    ErrorLogger.d("Can't get parent fragment")
                }
            }
        })
    }

    /**
     * Nothing to stop when the fragment is hidden.
     */
    override fun onFragmentDisappeared() {}

    companion object {
        private const val ARG_SERVICE = "arg_service"

        @JvmStatic
        fun instance(parameters: ServiceFragmentData): ServiceFragment {
            val fragment = ServiceFragment()
            val arguments = Bundle()
            arguments.putParcelable(ARG_SERVICE, parameters)
            fragment.arguments = arguments
            return fragment
        }
    }
}
