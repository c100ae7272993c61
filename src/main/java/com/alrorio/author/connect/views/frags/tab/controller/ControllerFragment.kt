/*
 * Drives the vehicle remote-control tab: a car picture that mirrors door, hood, trunk and block
 * states, a top menu with sensor readings, balance and subscription, and a control panel run by
 * VehicleControlPresenter. Device events reach updateStateByEvent from any thread and are moved
 * onto the UI thread, while autostart state also arrives from REST through
 * onAutostartInfoReceived. Both paths share the last ignition, engine and lock states and the
 * autostartStatus record. Lifecycle order matters: onAttach injects dependencies, onViewCreated
 * loads the user before anything reads it, and onResume logs in again and registers listeners.
 * Per-device data is kept in shared preferences as a set of JSON strings.
 */
package com.alrorio.author.connect.views.frags.tab.controller

import android.app.Activity
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Vibrator
import android.preference.PreferenceManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.net.toUri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import app.door.control.RecentEventsLoader
import app.door.control.VehicleControlPresenter
import app.security.pin.AppSecurityPinCodeNavigationResult
import app.security.pin.PinScreenType
import app.injection.AppSecurityViewModel
import app.features.FeatureFlag
import app.settings2.SimCardType
import app.ui.BaseTabFragment
import app.ui.tabActivity
import base.UserDataCollector
import app.viewmodel.FactoryProviderFromMapAlt
import app.viewmodel.FragmentProvider
import app.viewmodel.LazyViewModel
import app.navigation2.Navigator
import app.controller.di.ControllerHolder
import app.simsettings.ui.SimNumberSettingsFragment
import app.ui.menu.DeviceAction
import container.FragmentContainerDialog

import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.Device
import com.alrorio.author.connect.core.DoorCallback
import com.alrorio.author.connect.core.DoorStateHolder
import com.alrorio.author.connect.core.IMqttProcessor
import com.alrorio.author.connect.core.IRestProcessor
import com.alrorio.author.connect.core.MqttReader
import com.alrorio.author.connect.core.Subscription
import com.alrorio.author.connect.core.SubscriptionStatus
import com.alrorio.author.connect.core.User
import com.alrorio.author.connect.core.commands.can.CANItemState
import com.alrorio.author.connect.core.events.AuthorEvent
import com.alrorio.author.connect.core.events.EventFuelLevel
import com.alrorio.author.connect.core.events.EventMileage
import com.alrorio.author.connect.core.events.autostart.AutostartEvent
import com.alrorio.author.connect.core.events.autostart.EventGSMAutostart
import com.alrorio.author.connect.core.events.gsm.analog.EventGSMIOIgnition
import com.alrorio.author.connect.core.events.gsm.sensors.EventGSMTemperature
import com.alrorio.author.connect.core.events.gsm.sensors.EventGSMTemperatureEngine
import com.alrorio.author.connect.core.events.gsm.sensors.EventGSMVoltage
import com.alrorio.author.connect.core.events.igla.info.EventIGLAInfoEngine
import com.alrorio.author.connect.core.events.igla.info.EventIGLAInfoIgnition
import com.alrorio.author.connect.core.events.igla.security.EventIGLASecCentralLock
import com.alrorio.author.connect.core.events.igla.security.EventIGLASecChangePIN
import com.alrorio.author.connect.core.events.igla.security.EventIglaBlock
import com.alrorio.author.connect.core.feature_toggles.ApplicationFeature
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager
import com.alrorio.author.connect.core.manager.security.AppSecurityManager
import com.alrorio.author.connect.core.model.multi_account.response.updated_old_api.LoginResponseWithId
import com.alrorio.author.connect.core.modem.settings.UssdBalanceSmartParsingSetting
import com.alrorio.author.connect.core.modem.storage.ModemSettingsStorage
import com.alrorio.author.connect.core.rest.ApiService
import com.alrorio.author.connect.core.rest.MQTTFromTabListener
import com.alrorio.author.connect.core.rest.RestResult
import com.alrorio.author.connect.core.rest.v1.AutostartInfoResponse
import com.alrorio.author.connect.core.rest.v1.AutostartState
import com.alrorio.author.connect.core.rest.v1.LoginRequest
import com.alrorio.author.connect.core.rest.v1.PaymentLinkResponse
import com.alrorio.author.connect.core.services.balance.BalanceService
import com.alrorio.author.connect.core.wrappers.optional_text.OptionalText
import com.alrorio.author.connect.views.TabActivity
import com.alrorio.author.connect.views.alarms.AutostartActivity
import com.alrorio.author.connect.views.customview.ControllerLayout
import com.alrorio.author.connect.views.customview.CustomCar
import com.alrorio.author.connect.views.customview.upmenu.CustomUpMenu
import com.alrorio.author.connect.views.frags.tab.BottomControllerMenuFragment
import com.alrorio.author.connect.views.frags.tab.ContainerFragment
import com.alrorio.author.connect.views.frags.tab.SubscriptionDialogFragment
import com.google.gson.Gson

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import logging.ErrorLogger
import listeners.BottomMenuListener
import listeners.CarBlockListener
import listeners.SubscriptionPurchaseListener
import settings.AppSettings
import resetsettings.ResetSettingsDialog
import dialogmodel.DialogConfig
import ui.dialog.withMultilineTitle

import java.util.LinkedList
import javax.inject.Inject
import javax.inject.Provider

/**
 * Acts as the MQTT listener of its parent ContainerFragment (set in onResume), as the REST
 * autostart-info callback, and as the car-block listener handed to the presenter.
 */
class ControllerFragment : BaseTabFragment(),
    MQTTFromTabListener, IRestProcessor.AutostartInfoListener, CarBlockListener {

    @Inject
    lateinit var apiService: ApiService

    @Inject
    lateinit var restProcessor: IRestProcessor

    @Inject
    lateinit var mqttProcessor: IMqttProcessor

    @Inject
    lateinit var mqttReader: MqttReader

    @Inject
    lateinit var securityManager: AppSecurityManager

    @Inject
    lateinit var balanceService: BalanceService

    @Inject
    lateinit var settingsStorage: ModemSettingsStorage

    @Inject
    lateinit var featureManager: FeatureToggleManager

    @Inject
    lateinit var navigator: Navigator

    /**
     * Read only when the lambda given to FactoryProviderFromMapAlt runs, which happens on first
     * access to viewModel, after injection.
     */
    @Inject
    lateinit var viewModelProviders: Map<Class<out ViewModel>,
            @JvmSuppressWildcards Provider<ViewModel>>

    /**
     * Set in loadServicesAndHelpers during onViewCreated; updateAutostartButton dereferences it
     * with !!, so autostart events need the view to have been created first.
     */
    private var vibroService: Vibrator? = null

    /**
     * Cleared in onDestroyView; clear() disposes the current subscriptions but keeps the container
     * usable, so a rebuilt view can add new ones.
     */
    private val disposable = CompositeDisposable()
    /**
     * Created lazily, scoped to this fragment, through the injected provider map.
     */
    private val viewModel: ControllerViewModel by LazyViewModel<ControllerViewModel>(
        ControllerViewModel::class,
        FragmentProvider(this),
        FactoryProviderFromMapAlt { viewModelProviders },
    )
    /**
     * A single shared holder of door flags; mqttReader feeds it events while the fragment is
     * resumed, and the callbacks below react to its flags.
     */
    private val doorHolder = DoorStateHolder

    /**
     * Each DoorCallback pairs one observable flag of the holder with an action on the car picture;
     * the action looks customCar up again every time, so it does nothing when no view exists.
     */
    private val driverCallBack = DoorCallback(
        doorHolder.driverOpen,
        { t: Boolean -> customCar?.setDriverDoorOpen(t) })
    private val allPassengersCallback = DoorCallback(
        doorHolder.allPassengersOpen, { t: Boolean ->
            customCar?.setAllPassengerDoorsOpen(t)
        })
    private val passengerCallback = DoorCallback(
        doorHolder.passengerOpen,
        { t: Boolean -> customCar?.setPassengerDoorOpen(t) })
    private val backRightCallback = DoorCallback(
        doorHolder.backRightOpen,
        { t: Boolean -> customCar?.setBackRightDoorOpen(t) })
    private val backLeftCallback = DoorCallback(
        doorHolder.backLeftOpen,
        { t: Boolean -> customCar?.setBackLeftDoorOpen(t) })
    private val trunkCallback =
        DoorCallback(doorHolder.trunkOpen, { t: Boolean ->
            customCar?.setTrunkOpen(t)
        })
    private val hoodCallback =
        DoorCallback(doorHolder.hoodOpen, { t: Boolean ->
            customCar?.setHoodOpen(t)
        })

    /**
     * Both this loader and its listener are lazy, so the listener declared below is ready when the
     * loader is first built in onFragmentAppeared.
     */
    private val controlInfoItemsAdapter: RecentEventsLoader by lazy {
        RecentEventsLoader(eventsAnalyzerListener, apiService)
    }

    /**
     * Receives the last known readings loaded by fetchRecentEvents and shows them in the top menu;
     * customUpMenu calls requireView, so these callbacks need the view to exist.
     */
    private val eventsAnalyzerListener: RecentEventsLoader.ReadingListener by lazy {
        object : RecentEventsLoader.ReadingListener {
            override fun lastTemperatureEngineRead(event: EventGSMTemperatureEngine) {
                customUpMenu.setEngineTemp(event.temperature())
            }

            override fun lastTemperatureRead(event: EventGSMTemperature) {
                customUpMenu.setTemperature(event.temperature())
            }

            override fun lastVoltageRead(event: EventGSMVoltage) {
                customUpMenu.setVoltage(event.voltage())
            }

            override fun setFuelLevel(level: EventFuelLevel?) {
                customUpMenu.setFuelLevel(level!!.fuel())
            }

            override fun setMileage(mileage: EventMileage?) {
                customUpMenu.setMileage(mileage!!.mileage)
            }
        }
    }

    /**
     * The seven door callbacks. They are attached in subscribeToCarDoorEvents, detached in
     * unsubscribeFromDoorEvents, replayed in onViewCreated and reset to false in onDestroy.
     */
    private val doorCallbacks: MutableList<DoorCallback> = LinkedList(
        listOf(
            driverCallBack,
            allPassengersCallback,
            passengerCallback,
            backRightCallback,
            backLeftCallback,
            trunkCallback,
            hoodCallback
        )
    )
    /**
     * Set from the activity in loadUserData and replaced by the fresh user after a successful
     * login in uloginForSubscription.
     */
    private var user: User? = null

    /**
     * Key for the per-device JSON entries that saveAllUsersData writes and takeActionWithSet
     * matches.
     */
    private var currentDeviceId: String? = null

    /**
     * Stays null until the payment-link request made when the subscription sheet opens succeeds
     * with a link.
     */
    private var paymentLink: String? = null

    /**
     * A ViewModel scoped to this fragment, so the DI component it hands out is reused across
     * configuration changes.
     */
    private val componentHolder: ControllerHolder by lazy {
        ViewModelProvider(this)[ControllerHolder::class.java]
    }

    /**
     * Assigned in loadCustomViews; onResume reads it again when it has to rebuild the presenter.
     */
    private lateinit var controllerLayout: ControllerLayout
    /**
     * Built in loadCustomViews, or in onResume if it is still missing. Most callers use !!, so
     * events that arrive before it exists would throw.
     */
    private var controllerAdapter: VehicleControlPresenter? = null

    /**
     * JSON strings of UserDataCollector read from shared preferences. saveAllUsersData replaces
     * this reference with a mutable copy before changing it.
     */
    private var setForUserDataCollectors: MutableSet<String?>? = null

    /**
     * The last known CAN states. Ignition and engine are always passed together to
     * updateIgnitionIndicators, so an engine event keeps the last ignition value; before any
     * ignition event that value is still CCS_NOT_ACTUAL.
     */
    private var ignition = CANItemState.CCS_NOT_ACTUAL
    private var engine = CANItemState.CCS_NOT_ACTUAL
    private var unlockState = CANItemState.CCS_NOT_ACTUAL

    /**
     * Looked up on each access; null whenever the fragment has no view.
     */
    private val customCar: CustomCar?
        get() = view?.findViewById(R.id.customCar)

    /**
     * Throws IllegalStateException through requireView when there is no view.
     */
    private val customUpMenu: CustomUpMenu
        get() = requireView().findViewById(R.id.customUpMenu)

    /**
     * requireNotNull throws IllegalArgumentException if the activity has no current user.
     */
    private val device: Device
        get() = requireNotNull(tabActivity.currentUser()).currentDevice()

    /**
     * Opens AutostartActivity and passes the current device's password and login as the "password"
     * and "login" extras.
     */
    private fun goToAutostartSettings(activity: TabActivity) {
        val device = requireNotNull(activity.currentUser()).currentDevice()
        val autoStartIntent = Intent(activity, AutostartActivity::class.java)
        autoStartIntent.putExtra(
            "password",
            device.password()
        )
        autoStartIntent.putExtra(
            "login",
            device.login()
        )
        activity.startActivity(autoStartIntent)
    }

    /**
     * Finished and error events count as stop events, while begin, engine started, preheater
     * started and activation by an external module do not. With no else branch, a new event kind
     * must be added here before the code compiles.
     */
    private fun isStopEvent(event: AutostartEvent): Boolean {
        return when (event) {
            AutostartEvent.AutostartBegin -> false
            is AutostartEvent.AutostartEngineStarted -> false
            is AutostartEvent.AutostartPreheaterStarted -> false
            AutostartEvent.AutostartFinishedNormal -> true
            AutostartEvent.AutostartFinishedIgnCaptured -> true
            AutostartEvent.AutostartFinishedNoPower -> true
            is AutostartEvent.AutostartFinishedByCommand -> true
            is AutostartEvent.AutostartActivatedByExtModule -> false
            AutostartEvent.AutostartFinishedByTimer -> true
            AutostartEvent.AutostartFinishedByError -> true
            AutostartEvent.AutostartFinishedLowFuel -> true
            AutostartEvent.AutostartFinishedEngineWarmedUp -> true
            AutostartEvent.AutostartFinishedInteriorWarmedUp -> true
            AutostartEvent.AutostartPreheaterFinishedEarly -> true
            is AutostartEvent.AutostartFinishedByPerimeter -> true
            is AutostartEvent.AutostartFinishedByWrongCarState -> true
            AutostartEvent.AutostartFinishedResetSoftwareNeutral -> true
            AutostartEvent.AutostartErrorTryCount -> true
            AutostartEvent.AutostartErrorIglaConnection -> true
            AutostartEvent.AutostartErrorNoReply -> true
            AutostartEvent.AutostartErrorUnknownEngineState -> true
            AutostartEvent.AutostartErrorNoCanConnection -> true
            AutostartEvent.AutostartServerErrorTimeout -> true
            AutostartEvent.AutostartWrongEventPacket -> true
        }
    }

    /**
     * Binds the control panel, sets its three indicator drawables, builds the presenter with this
     * fragment as its listener, sends the lower-left button to the bottom menu and restores the
     * saved button positions.
     */
    private fun loadCustomViews(view: View) {
        controllerLayout = view.findViewById(R.id.customPult)
        controllerLayout.offIndicator.setBackgroundResource(R.drawable.svg_off)
        controllerLayout.ignIndicator.setBackgroundResource(R.drawable.svg_ing)
        controllerLayout.runIndicator.setBackgroundResource(R.drawable.svg_run)

        controllerAdapter = VehicleControlPresenter(
            controllerLayout, this,
            mqttProcessor, securityManager
        )
        controllerAdapter!!.setDownLeftClickListener(onButDownLeftListener)
        controllerAdapter!!.applySavedPositions()
    }

    /**
     * Refreshes the device id from user, which loadUserData must have set, then reads the stored
     * collector set, falling back to an empty set.
     */
    private fun loadDeviceParams() {
        loadUserCurrentDeviceId()
        setForUserDataCollectors = PreferenceManager.getDefaultSharedPreferences(
            context
        ).getStringSet(SET_FOR_USER_DATA_COLLECTORS_KEY, HashSet<String?>())
    }

    private fun loadServicesAndHelpers() {
        vibroService = requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }

    /**
     * Shows the current device's subscription in the top menu and returns it. If the app state
     * says the paywall screen was visited, that flag is cleared and quick actions are enabled
     * unless the status is Inactive. The badge is clickable only for Trial or Cancelled while
     * HIDE_SUBSCRIPTION is off: a Trial status opens the purchase sheet, an active one gets no
     * listener.
     */
    private fun loadSubscription(): Subscription? {
        val subscription = user?.currentDevice()?.subscription
        var climcClickaListener: View.OnClickListener? = null
        if (subscription != null) {
            val info = tabActivity.appState()
            if (info.wasOnPaywallScreen) {
                tabActivity.appState().setWasOnPaywall(false)
                tabActivity.appState().isQuickActionsEnabled = subscription.status !== SubscriptionStatus.Inactive
            }
            val isTrial = subscription.status === SubscriptionStatus.Trial
            val isCancelled = subscription.status === SubscriptionStatus.Cancelled
            val shouldShowSubscriptionDetails = !featureManager.isFeatureEnabled(ApplicationFeature.HIDE_SUBSCRIPTION)
            if ((isTrial || isCancelled) && shouldShowSubscriptionDetails) {
                climcClickaListener = View.OnClickListener { showBottomSubscriptionPurchase() }
            }
            customUpMenu.setSubscription(subscription, climcClickaListener)
        } else {
            customUpMenu.setSubscription(null, null)
        }
        return subscription
    }

    /**
     * Throws if user is still null, so loadUserData has to run first.
     */
    private fun loadUserCurrentDeviceId() {
        currentDeviceId = user!!.currentDevice().deviceId
    }

    private fun loadUserData() {
        user = tabActivity.currentUser()
    }

    /**
     * Only updates the car picture; the block command itself goes through the presenter.
     */
    override fun blockCar(isBlocked: Boolean) {
        customCar?.setBlocked(isBlocked)
    }

    /**
     * When CAR_BLOCKING is among the PIN-protected features, the command is sent only after the
     * PIN is verified; otherwise it is sent at once.
     */
    private fun onUserAgreedToChangeCarBlock(shouldBlock: Boolean) {
        if (securityManager.getFeaturesWithEnabledSecurity().contains(FeatureFlag.CAR_BLOCKING)) {
            requestPinCodeAuth { controllerAdapter!!.blockCar(shouldBlock) }
        } else {
            controllerAdapter!!.blockCar(shouldBlock)
        }
    }

    /**
     * Opens the bottom menu; attached to the presenter in loadCustomViews.
     */
    private val onButDownLeftListener = View.OnClickListener { showBottomMenu() }

    /**
     * Does nothing when the fragment is detached; otherwise opens the URL in a Custom Tab.
     */
    private fun openUrl(url: String) {
        val ctx = context
        if (ctx != null) {
            CustomTabsIntent.Builder().build().launchUrl(ctx, url.toUri())
        }
    }

    /**
     * Runs in onPause and onDestroy. It needs a context and a non-null user; otherwise nothing is
     * written.
     */
    private fun saveAllUsersData(user: User?) {
        if (context != null && requireContext().packageName != null
            && user != null
        ) {
            setForUserDataCollectors = PreferenceManager.getDefaultSharedPreferences(
                context
            ).getStringSet(SET_FOR_USER_DATA_COLLECTORS_KEY, HashSet<String?>())?.let { HashSet<String?>(it) }
            // Builds an entry for the current device, then every existing entry with the same
            // device id is removed, so the set ends up with exactly one entry for this device. For
            // example, entries for A and B with current device A leave B plus the new A.
            val mUserDataCollector = UserDataCollector(this.currentDeviceId)
            val deviceInfoSaved: Boolean =
                takeActionWithSet(DeviceAction.DETERMINE_DEVICE_SAVED, setForUserDataCollectors, this.currentDeviceId)

            if (deviceInfoSaved) {
                takeActionWithSet(DeviceAction.DELETE_DEVICE, setForUserDataCollectors, this.currentDeviceId)
            }
            // Identical JSON strings collapse into one element of the set.
            val json = Gson().toJson(mUserDataCollector)
            val editor = PreferenceManager.getDefaultSharedPreferences(
                context
            ).edit()
            editor.putString("mUserDataCollector", json)
            // A copy of the set returned by getStringSet is changed and written back; the same JSON
            // is also kept under a separate single-value key.
            setForUserDataCollectors!!.add(json)
            editor.putStringSet(
                SET_FOR_USER_DATA_COLLECTORS_KEY,
                setForUserDataCollectors
            )
            editor.apply()
        }
    }

    /**
     * Resets the presenter's touch handling when the "MESSAGE_MOVE_CONTROL_TAB_FRAGMENT" local
     * broadcast arrives; registered in onFragmentAppeared and unregistered in onDestroy.
     */
    private val fragmentMoves: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            controllerAdapter!!.resetTouchHandlers()
        }
    }
    /**
     * True until onFragmentAppeared runs and again after onDestroy; onResume calls
     * onFragmentAppeared only while it is true.
     */
    private var unregistered = true

    /**
     * Observing with viewLifecycleOwner removes the observer when the view is destroyed, so
     * navigation events never reach a fragment without a view.
     */
    private fun setupViewModelObserving() {
        val navigationEvent = viewModel.navigationEvent
        navigationEvent.observe(viewLifecycleOwner) { event ->
            when(event) {
                ControllerViewModel.NavigationEvent.ModemSimPhoneNumber -> showModemSimPhoneNumberSettings()
                is ControllerViewModel.NavigationEvent.WhatsNew -> showWhatsNewDialog(event)
            }
        }
    }

    /**
     * Asks for confirmation; OK goes on to onUserAgreedToChangeCarBlock, and No only closes the
     * dialog.
     */
    private fun showBlockCarDialogConfirmation(shouldBlock: Boolean) {
        val builder = AlertDialog.Builder(requireActivity(), R.style.CustomDialogTheme)
        builder.setMessage(R.string.dialog_action_block_car)
        builder.setPositiveButton(R.string.ok_btn) { _: DialogInterface?, _: Int ->
            onUserAgreedToChangeCarBlock(shouldBlock)
        }
        builder.setNegativeButton(R.string.no) { dialog: DialogInterface, _: Int -> dialog.dismiss() }
        builder.show()
    }

    /**
     * Block and unblock go through the confirmation dialog; the autostart item opens
     * AutostartActivity with the current device's credentials.
     */
    private fun showBottomMenu() {
        val bottomSheetFragment = BottomControllerMenuFragment()
        bottomSheetFragment.show(childFragmentManager, bottomSheetFragment.tag)
        bottomSheetFragment.addListener(object : BottomMenuListener {
            override fun blockEngine() {
                showBlockCarDialogConfirmation(true)
            }

            override fun showAutostartActivity() {
                goToAutostartSettings(tabActivity)
            }

            override fun unblockEngine() {
                showBlockCarDialogConfirmation(false)
            }
        })
    }

    /**
     * The listener is attached before show, so onViewCreated can start the link request. It shows
     * progress, stores the link and hides progress on success with a link, and shows an error when
     * the call fails or returns no response.
     */
    private fun showBottomSubscriptionPurchase() {
        val bottomSheetFragment = SubscriptionDialogFragment()
        bottomSheetFragment.addListener(object : SubscriptionPurchaseListener {
            // Opens the stored link with ACTION_VIEW; if it is still null, only logs.
            override fun onPayClick() {
                val link = paymentLink
                if (link != null) {
                    val intent = Intent(Intent.ACTION_VIEW, link.toUri())
                    startActivity(intent)
                } else {
                    ErrorLogger.d("open on pay button while payment link is null")
                }
            }

            override fun onViewCreated() {
                bottomSheetFragment.showProgress(true)
                restProcessor.getPaymentLink(device.login(), device.password()
                ) { b: Boolean, _: RestResult, paymentLinkResponse: PaymentLinkResponse? ->
                    run {
                        if (b && paymentLinkResponse != null) {
                            if (paymentLinkResponse.paymentLink != null) {
                                paymentLink = paymentLinkResponse.paymentLink
                                bottomSheetFragment.showProgress(false)
                            }
                        } else {
                            bottomSheetFragment.showError()
                        }
                    }
                }
            }
        })
        bottomSheetFragment.show(childFragmentManager, bottomSheetFragment.tag)
    }

    /**
     * Demo mode only. The animation is posted on the car view after ANIM_DELAY milliseconds, and
     * customCar is looked up again inside the runnable, so it is skipped if the view is gone by
     * then.
     */
    private fun showDemoAnim() {
        if (AppSettings.isDemoMode()) {
            val car = customCar
            car?.postDelayed({ customCar?.playDemoAnimation() }, ANIM_DELAY)
        }
    }

    /**
     * Hosts SimNumberSettingsFragment inside a FragmentContainerDialog with the modem SIM settings
     * title.
     */
    private fun showModemSimPhoneNumberSettings() {
        val fragment = SimNumberSettingsFragment()
        val message = FragmentContainerDialog.newInstance(
            FragmentContainerDialog.Args(OptionalText.StringId(R.string.modem_sim_settings_screen_title)) { fragment }
        )
        message.show(childFragmentManager, FragmentContainerDialog::class.java.simpleName)
    }

    /**
     * Returns silently when detached. Both buttons tell the view model the message was seen; only
     * continue also opens the message URL.
     */
    private fun showWhatsNewDialog(wn: ControllerViewModel.NavigationEvent.WhatsNew) {
        val ctx = context ?: return
        AlertDialog.Builder(
            ctx,
            R.style.CustomDialogTheme
        )
            .withMultilineTitle(wn.title.getString(ctx))
            .setMessage(wn.message.getString(ctx))
            .setPositiveButton(R.string.whats_new_onboarding_continue_button_title) { dialog, _ ->
                viewModel.onUserCheckOutWhatsNewMessage()
                dialog.dismiss()
                openUrl(wn.urlString)
            }
            .setNegativeButton(R.string.whats_new_onboarding_close_button_title) { dialog, _ ->
                viewModel.onUserCheckOutWhatsNewMessage()
                dialog.dismiss()
            }
            .create()
            .show()
    }

    /**
     * Registers each callback on its own flag; unsubscribeFromDoorEvents undoes this, pairing with
     * onDestroyView.
     */
    private fun subscribeToCarDoorEvents() {
        for (callback in doorCallbacks) {
            callback.observablePredicate.addOnPropertyChangedCallback(callback)
        }
    }

    /**
     * Parses each stored JSON entry and returns true if any has the given device id; with
     * DELETE_DEVICE those entries are also removed. With DETERMINE_DEVICE_SAVED the set is left
     * unchanged.
     */
    private fun takeActionWithSet(action: DeviceAction?, set: MutableSet<String?>?, deviceId: String?): Boolean {
        var deviceInfoSaved = false
        val iterator = set!!.iterator()
        while (iterator.hasNext()) {
            val jsonUserDataCollector = iterator.next()
            val userDataCollector = Gson().fromJson(
                jsonUserDataCollector,
                UserDataCollector::class.java
            )
            if (wasDeviceFoundInUserDataCollector(userDataCollector!!, deviceId)) {
                if (action == DeviceAction.DELETE_DEVICE) {
                    // Removing through the iterator avoids a ConcurrentModificationException
                    // during the walk.
                    iterator.remove()
                }
                deviceInfoSaved = true
            }
        }
        return deviceInfoSaved
    }

    /**
     * Logs in again with the stored phone and password to get a fresh user with current
     * subscription data; it returns early when either is missing. On success it replaces the user
     * in the activity and here, redraws the subscription and asks the parent ContainerFragment to
     * refresh.
     */
    private fun uloginForSubscription() {
        val login = tabActivity.currentUser()?.phone() ?: return
        val pass = tabActivity.currentUser()?.password() ?: return
        val ulogin = LoginRequest(login, pass)
        tabActivity.restProcessor.loginWithMoreInfo(ulogin) { success: Boolean, _: RestResult, id: LoginResponseWithId? ->
            if (success && id != null) {
                val user = User.FromULoginResponseWithId(login, pass, id)
                tabActivity.updateUser(user)
                this.user = user
                loadSubscription()
                val fragment = parentFragment as? ContainerFragment
                fragment?.updateFragment()
            }
        }
    }

    /**
     * Detaches doorHolder from the activity's events reader and each callback from its flag; the
     * mqttReader listener is removed separately in onPause.
     */
    private fun unsubscribeFromDoorEvents() {
        tabActivity.deviceEventsReader().removeDeviceEventsListener(doorHolder)
        for (callback in doorCallbacks) {
            callback.observablePredicate.removeOnPropertyChangedCallback(callback)
        }
    }

    /**
     * Returns when detached. An engine or preheater start runs the timer for the external time
     * left if an external run was recorded, otherwise for the stored default. For example,
     * setExternal(30, 10) gives 20, and with nothing stored the default is 15. The timer end shows
     * the finished-by-timer text only while attached. The status is then cleared, so the next
     * start uses the default again.
     */
    private fun updateAutostartButton(autostart: EventGSMAutostart) {
        val ctx = context ?: return

        val state = autostart.state
        when (state) {
            is AutostartEvent.AutostartEngineStarted,
            is AutostartEvent.AutostartPreheaterStarted -> {
                val autostartDuration: Int =
                    if (autostartStatus.external) autostartStatus.timeToFinish()
                    else PreferenceManager
                        .getDefaultSharedPreferences(ctx)
                        .getInt(DEFAULT_AUTOSTART_DURATION_KEY, DEFAULT_AUTOSTART_DURATION)
                controllerAdapter!!.startAutostartTimer(autostartDuration) {
                    if (context != null) {
                        controllerAdapter!!.showFooterText(resources.getString(R.string.event_gsm_autostart_finished_by_timer))
                        controllerAdapter!!.showIdleEngineState()
                    }
                }
                vibroService!!.vibrate(1000)
                autostartStatus.clear()
            }
            is AutostartEvent.AutostartActivatedByExtModule ->
                autostartStatus.setExternal(state.duration, state.remaining)

            else -> if (isStopEvent(state)) {
                autostartStatus.clear()
                controllerAdapter!!.showIdleEngineState()
            }
        }
    }

    /**
     * Returns when detached; otherwise the work runs on the UI thread. The order of the checks
     * matters: autostart stop events are caught first, get footer text and the idle state, and
     * never reach updateAutostartButton. Both ignition event types write the same ignition field.
     */
    override fun updateStateByEvent(event: AuthorEvent) {
        val hostActivity: Activity = activity ?: return
        hostActivity.runOnUiThread(Runnable {
            val isAutostartEvent = event is EventGSMAutostart

            if (event is EventGSMAutostart && isStopEvent(event.state)) {
                controllerAdapter!!.showFooterText(event.toString(context))
                controllerAdapter!!.showIdleEngineState()
            } else if (event is EventIGLASecCentralLock) {
                unlockState = CANItemState.fromValue(event.unlocked())
                controllerAdapter!!.updateLockIcons(unlockState)
            } else if (isAutostartEvent) {
                updateAutostartButton(event as EventGSMAutostart)
            } else if (event is EventGSMIOIgnition) {
                ignition = CANItemState.fromValue(event.isIgnitionOn())
                controllerAdapter!!.updateIgnitionIndicators(ignition, engine)
            } else if (event is EventIGLAInfoIgnition) {
                ignition = CANItemState.fromValue(event.isIgnitionOn())
                controllerAdapter!!.updateIgnitionIndicators(ignition, engine)
            } else if (event is EventIGLAInfoEngine) {
                engine = CANItemState.fromValue(event.isEngineStarted())
                controllerAdapter!!.updateIgnitionIndicators(ignition, engine)
            } else if (event is EventGSMTemperature) {
                customUpMenu.setTemperature(event.temperature())
            } else if (event is EventFuelLevel) {
                customUpMenu.setFuelLevel(event.fuel())
            } else if (event is EventMileage) {
                customUpMenu.setMileage(event.mileage)
            } else if (event is EventGSMTemperatureEngine) {
                customUpMenu.setEngineTemp(event.temperature())
            } else if (event is EventGSMVoltage) {
                customUpMenu.setVoltage(event.voltage())
            } else if (event is EventIGLASecChangePIN) {
                controllerAdapter!!.updatePinIndicator(true)
            } else if (event is EventIglaBlock) {
                val iglaEventBlockState = event.state
                // An exhaustive when: ON shows the car blocked and OFF unblocked.
                val blockCar = when (iglaEventBlockState) {
                    EventIglaBlock.State.ON -> true
                    EventIglaBlock.State.OFF -> false
                }
                blockCar(blockCar)
            }
        })
    }

    /**
     * Kotlin == on nullable strings, so a collector without a device id matches when deviceId is
     * also null.
     */
    private fun wasDeviceFoundInUserDataCollector(collector: UserDataCollector, deviceId: String?): Boolean {
        return collector.deviceId == deviceId
    }

    /**
     * Injection happens before super.onAttach, so the injected fields are set from the first
     * lifecycle callback on.
     */
    override fun onAttach(context: Context) {
        componentHolder.getDaggerComponent(this)
            .inject(this)
        super.onAttach(context)
    }

    /**
     * Returns when detached. A server default duration is stored for later starts. A missing state
     * falls back to OFF and a missing timeout to 0. ACTIVE starts the timer with the timeout and
     * shows the stop button. PREPARED records an external run of timeRemain, so for a timeout of
     * 12 a later engine-started event runs a 12 timer, or 1 if the timeout was 0. OFF resets the
     * engine buttons.
     */
    override fun onAutostartInfoReceived(
        success: Boolean,
        result: RestResult,
        response: AutostartInfoResponse,
        message: String?
    ) {
        val ctx = context ?: return
        val pref = PreferenceManager.getDefaultSharedPreferences(ctx)
        if (success && response != null && response.settings != null &&
            response.settings.defaultAutostartDuration != null
        ) {
            pref.edit()
                .putInt(
                    DEFAULT_AUTOSTART_DURATION_KEY,
                    response.settings.defaultAutostartDuration
                )
                .apply()
        }

        val currentStatus = if (success && response != null && response.autostart != null &&
            response.autostart.state != null
        ) {
            response.autostart.state
        } else {
            AutostartState.OFF
        }
        val timeRemain = if (success && response != null && response.autostart != null &&
            response.autostart.timeout != null
        ) {
            response.autostart.timeout.toInt()
        } else {
            0
        }

        when (currentStatus) {
            AutostartState.ACTIVE -> {
                controllerAdapter!!.startAutostartTimer(timeRemain) {
                    controllerAdapter!!.showIdleEngineState()
                }
                controllerAdapter!!.showEngineStopButton()
            }
            AutostartState.PREPARED -> {
                autostartStatus.setExternal(timeRemain, 0)
                controllerAdapter!!.showEngineRunningButtons()
            }
            AutostartState.OFF ->
                controllerAdapter!!.resetEngineButtons()
            else -> {}
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_controller, container, false)
    }

    /**
     * Saves the collector set and cancels the loader, the REST commands and the presenter command.
     * All door flags are set to false, so the next view's replay in onViewCreated starts with
     * everything closed. Setting unregistered makes the next onResume register again.
     */
    override fun onDestroy() {
        saveAllUsersData(user)
        controlInfoItemsAdapter.cancel()
        restProcessor.cancelCommands()
        // A page replaced before it had a view (the screen built again) has no presenter.
        controllerAdapter?.cancelCommand()

        LocalBroadcastManager.getInstance(tabActivity)
            .unregisterReceiver(fragmentMoves)
        controllerAdapter?.resetTouchHandlers()
        for (callback in doorCallbacks) {
            callback.observablePredicate.set(false)
        }
        unregistered = true
        super.onDestroy()
    }

    /**
     * Pairs with onViewCreated: door callbacks and the balance subscription are released together
     * with the view.
     */
    override fun onDestroyView() {
        unsubscribeFromDoorEvents()
        disposable.clear()
        super.onDestroyView()
    }

    /**
     * Registers the move receiver, loads recent readings, marks the fragment registered, sets up
     * analytics, refreshes the device id and asks the server for autostart info, which comes back
     * in onAutostartInfoReceived.
     */
    override fun onFragmentAppeared() {
        LocalBroadcastManager.getInstance(tabActivity).registerReceiver(
            fragmentMoves,
            IntentFilter("MESSAGE_MOVE_CONTROL_TAB_FRAGMENT")
        )
        controlInfoItemsAdapter.fetchRecentEvents(this.device)
        unregistered = false
        viewModel.setupAnalytics()
        loadUserCurrentDeviceId()
        restProcessor.getAutostartInfo(device.password(), device.login(), this)
    }

    override fun onFragmentDisappeared() {
    }

    /**
     * Saves the collector set, removes doorHolder from mqttReader to match the add in onResume,
     * and cancels pending REST commands.
     */
    override fun onPause() {
        saveAllUsersData(user)
        mqttReader.removeDeviceEventsListener(doorHolder)
        tabActivity.restProcessor.cancelCommands()
        super.onPause()
    }

    /**
     * Demo mode reuses the local subscription; otherwise a fresh login updates it asynchronously.
     */
    override fun onResume() {
        super.onResume()
        if (AppSettings.isDemoMode()) {
            loadSubscription()
        } else {
            uloginForSubscription()
        }
        // Rebuilds the presenter without the lower-left listener if none exists; the
        // controllerLayout from the last loadCustomViews is reused.
        if (controllerAdapter == null) {
            controllerAdapter = VehicleControlPresenter(
                controllerLayout,
                this,
                mqttProcessor,
                securityManager
            )
            controllerAdapter!!.applySavedPositions()
        }
        showDemoAnim()
        controllerAdapter!!.refreshStatus(this)
        // The compass check looks at the first device in the user's list.
        val deviceType = user!!.deviceList()
            .devices()
            .get(0)
            .deviceType()

        if (deviceType != null && deviceType.isCompass()) {
            controllerAdapter!!.requestCoordinate()
        }
        // A hard cast: the parent must be a ContainerFragment or this throws ClassCastException;
        // the parent then forwards MQTT events to this fragment.
        val containerFragment = parentFragment as ContainerFragment
        containerFragment.mqttFromTabListener = this

        // Paired with the removal in onPause, so the shared door holder gets events only while
        // this tab is resumed.
        mqttReader.addDeviceEventsListener(doorHolder)
        if (unregistered) {
            onFragmentAppeared()
        }
        loadDeviceParams()
        balanceService.update()
    }

    /**
     * user must be loaded before the device id and the subscription are read. The door callbacks
     * are replayed with the current flags so the picture matches before change callbacks are
     * attached. The presenter is created in loadCustomViews.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d("ControllerFragment", "onViewCreated")
        loadUserData()
        for (callback in doorCallbacks) {
            callback.action(callback.observablePredicate.get())
        }
        subscribeToCarDoorEvents()
        loadUserCurrentDeviceId()
        loadServicesAndHelpers()
        loadCustomViews(view)
        loadDeviceParams()
        val subscription = loadSubscription()
        setupViewModelObserving()

        // This if has no braces and guards only the balance subscription, so the balance is shown
        // only when there is no subscription or it does not exist. Errors show
        // BalanceService.State.Error.
        if (subscription == null || !subscription.isExist)
        disposable.add(
            balanceService.publisher
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ state: BalanceService.State? ->
                    customUpMenu.setBalance(
                        state!!,
                        shouldDisplayShortBalance,
                        featureManager.isFeatureEnabled(ApplicationFeature.SIM_USSD_ROOT_FEATURE)
                    )
                }, {
                    customUpMenu.setBalance(
                        BalanceService.State.Error(),
                        shouldDisplayShortBalance,
                        featureManager.isFeatureEnabled(ApplicationFeature.SIM_USSD_ROOT_FEATURE)
                    )
                }))
    }

    /**
     * UNKNOWN and one fixed card type always use the short form; a CUSTOM card uses the stored
     * smart-parsing setting or its default.
     */
    val shouldDisplayShortBalance: Boolean
        get() {
            return when (balanceService.simCardType) {
                SimCardType.UNKNOWN, SimCardType.MTS -> true
                SimCardType.CUSTOM -> {
                    val balanceStrategy = UssdBalanceSmartParsingSetting()
                    settingsStorage.getBooleanForSetting(
                        balanceStrategy,
                        balanceStrategy.defValue,
                    )
                }
            }
        }

    /**
     * The result listener is set under a fixed key before navigating to PIN verification; only
     * DidVerifyPinCode runs onSuccess, while a new-PIN setup or a null result does nothing.
     */
    fun requestPinCodeAuth(onSuccess: () -> Unit) {
        navigator.setResultListener("AppSecurityPinCodeNavigationResult_result_key") { _, args ->
            val result = AppSecurityPinCodeNavigationResult.toBundle(args)
            when (result) {
                is AppSecurityPinCodeNavigationResult.DidSetupNewPin -> {}
                AppSecurityPinCodeNavigationResult.DidVerifyPinCode -> onSuccess()
                null -> {}
            }
        }
        navigator.navigate(AppSecurityViewModel.PinCodeCommand(PinScreenType.PIN_VERIFICATION))
    }

    /**
     * Shows a warning dialog; onAgreed runs only when continue is pressed.
     */
    fun showServiceModeOnBlockedImmoRequest(onAgreed: () -> Unit) {
        val dialog = ResetSettingsDialog.newInstance(
            DialogConfig(
                dialogTitle = OptionalText.StringId(R.string.blocking_service_mode_configuration_title),
                dialogIconDrawableRes = R.drawable.vector_warning_icon,
                dialogMessage = OptionalText.StringId(R.string.blocking_service_mode_configuration_details),
                dialogHasMessage = true,
                cancelTitle = OptionalText.StringId(R.string.blocking_service_mode_configuration_button_cancel),
                okTitle = OptionalText.StringId(R.string.blocking_service_mode_configuration_button_continue),
                onOkClick = onAgreed,
            )
        )
        dialog.show(childFragmentManager, ResetSettingsDialog::class.simpleName)
    }

    fun updateBalance() {
        balanceService.update()
    }

    /**
     * Only the offline case writes footer text; going online leaves the current footer unchanged.
     */
    fun updateIsOnlineMessage(isOnline: Boolean) {
        if (!isOnline) {
            controllerAdapter?.showFooterText(
                resources.getString(R.string.error_rest_10_device_offline)
            )
        }
    }

    /**
     * Shared by updateAutostartButton and onAutostartInfoReceived to carry an external run's
     * timing until the next engine start.
     */
    private val autostartStatus: AutostartStatus = AutostartStatus()

    /**
     * Holds whether an external run was recorded, plus its two numbers. timeToFinish is never
     * below 1: 15 and 3 give 12, and 10 and 10 give 1.
     */
    private class AutostartStatus {
        var external: Boolean = false
        var duration: Int = 0
        var currentTime: Int = 0

        fun clear() {
            external = false
            duration = 0
            currentTime = 0
        }

        fun timeToFinish(): Int {
            val delta = duration - currentTime
            return if (delta <= 0) 1 else delta
        }

        fun setExternal(min: Int, currentMin: Int) {
            external = true
            duration = min
            currentTime = currentMin
        }
    }

    /**
     * ANIM_DELAY is in milliseconds for postDelayed; DEFAULT_AUTOSTART_DURATION is used only when
     * no server default has been stored.
     */
    companion object {
        private const val ANIM_DELAY = 2000L
        private const val DEFAULT_AUTOSTART_DURATION_KEY = "default_autostart_duration"
        private const val DEFAULT_AUTOSTART_DURATION = 15
        private const val SET_FOR_USER_DATA_COLLECTORS_KEY = "SetForUserDataCollectors"
    }
}
