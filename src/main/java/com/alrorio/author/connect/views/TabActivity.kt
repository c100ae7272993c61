/*
 * Hosts the signed-in user's main tabbed screen: a pager of pages, a toolbar with a car selector,
 * info and event-filter buttons, and a live MQTT link to the user's current device. onCreate
 * injects dependencies, builds the pager and wires view-model observers; onResume adds the MQTT
 * listeners and connects, and onPause removes them, disconnects and stores the user. Device and
 * service-mode events reach the page named by the pager adapter through currentFragment. Push
 * tokens are checked and sent to the server once permission is granted. Locale, account and
 * language changes reported by the profile screen lead to the login or splash screen.
 */
package com.alrorio.author.connect.views

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.Menu
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager.LayoutParams
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager
import app.di.TabComponentHolder
import app.dialog.InfoDialog2
import app.locale.LocaleData
import app.navigation2.RouterBinder as NavigationActionProvider
import app.pager.TabPagerAdapter
import fixtures.AppSettings
import state.State
import modem.ModemInfoViewModel as TabViewModel
import app.tab.TabAppState
import android.os.Handler
import android.os.Looper
import app.ui.view.setVisible
import app.viewmodel.ActivityProvider
import app.viewmodel.FactoryProviderFromMap
import app.viewmodel.LazyViewModel
import app.window.WindowLayoutUtil
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.DoorStateHolder
import com.alrorio.author.connect.core.IRestProcessor
import com.alrorio.author.connect.core.MqttReader
import com.alrorio.author.connect.core.User
import com.alrorio.author.connect.core.dagger.component.ComponentDependencies
import com.alrorio.author.connect.core.dagger.component.HasComponentDependencies
import com.alrorio.author.connect.core.events.ServiceModeState
import com.alrorio.author.connect.core.feature_toggles.ApplicationFeature
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager
import com.alrorio.author.connect.core.manager.session.SessionManager
import com.alrorio.author.connect.core.repositories.user.IUserRepository
import com.alrorio.author.connect.core.repositories.user.getUser
import com.alrorio.author.connect.core.repositories.user.setUser
import com.alrorio.author.connect.core.rest.RestResult
import com.alrorio.author.connect.core.rest.v1.LocaleResponse
import com.alrorio.author.connect.core.result.Result
import com.alrorio.author.connect.core.services.push.manager.PushMessagingManager
import com.alrorio.author.connect.core.services.push.util.NotificationUtil
import com.alrorio.author.connect.core.util.language.base.AutoLanguageChangeActivity
import com.alrorio.author.connect.core.wrappers.optional_text.OptionalText
import com.alrorio.author.connect.features.garage.root.presentation.GarageActivity
import com.alrorio.author.connect.features.login_group.root.presentation.LoginActivity
import com.alrorio.author.connect.features.profile_remastered.ProfileRemasteredActivity
import com.alrorio.author.connect.features.splash.presentation.SplashActivity
import com.alrorio.author.connect.views.customview.CustomViewPager
import com.alrorio.author.connect.views.customview.InfoLoadingImageButton
import com.alrorio.author.connect.views.customview.multiaccount.selector.MultiAccountCarSelector
import com.alrorio.author.connect.views.frags.tab.ContainerFragment
import com.google.android.material.tabs.TabLayout
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import devices.DeviceSelectorIcon
import javax.inject.Inject
import javax.inject.Provider
import multiaccount.selector.DeviceSelectorItemView
import push.PushState
import timber.log.Timber

/**
 * Serves as the pager adapter's fragment listener and state provider, so the adapter reports the
 * current page here and reads online state and strings from this activity.
 */
class TabActivity : AutoLanguageChangeActivity(R.layout.activity_tab), TabPagerAdapter.FragmentListener,
    TabPagerAdapter.StateProvider, HasComponentDependencies {

    companion object Navigator {
        /**
         * One minute, in milliseconds, between the paywall going away and the reminder re-checking
         * the controller page.
         */
        private const val PAYWALL_REMINDER_DELAY_MS = 60_000L

        fun createIntent(context: Context): Intent =
            Intent(context, TabActivity::class.java)

        /** The companion itself, as the navigation screens (tab.screens) reach it. */
        val navigator: Navigator
            get() = this
    }

    /**
     * Read lazily by the view-model factory below, so it must be injected before viewModel is
     * first used.
     */
    @Inject lateinit var viewModelProvider: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
    private var balloon: Balloon? = null

    @Inject public override lateinit var navigationActionProvider: NavigationActionProvider
    @Inject override lateinit var dependenciesMap: Map<Class<out ComponentDependencies>, @JvmSuppressWildcards ComponentDependencies>
    @Inject lateinit var restProcessor: IRestProcessor
    @Inject lateinit var mqttReader: MqttReader
    @Inject lateinit var featureManager: FeatureToggleManager
    @Inject lateinit var sessionManager: SessionManager
    private var currentFragment: Fragment? = null

    private var pageLocked: Boolean = false
    @Inject lateinit var notificationUtil: NotificationUtil
    @Inject lateinit var pushMessagingManager: PushMessagingManager
    @Inject lateinit var userRepository: IUserRepository
    /**
     * Starts from the first device's online flag in onCreate, then follows MQTT device-state
     * events; it is passed to the info button and to the pager adapter.
     */
    private var deviceOnline: Boolean = false

    /**
     * Car rows of the most recently built selector balloon, keyed by list index; insertion order
     * keeps rows in car-list order when selectCarItem walks them.
     */
    private val carItems = LinkedHashMap<Int, DeviceSelectorItemView>()

    override var fragmentContainerId: Int = R.id.fragment_container

    /**
     * Built on first access from the injected provider map, so any use before injection in
     * onCreate would fail.
     */
    override val viewModel: TabViewModel by LazyViewModel(
        TabViewModel::class,
        ActivityProvider(this),
        FactoryProviderFromMap { viewModelProvider }
    )

    /**
     * Cached once; the other views below are looked up again on each access.
     */
    private val viewPager: CustomViewPager by lazy { findViewById(R.id.container) }
    private val brandIcon get() = findViewById<AppCompatImageView>(R.id.brand_icon)
    private val carSelector get() = findViewById<MultiAccountCarSelector>(R.id.car_selector)
    private val eventFiltersButton: AppCompatImageButton get() = findViewById(R.id.event_filters_toolbar_item)
    private val infoButton: InfoLoadingImageButton get() = findViewById(R.id.info_toolbar_item)

    val currentUser: User?
        get() = userRepository.getUser()

    private var localeUploaded = false
    private var language_changed = false
    /**
     * Invalidates the options menu so onCreateOptionsMenu runs again, then saves the flag and
     * forwards it to the page only if that page is a ContainerFragment.
     */
    private val listener = object : MqttReader.DeviceStateListener {
        override fun onDeviceStateChanged(connected: Boolean) {
            invalidateOptionsMenu()
            deviceOnline = connected
            (currentFragment as? ContainerFragment)?.isOnline = connected
        }

    }
    /**
     * Only a ContainerFragment page takes the new service mode; it is set first and then the page
     * redraws, so the redraw sees the new mode.
     */
    private val listenerService = object : MqttReader.ServiceStateListener {
        override fun onServiceStateChanged(serviceModeState: ServiceModeState) {
            (currentFragment as? ContainerFragment)?.let {
                it.setServiceMode(serviceModeState)
                it.updateFragment()
            }
        }

    }
    /**
     * Registered in onStart for "change-language-event"; the flag it sets is read when another
     * screen returns in onActivityResult.
     */
    private val languageChangeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val b = intent.getBooleanExtra("changedLanguage", false)

            language_changed = b
        }
    }
    /**
     * Obtained through ViewModelProvider, so the same holder, and the Dagger component it gives,
     * is returned when this activity is recreated within the same ViewModelStore.
     */
    private val componentHolder by lazy { ViewModelProvider(this).get(TabComponentHolder::class.java) }

    private fun updateCarTitle() {
        if (featureManager.isFeatureEnabled(ApplicationFeature.MULTIACCOUNT)){
            // The title is left as it is if the car name list is empty.
            viewModel.carNames.firstOrNull()?.let { carSelector.setCarTitle(it) }
            // The selector's first state, once: a screen built again keeps the state it had.
            if (viewModel.getCarSelectorState().value == null) viewModel.refresh()
        }
    }

    /**
     * Only the left gesture inset counts. rootWindowInsets are available only once the view is
     * attached, which is why the caller waits for attachment; below Android 10 the answer is
     * always false.
     */
    private fun hasSystemGestureInset(view: View): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val insets = view.rootWindowInsets
            insets.getInsets(WindowInsetsCompat.Type.systemGestures()).left > 0
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            view.rootWindowInsets.systemGestureInsets.left > 0
        } else {
            false
        }
    }

    private fun areNotificationsEnabled(): Boolean =
        NotificationManagerCompat.from(this).areNotificationsEnabled()

    /**
     * Does nothing unless a left gesture inset exists. On Android 9 and up the window extends into
     * short-edge cutouts; on 11 and up the navigation bars are hidden and come back briefly on a
     * swipe; older versions use the legacy full-screen immersive flags instead.
     */
    private fun applyImmersiveMode(view: View) {
        if (hasSystemGestureInset(view)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val lp = window.attributes
                WindowLayoutUtil.setCutoutMode(lp, LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                window.setDecorFitsSystemWindows(false)
                window.insetsController?.apply {
                    hide(WindowInsets.Type.navigationBars())
                    systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                }
            } else {
                @Suppress("DEPRECATION")
                window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_IMMERSIVE
            }
        }
    }

    /**
     * Applies the mode now if the root is attached; otherwise a one-shot listener applies it on
     * attach and removes itself so it does not run again.
     */
    private fun applyImmersiveModeOnLayout() {
        val root = findViewById<View>(R.id.main_content)!!
        if (root.isAttachedToWindow) {
            applyImmersiveMode(root)
        } else {
            root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(view: View) {
                    root.removeOnAttachStateChangeListener(this)
                    applyImmersiveMode(view)
                }
                override fun onViewDetachedFromWindow(view: View) = Unit
            })
        }
    }

    /**
     * Syncs the local push state from the user first. A token the server has not yet confirmed is
     * always fetched; a confirmed one is fetched again only when system notifications are allowed
     * and push is on, so a changed token can be detected.
     */
    private fun checkNotificationToken() {
        updateNotificationState()
        if (!notificationUtil.isContainedCurrentToken()) {
            fetchToken()
        } else if (areNotificationsEnabled()) {
            if (notificationUtil.isNotificationStateOn()) {
                fetchToken()
            }
        }
    }

    private fun updateNotificationState() {
        val user = currentUser!!
        // The local push state mirrors the user's server-side push flag; the user must exist, or
        // this throws.
        val state = if (user.pushEnabled()) PushState.STATE_ON else PushState.STATE_OFF
        notificationUtil.setNotificationState(state)
    }

    private fun showToast(message: String?) {
        val toast = Toast.makeText(this, message, Toast.LENGTH_SHORT)
        // Centered, shifted down by 180 pixels.
        toast.setGravity(Gravity.CENTER, 0, 180)
        toast.show()
    }

    /**
     * Sends the device's locale data for this account. On a failed first answer it sends once
     * more: the first callback retries and then sets localeUploaded, so the retry's callback,
     * failed or not, never retries again.
     */
    private fun requestLocale(l: String, pas: String) {
        restProcessor.locale(
            l,
            pas,
            LocaleData.getData(),
            object : IRestProcessor.LocationListener {
                override fun onLocate(success: Boolean, restResult: RestResult, locale: LocaleResponse, message: String?) {
                    if (!success && !localeUploaded) {
                        requestLocale(l, pas)
                    }
                    localeUploaded = true
                }
            }
        )
    }

    private fun openProfile() {
        val intent = Intent(this, ProfileRemasteredActivity::class.java)
        // For a result: coming back runs onActivityResult, which restarts the app after a language change.
        startActivityForResult(intent, 0)
    }

    /**
     * Sends the account credentials, the current push state code and the token. Success marks the
     * token as confirmed, so checkNotificationToken stops treating it as new; a failure shows the
     * server's message and leaves it unconfirmed.
     */
    private fun setNotification(token: String) {
        val user = currentUser!!

        restProcessor.setNotification(
            user.phone(),
            user.password(),
            notificationUtil.getNotificationState().code,
            token
        ) { success, _, message ->
            if (success) {
                notificationUtil.setContainedCurrentToken(true)
            } else {
                showToast(message)
            }
        }
    }

    /**
     * Failed results and null tokens are ignored. An unconfirmed token is stored in both ids, push
     * is switched on, and it is sent. With a confirmed token and push on, a token that differs
     * from the stored service id is stored and sent again, while an equal one only refreshes the
     * local instance id.
     */
    private fun fetchToken() {
        pushMessagingManager.getToken { result: Result<String?> ->
            if (result is Result.Success) {
                val value = result.value ?: return@getToken
                if (!notificationUtil.isContainedCurrentToken()) {
                    notificationUtil.setInstanceId(value)
                    notificationUtil.setInstanceIdFromService(value)
                    notificationUtil.setNotificationState(PushState.STATE_ON)
                    setNotification(value)
                } else if (notificationUtil.isNotificationStateOn()) {
                    if (value.equals(notificationUtil.getInstanceIdFromService())) {
                        notificationUtil.setInstanceId(value)
                    } else if (!value.equals(notificationUtil.getInstanceIdFromService())) {
                        notificationUtil.setInstanceId(value)
                        notificationUtil.setInstanceIdFromService(value)
                        setNotification(value)
                    }
                }
            }
        }
    }

    /**
     * Runs on every resume, replacing earlier click listeners instead of stacking them.
     */
    private fun setupClickListeners() {
        if (featureManager.isFeatureEnabled(ApplicationFeature.MULTIACCOUNT)){
            // With a single car (DISCLOSURE) a tap opens the garage; otherwise it opens or closes the list.
            carSelector.setOnClickListener {
                viewModel.getCarSelectorState().value?.takeIf { it == DeviceSelectorIcon.DISCLOSURE }
                    ?.let(::openGarage) ?: viewModel.refresh()
            }
        }
        eventFiltersButton.setOnClickListener { viewModel.openEventFilters() }
        infoButton.setOnClickListener { viewModel.openInfo(deviceOnline) }
    }

    /**
     * Both observers force non-null values, so a null error or loading value posted by the view
     * model would throw.
     */
    private fun observeViewModel() {
        viewModel.errorLiveData.observe(this, Observer {
            showInfoDialog(it!!)
        })
        viewModel.getLoadingState().observe(this, Observer {
            infoButton.setLoading(it!!)
        })
    }

    private fun showInfoDialog(content: OptionalText) {
        InfoDialog2.newInstance(content.getString(this)).show(supportFragmentManager, null)
    }

    /**
     * A denied permission request ends here: no token is checked or sent.
     */
    private fun requestNotificationPermission() {
        if (!notificationUtil.isPermissionGranted(this)) {
            notificationUtil.requestPermission(this@TabActivity) {
                if (it) {
                    checkNotificationToken()
                }
            }
        } else {
            checkNotificationToken()
        }
    }

    private fun observeCarState() {
        if (featureManager.isFeatureEnabled(ApplicationFeature.MULTIACCOUNT)){
            // This runs once from onCreate; the observer follows the activity lifecycle.
            viewModel.getCarSelectorState().observe(this, Observer {
                when (it) {
                    DeviceSelectorIcon.EXPANDED -> showCarSelector(it!!)
                    // Only the icon: the garage opens on a tap, not each time the screen resumes.
                    DeviceSelectorIcon.DISCLOSURE -> carSelector.setStateDrawable(it!!.icon)
                    DeviceSelectorIcon.COLLAPSED -> closeBalloonAndSetState(it!!)
                }
            })
        }
    }

    /**
     * Builds a new 300-wide balloon each time the state turns EXPANDED; tying it to this lifecycle
     * dismisses it with the activity. Dismissing reports the state back to the view model.
     */
    private fun showCarSelector(state: DeviceSelectorIcon) {
        carSelector.setStateDrawable(state.icon)
        balloon = Balloon.Builder(this)
            .setLayout(R.layout.balloon_car_selector)
            .setArrowOrientation(ArrowOrientation.TOP)
            .setArrowPosition(0.5f)
            .setWidth(300)
            .setCornerRadius(8f)
            .setBackgroundColor(ContextCompat.getColor(this, R.color.white))
            .setBalloonAnimation(BalloonAnimation.CIRCULAR)
            .setLifecycleOwner(this)
            .setOnBalloonDismissListener { viewModel.onCarSelectorDismissed(state) }
            .build()
        val view = balloon?.getContentView()
        // The balloon layout must contain the car list and garage button, or requireNotNull
        // throws.
        val cars = requireNotNull(view?.findViewById<LinearLayoutCompat>(R.id.cars))
        viewModel.carNames.forEachIndexed { index, s ->
            val carItem = DeviceSelectorItemView(this).apply {
                // The row id is the car's list index, which selectCarItem and viewModel.selectCar
                // also use.
                this.setId(index)
                setTitle(s)
                // Which row starts checked is decided by viewModel.isZero for its index.
                setChecked(viewModel.isZero(index))
            }
            // Rows of an earlier balloon with the same index are replaced here.
            carItems[index] = carItem
            cars.addView(carItem)
            carItem.setOnClickListener {
                selectCarItem(index)
            }
        }
        val openGarageButton = requireNotNull(view?.findViewById<AppCompatTextView>(R.id.open_garage_button))
        openGarageButton.setOnClickListener {
            startActivity(GarageActivity.createIntent(this))
        }
        balloon?.showAlignBottom(carSelector)
    }

    private fun openGarage(state: DeviceSelectorIcon) {
        carSelector.setStateDrawable(state.icon)
        startActivity(GarageActivity.createIntent(this))
    }

    /**
     * Unchecks every other row and checks the picked one, leaving it as is if already checked.
     * Example: rows 0 checked, 1 and 2 unchecked, pick 2 gives row 0 unchecked, row 2 checked.
     * Nothing more happens when selectCar returns null.
     */
    private fun selectCarItem(id: Int) {
        for ((t, u) in carItems) {
            if (!(u.isItemChecked && t == id)) {
                u.setChecked(t == id)
            }
        }
        // The picked car becomes the current one: the screen is built again around it (its pages,
        // the car's MQTT connection and the selector's title). This screen's repository keeps its
        // own copy of the user and stores it on pause, so it takes the new one too.
        viewModel.selectCar(id)?.let { setUserToRepository(it); recreate() }
    }

    private fun closeBalloonAndSetState(drawable: DeviceSelectorIcon) {
        balloon?.dismiss()
        carSelector.setStateDrawable(drawable.icon)
    }

    /**
     * Wires the adapter with this activity as listener and state provider, then links the tab
     * strip to the pager.
     */
    private fun setupViewPager() {
        val adapter= TabPagerAdapter(supportFragmentManager, this, this)
        viewPager.setAdapter(adapter)
        adapter.notifyDataSetChanged()
        findViewById<TabLayout>(R.id.tabs).setupWithViewPager(viewPager)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                Timber.d("%s@onPageSelected(%d)", javaClass.simpleName, position)
                if (featureManager.isFeatureEnabled(ApplicationFeature.EVENTS_FILTERS_FEATURE)) {
                    // The event-filter button shows only on the third page, and only when that
                    // feature is on.
                    eventFiltersButton.setVisible(position == 2)
                } else {
                    eventFiltersButton.setVisible(false)
                }

                // While a page holds the lock, any move away from the second page is undone at
                // once.
                if (pageLocked && position != 1) {
                    viewPager.setCurrentItem(1)
                }

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Broadcast while the pager moves between the first two pages
                val page = position.toString()
                // Fires for position 0 with offset below 0.98, or position 1 with offset above
                // 0.02. Example: position 0 at offset 0.5 fires; position 0 at 0.99 or position 1
                // at rest (offset 0) does not. It fires on each scroll frame that matches.
                if (page == "0" && positionOffset < 0.98 || page == "1" && positionOffset > 0.02) {
                    LocalBroadcastManager.getInstance(this@TabActivity)
                        .sendBroadcast(Intent("MESSAGE_MOVE_CONTROL_TAB_FRAGMENT"))
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                Timber.d("%s@onPageScrollStateChanged(%d)", javaClass.simpleName, state)
            }
        })
    }

    /**
     * Same value as isOnline and the deviceOnline field; updated by MQTT device-state events.
     */
    fun isDeviceOnline(): Boolean = deviceOnline

    /** The signed-in user, as the pages read it. */
    val user: User?
        get() = currentUser

    /**
     * Both functions and the user property read the repository on every call; nothing is cached
     * here.
     */
    fun user(): User? = currentUser

    fun currentUser(): User? = currentUser

    /** Replaces the signed-in user, e.g. after a page logged in again. */
    fun setUser(user: User?) = setUserToRepository(keepingCurrentCar(user))

    /**
     * Same as setUser: the current car is kept first before the user is stored.
     */
    fun updateUser(user: User?) = setUserToRepository(keepingCurrentCar(user))

    /**
     * The user as a page got it again from the server, whose list starts with another car: the car
     * picked in the car selector (the first) stays the current one.
     */
    private fun keepingCurrentCar(user: User?): User? = user?.also { fresh ->
        val current = currentUser?.currentDevice()?.getDeviceId()
        // Reorders the fresh user's own device list in place. Example: devices [A, B, C] with B
        // current gives index 1 and [B, A, C]; if B is already first (index 0) or absent (index
        // -1), the order is unchanged.
        val devices = fresh.deviceList().devices()
        val index = devices.indexOfFirst { it.getDeviceId() == current }
        if (index > 0) devices.add(0, devices.removeAt(index))
    }

    /**
     * Created on first use and then shared by both accessors below, which return the same
     * instance.
     */
    private val tabAppState by lazy { TabAppState(applicationContext, sessionManager) }

    fun appState(): TabAppState = tabAppState

    fun persistentStorageManager(): TabAppState = tabAppState

    /** The MQTT reader this screen connects; pages listen to its device events and coordinates. */
    fun deviceEventsReader(): MqttReader = mqttReader

    /**
     * The same reader instance as deviceEventsReader.
     */
    val coordinatesSource: MqttReader
        get() = mqttReader

    fun featureToggles(): FeatureToggleManager = featureManager

    private val reminderHandler = Handler(Looper.getMainLooper())

    /** Re-evaluates the controller page, which shows the paywall again while the subscription is inactive. */
    private val paywallReminder = Runnable {
        (currentFragment as? ContainerFragment)?.updateFragment()
    }

    /**
     * Arms the paywall reminder: when the paywall page goes away, it comes back after
     * PAYWALL_REMINDER_DELAY_MS unless the subscription became active.
     */
    fun setupPaywallShowReminder() {
        // Dropping any pending run first keeps at most one reminder queued, so re-arming restarts
        // the full delay.
        reminderHandler.removeCallbacks(paywallReminder)
        reminderHandler.postDelayed(paywallReminder, PAYWALL_REMINDER_DELAY_MS)
    }

    /** The paywall is showing, so a pending reminder is dropped. */
    fun cancelSubscriptionReminderDelayed() {
        reminderHandler.removeCallbacks(paywallReminder)
    }

    fun lockPager() {
        // Read by the pager's page-change listener, which then keeps the pager on the second page.
        pageLocked = true
    }

    fun unlockPager() {
        pageLocked = false
    }

    fun setUserToRepository(user: User?) =
        userRepository.setUser(user)

    /**
     * Called by the pager adapter; the MQTT listeners and the paywall reminder reach the page
     * through this field.
     */
    override fun onCurrentFragmentChanged(fragment: Fragment?) {
        currentFragment = fragment
    }

    override fun isOnline(): Boolean = deviceOnline

    override fun getStringResource(stringId: Int): String {
        return getString(stringId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Result code 13 leads to login only when the returned extras report a sign-out or a
        // deleted user; result code 1 leads to login unconditionally.
        if (resultCode == 13) {
            val delUserFromDialog = data?.getBooleanExtra("DelUserFromDialog", false) ?: false
            val outFromUserDialog = data?.getBooleanExtra("OutFromUserDialog", false) ?: false

            if (outFromUserDialog || delUserFromDialog) {

                LoginActivity.Companion.startActivity(
                    this,
                    State.ConnectedState
                )

                finish()
            }
        }
        if (resultCode == 1) {
            LoginActivity.Companion.startActivity(this, State.ConnectedState)
            finish()
        }
        // Set by the language broadcast while the other screen was open; it is cleared before
        // restarting from the splash screen, so the restart happens once.
        if (language_changed) {

            language_changed = false

            finish()
            val i = Intent(this, SplashActivity::class.java)
            startActivity(i)

        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The view model decides what back does; the default finish is not called here.
     */
    override fun onBackPressed() {
        viewModel.navigateToBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate, so every lateinit field and the view model's
        // provider map are set before anything below reads them.
        componentHolder.getDaggerComponent(this).inject(this)
        super.onCreate(savedInstanceState)
        title = null
        setUserToRepository(userRepository.getUser())
        // Throws if no user is stored. Otherwise the device counts as online only if the user has
        // devices and the first listed one reports online.
        deviceOnline =
            requireNotNull(currentUser).hasDevices() &&
                    currentUser?.deviceList()?.devices()?.firstOrNull()?.online() ?: false
        // The locale is sent only when the user already has one and it differs from the device's
        // current locale data.
        if (currentUser?.locale() != null) {
            if (currentUser?.locale() != LocaleData.getData()) requestLocale(
                currentUser!!.phone(),
                currentUser!!.password()
            )
        }
        requestNotificationPermission()

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        val bar = supportActionBar!!
        bar.show()

        val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager

        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, 5000L,
            PendingIntent.getBroadcast(this, 0, Intent("ALARM_ACTION"),
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0))


        findViewById<AppCompatImageButton>(R.id.title_user_button).setOnClickListener { openProfile() }

        language_changed = false

        // With multi-account on, the brand icon is always hidden and the car selector shows
        // outside demo mode; with it off, the selector is always hidden and the brand icon shows
        // outside demo mode. Demo mode hides both and shows the demo title.
        if (featureManager.isFeatureEnabled(ApplicationFeature.MULTIACCOUNT)){
            if (AppSettings.isDemoMode()) {
                carSelector.setVisible(false)
                brandIcon.setVisible(false)
                findViewById<View>(R.id.tvDemoModeTitle).visibility = View.VISIBLE
            } else {
                brandIcon.setVisible(false)
            }
        } else {
            if (AppSettings.isDemoMode()) {
                carSelector.setVisible(false)
                brandIcon.setVisible(false)
                findViewById<View>(R.id.tvDemoModeTitle).visibility = View.VISIBLE
            } else {
                carSelector.setVisible(false)
            }
        }

        setupViewPager()

        // A fresh start opens on the second page; after recreation the pager keeps the page it
        // had.
        if (savedInstanceState == null) {
            viewPager.setCurrentItem(1)
        }
        updateCarTitle()
        observeCarState()
        observeViewModel()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_tab, menu)
        return true
    }

    override fun onDestroy() {
        // Drops a pending paywall reminder so it cannot run on a destroyed screen.
        reminderHandler.removeCallbacks(paywallReminder)
        LocalBroadcastManager.getInstance(this)
            .unregisterReceiver(languageChangeReceiver)
        mqttReader.onDestroy()
        super.onDestroy()
    }

    override fun onPause() {
        // Mirrors onResume: listeners are removed and the link closed whenever the screen leaves
        // the foreground; the user is then stored to the repository.
        mqttReader.removeDeviceStateListener(listener)
        mqttReader.removeServiceStateListener(listenerService)
        mqttReader.removeDeviceEventsListener(DoorStateHolder)
        mqttReader.disconnect()
        currentUser?.let { userRepository.setUser(it) }
        super.onPause()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // From Android 13 the typed getParcelable is used; older versions cast, giving null when
        // the entry is missing or not a User.
        val user = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            savedInstanceState.getParcelable("RESTORE_USER", User::class.java) else
            savedInstanceState.getParcelable<Parcelable>("RESTORE_USER") as? User
        setUserToRepository(user)
    }

    override fun onResume() {
        super.onResume()
        setUserToRepository(userRepository.getUser())
        try {
            mqttReader.addDeviceStateListener(listener)
            mqttReader.addServiceStateListener(listenerService)
            mqttReader.addDeviceEventsListener(DoorStateHolder)
            // Connects to the user's current device; a missing user or a failing connect is logged
            // instead of crashing, and click listeners are still set up.
            mqttReader.connect(currentUser!!.currentDevice())
        } catch (ex: Exception) {
            Timber.e(ex)
        }
        setupClickListeners()
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        // Read back in onRestoreInstanceState, which puts the user into the repository again.
        savedInstanceState.putParcelable("RESTORE_USER", currentUser)
        super.onSaveInstanceState(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        setUserToRepository(userRepository.getUser())
        // Registered on each start and unregistered only in onDestroy.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(languageChangeReceiver,
                IntentFilter("change-language-event")
            )
        mqttReader.updateModemOnlineState()
        // Deferred until the root view is attached, since the gesture-inset check needs window
        // insets.
        applyImmersiveModeOnLayout()
    }
}
