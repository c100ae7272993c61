/*
 * Backs a settings/profile screen: it picks a menu policy from the user's subscription and device
 * state, turns each menu entry into a display item, and runs the account, subscription, push,
 * language and map actions those items trigger. refreshLayoutConfiguration sets
 * layoutConfiguration and posts layoutChanges; the view then asks buildSectionHeader and buildItem
 * for each group and entry. Row and button lambdas either call back into this class or post a
 * ProfileNavigationEvent for the view to show a dialog. Network calls run on the io scheduler,
 * report loading through one ProgressStateUtil, map failures to toast text, and are held in one
 * CompositeDisposable that onCleared disposes.
 */
package com.alrorio.author.connect.features.profile_remastered

import android.content.Intent
import android.content.SharedPreferences
import androidx.annotation.StyleRes
import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alrorio.author.connect.R
import com.alrorio.author.connect.application.ConnectApplication
import com.alrorio.author.connect.application.navigation.base.viewmodel.BaseViewModel
import com.alrorio.author.connect.core.SingleNavigationEvent
import com.alrorio.author.connect.core.Subscription
import com.alrorio.author.connect.core.SubscriptionStatus
import com.alrorio.author.connect.core.error.network.NetworkErrorHandler
import com.alrorio.author.connect.core.feature_toggles.ApplicationFeature
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager
import com.alrorio.author.connect.core.repository.ConfigRepository
import com.alrorio.author.connect.core.result.Result
import com.alrorio.author.connect.core.services.push.manager.PushMessagingManager
import com.alrorio.author.connect.core.services.push.util.NotificationUtil
import com.alrorio.author.connect.core.util.ProgressStateUtil
import com.alrorio.author.connect.core.wrappers.optional_text.OptionalText
import com.alrorio.author.connect.customviews.BaseTitleValueDisclosureView.CellStyle
import com.alrorio.author.connect.features.profile_remastered.ProfileViewModel.ProfileItem.ButtonItem
import com.alrorio.author.connect.features.profile_remastered.ProfileViewModel.ProfileItem.CellItem
import app.di.gateway.AccountGateway
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import language.AppLanguage
import language.LanguageHelper
import clipboard.LocaleManager2 as LocaleManager
import map.MapProviderType
import app.settings2.ConnectMode
import app.navigation2.Navigator
import push.PushState
import nav2.ContactsScreen
import nav2.LoginClearTopScreen
import nav2.LoginScreen
import nav2.LoginSecondaryScreen
import nav2.MainScreenFlow
import settings.AppSettings
import settingsmenu.BasicSettingsMenuPolicy
import settingsmenu.ExtendedSettingsMenuPolicy
import settingsmenu.FullSettingsMenuPolicy
import settingsmenu.SettingsGroup
import settingsmenu.SettingsItem
import settingsmenu.SettingsMenuPolicy

/**
 * Holds the screen state in LiveData fields; the account gateway is the source of the current user
 * and device, and every subscription, logout and push request goes through it.
 */
class ProfileViewModel(
    override val navigator: Navigator,
    private val configRepository: ConfigRepository,
    private val notificationUtil: NotificationUtil,
    private val pushMessagingManager: PushMessagingManager,
    private val useCase: AccountGateway,
    private val localeManager: LocaleManager,
    private val sharedPreferences: SharedPreferences,
    private val featureManager: FeatureToggleManager
) : BaseViewModel(navigator) {

    // region Models

    sealed class ProfileItem {

        /**
         * One table row: either a plain row with an optional tap action, or a switch row when
         * onSwitchAction is set, whose initial position comes from isSwitchOn.
         */
        class CellItem(
            val title: OptionalText? = null,
            val subtitle: OptionalText? = null,
            val isDisclosureIndicatorVisible: Boolean,
            val style: CellStyle = CellStyle.NORMAL,
            val onSwitchAction: ((Boolean) -> Unit)? = null,
            val isSwitchOn: Boolean = false,
            val onRowAction: (() -> Unit)? = null
        ) : ProfileItem() {
            /** The names the activity binds by. */
            val disclosureIndicatorVisible: Boolean get() = isDisclosureIndicatorVisible
            val switchOn: Boolean get() = isSwitchOn

            /**
             * Equality covers every field, including the two lambdas, which compare by identity;
             * two cells built by separate buildItemFor calls are therefore unequal even when their
             * text and flags match.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is CellItem) return false

                if (title != other.title) return false
                if (subtitle != other.subtitle) return false
                if (isDisclosureIndicatorVisible != other.isDisclosureIndicatorVisible) return false
                if (style != other.style) return false
                if (onSwitchAction != other.onSwitchAction) return false
                if (isSwitchOn != other.isSwitchOn) return false
                if (onRowAction != other.onRowAction) return false

                return true
            }

            /**
             * Folds each field into the hash with the usual 31 multiplier, counting null fields as
             * 0 and booleans as 1 or 0, so it stays consistent with equals.
             */
            override fun hashCode(): Int {
                var result = title?.hashCode() ?: 0
                result = 31 * result + (subtitle?.hashCode() ?: 0)
                result = 31 * result + (if (isDisclosureIndicatorVisible) 1 else 0)
                result = 31 * result + style.hashCode()
                result = 31 * result + (onSwitchAction?.hashCode() ?: 0)
                result = 31 * result + (if (isSwitchOn) 1 else 0)
                result = 31 * result + (onRowAction?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String {
                return "Cell(title=$title, subtitle=$subtitle, isDisclosureIndicatorVisible=$isDisclosureIndicatorVisible, style=$style, onSwitchAction=$onSwitchAction, isSwitchOn=$isSwitchOn, onRowAction=$onRowAction)"
            }
        }

        /**
         * A full-width button row; the action is required, unlike the optional lambdas of
         * CellItem.
         */
        class ButtonItem(
            val title: OptionalText,
            val style: ButtonStyle,
            val action: () -> Unit
        ) : ProfileItem() {
            /**
             * As with CellItem, the action lambda compares by identity, so equality only holds for
             * the same lambda instance.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ButtonItem) return false

                if (title != other.title) return false
                if (style != other.style) return false
                if (action != other.action) return false

                return true
            }

            override fun hashCode(): Int {
                var result = title.hashCode()
                result = 31 * result + style.hashCode()
                result = 31 * result + action.hashCode()
                return result
            }

            override fun toString(): String {
                return "Button(title=$title, style=$style, action=$action)"
            }
        }
    }

    /**
     * Header of one settings group; styleRes defaults to the section style, and
     * buildSectionHeaderFor overrides it only for the account info group.
     */
    class SectionHeaderItem(
        val text: OptionalText,
        @StyleRes val styleRes: Int = R.style.TableSectionHeaderTextViewStyle
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SectionHeaderItem) return false

            if (text != other.text) return false
            if (styleRes != other.styleRes) return false

            return true
        }

        /**
         * Adds the style resource id straight into the hash, since it is already an Int.
         */
        override fun hashCode(): Int {
            var result = text.hashCode()
            result = 31 * result + styleRes
            return result
        }

        override fun toString(): String {
            return "TableSectionHeaderDisplayItem(text=$text, style=$styleRes)"
        }
    }

    // endregion Models
    // region States
    enum class ProfileNavigationEvent {
        /**
         * One-shot requests to the view; most open a dialog whose result comes back through one of
         * the public methods, such as selectLanguage or cancelSubscription.
         */
        SHOW_LANGUAGE_SELECTION_DIALOG,
        SHOW_MAP_SELECTION_DIALOG,
        SHOW_ACCOUNT_DELETE_DIALOG,
        SHOW_ACCOUNT_EXIT_DIALOG,
        SHOW_MODEM_UNPAIRING_DIALOG,
        SHOW_SUPPORT_CONTACT_DIALOG,
        SHOW_UNSUBSCRIBE_DIALOG,
        SHOW_UNSUBSCRIBE_COMPLETE_ALERT,
        SHOW_TEST_SUB_COMPLETE,
        OPEN_PAYMENT_URL
    }

    enum class ButtonStyle {
        PRIMARY,
        OUTLINE_PRIMARY
    }

    /**
     * Set in init and again whenever a subscription call succeeds; the private setter keeps
     * refreshLayoutConfiguration as its only writer, and layoutChanges signals each new value.
     */
    lateinit var layoutConfiguration: SettingsMenuPolicy
        private set
    /**
     * Set when a payment link arrives; the view reads it through paymentUrl after
     * OPEN_PAYMENT_URL.
     */
    private var _paymentUrl: String? = null
    private val compositeDisposable: CompositeDisposable = CompositeDisposable()

    private val _navigationEvent: SingleNavigationEvent<ProfileNavigationEvent> =
        SingleNavigationEvent()
    private var _infoMessage: MutableLiveData<OptionalText> = MutableLiveData()
    private val _toastMessage = MutableLiveData<OptionalText>()
    private val _loading = MutableLiveData(false)
    /**
     * Every request chain calls retain on subscribe and release in doFinally, and this utility
     * posts the resulting flag into _loading.
     */
    private val progressStateUtil = ProgressStateUtil { _loading.postValue(it) }
    /**
     * Names a single setting whose row must be rebuilt, for example after a map change or a failed
     * push toggle that should snap the switch back.
     */
    private val _itemEvents: MutableLiveData<SettingsItem> = MutableLiveData()
    private val _layoutChanges: MutableLiveData<Unit> = MutableLiveData()

    val toastMessages: LiveData<OptionalText> get() = _toastMessage
    val infoMessages: LiveData<OptionalText> get() = _infoMessage
    val loadingState: LiveData<Boolean> get() = _loading
    val navigationEvent: LiveData<ProfileNavigationEvent> get() = _navigationEvent
    val itemEvents: LiveData<SettingsItem> get() = _itemEvents
    val layoutChanges: LiveData<Unit> get() = _layoutChanges
    /**
     * Same LiveData as loadingState under a second name.
     */
    val loadingLive: LiveData<Boolean> get() = loadingState

    val paymentUrl: String?
        get() = _paymentUrl

    /**
     * The index the language dialog returns is an index into this array, so the dialog must be
     * filled from it in the same order; in AUTOWATCH mode it holds only English, so index 0 is the
     * only valid pick.
     */
    val languageOptions: Array<AppLanguage>
        get() = when (ConnectMode.Default) {
            ConnectMode.AUTOWATCH -> arrayOf(AppLanguage.en)
            ConnectMode.AUTHOR -> AppLanguage.values()
        }

    val mapTypeOptions: Array<MapProviderType>
        get() = MapProviderType.availableTypes()

    val currentLanguage: AppLanguage
        get() = AppLanguage.findByFlagOfRelevance()

    val currentMapType: MapProviderType
        get() = configRepository.mapType

    /**
     * Built on each read as first and second name joined by one space.
     */
    private val userFullName: String
        get() = with(useCase.user) { "${firstName()} ${secondName()}" }

    /**
     * Read once at construction; later changes to the app setting do not switch the menu policy
     * until a new view model is made.
     */
    val isSubscriptionEnabled = AppSettings.isSubscriptionEnabled()

    /**
     * Must stay below isSubscriptionEnabled, compositeDisposable and _layoutChanges, since
     * initialisers and init blocks run in declaration order; moved above them,
     * refreshLayoutConfiguration would see a false flag and a null LiveData.
     */
    init {
        refreshLayoutConfiguration()
    }
    // endregion States
    // region Navigation
    fun onBackClicked() {
        // A user without devices has nothing to go back to, so the sign-in screen opens instead.
        if (useCase.user.hasDevices()) {
            navigateToBack()
        } else {
            openSignInScreen()
        }
    }
    // endregion Navigation

    // region Business Logic
    fun resetInfoMessage() {
        // Swaps in a fresh LiveData rather than clearing the value; observers registered on the
        // old instance keep it, so the view has to read infoMessages again after calling this.
        _infoMessage = MutableLiveData()
    }

    /**
     * Does nothing when subscriptions are disabled.
     */
    fun activateFeatures() {
        if (isSubscriptionEnabled) {
            AppSettings.setFeaturesActivated(true)
        }
    }

    /**
     * The index must be valid for languageOptions, or array access throws; choosing the language
     * already in use returns early, so no preference write, locale change or broadcast happens.
     */
    fun selectLanguage(languageIndex: Int) {
        val selectedLanguage = languageOptions[languageIndex]

        if (selectedLanguage == currentLanguage) {
            return
        }

        applyLanguage(selectedLanguage)
    }

    /**
     * Stores the new provider, then posts APP_MAP_PROVIDER so only that row is rebuilt with the
     * new subtitle; choosing the current type changes nothing.
     */
    fun selectMapType(typeIndex: Int) {
        val newMapType = mapTypeOptions[typeIndex]

        if (currentMapType == newMapType) {
            return
        }

        configRepository.mapType = newMapType
        _itemEvents.postValue(SettingsItem.APP_MAP_PROVIDER)
    }

    fun setPaymentUrl(url: String?) {
        _paymentUrl = url
    }

    /**
     * Order matters: the session is logged out and app settings cleared before the login screen
     * opens with a cleared back stack.
     */
    fun signOut() {
        useCase.logout()
        AppSettings.clear()
        openDeviceSetup()
    }

    /**
     * Without a current device it returns at once and shows no loading state.
     */
    fun purchaseSubscription() {
        val device = useCase.user.currentDevice() ?: return

        compositeDisposable.add(
            useCase.getPaymentLink(device)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { progressStateUtil.retain() }.doFinally { progressStateUtil.release() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { url ->
                    setPaymentUrl(url)
                    // The URL is stored before the event is posted, so the view sees it when it
                    // handles OPEN_PAYMENT_URL.
                    refreshLayoutConfiguration()
                    _navigationEvent.postValue(ProfileNavigationEvent.OPEN_PAYMENT_URL)
                }, Consumer { error ->
                    showError(error)
                })
        )
    }

    /**
     * Reached only from the TEST_SUBSCRIBE row; on success it posts SHOW_TEST_SUB_COMPLETE but
     * does not refresh the menu.
     */
    private fun purchaseTestSubscription() {
        val device = useCase.user.currentDevice() ?: return

        compositeDisposable.add(
            useCase.testSubscription(device)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { progressStateUtil.retain() }.doFinally { progressStateUtil.release() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    _navigationEvent.postValue(ProfileNavigationEvent.SHOW_TEST_SUB_COMPLETE)
                }, Consumer { error ->
                    showError(error)
                })
        )
    }

    /**
     * Unlike the other calls, it writes the returned status into the stored user inside
     * doOnSuccess, which sits before observeOn and runs on the io thread, so the user already
     * holds the new status when refreshLayoutConfiguration rebuilds the menu on the main thread.
     */
    fun cancelSubscription() {
        val device = useCase.user.currentDevice() ?: return

        compositeDisposable.add(
            useCase.unsubscribe(device)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { progressStateUtil.retain() }
                .doOnSuccess { subscription -> applySubscriptionStatus(subscription) }
                .doFinally { progressStateUtil.release() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // After unsubscribing, the status is usually outside the allowed set, so this
                    // rebuild drops the unsubscribe row before the completion alert appears.
                    refreshLayoutConfiguration()
                    _navigationEvent.postValue(ProfileNavigationEvent.SHOW_UNSUBSCRIBE_COMPLETE_ALERT)
                }, Consumer { error ->
                    showError(error)
                })
        )
    }

    /**
     * Needs no device; on success it continues with signOut, so deleting the account also clears
     * settings and returns to login.
     */
    fun removeAccount() {
        compositeDisposable.add(
            useCase.removeAccount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { progressStateUtil.retain() }.doFinally { progressStateUtil.release() }
                .subscribe(
                    Consumer { signOut() },
                    Consumer { error -> showError(error) })
        )
    }

    /**
     * Sends the unpair request for the current device and only rebuilds the menu on success;
     * without a device it does nothing.
     */
    fun resumeSubscription() {
        val device = useCase.user.currentDevice() ?: return

        compositeDisposable.add(
            useCase.unpairModem(device)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { progressStateUtil.retain() }.doFinally { progressStateUtil.release() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    refreshLayoutConfiguration()
                }, Consumer { error ->
                    showError(error)
                })
        )
    }

    /**
     * FOOTER gets no header, so the view must handle null; every other group maps to a fixed
     * string resource.
     */
    fun buildSectionHeaderFor(section: SettingsGroup): SectionHeaderItem? = when (section) {
        SettingsGroup.ACCOUNT_INFO -> SectionHeaderItem(
            text = OptionalText.StringId(R.string.profile_screen_title),
            styleRes = R.style.TableHeaderTextViewStyle
        )

        SettingsGroup.COMPANY_INFO ->
            SectionHeaderItem(OptionalText.StringId(R.string.profile_info_section_title))

        SettingsGroup.APP_SETTINGS ->
            SectionHeaderItem(OptionalText.StringId(R.string.profile_app_settings_section_title))

        SettingsGroup.ACCOUNT_SETTINGS ->
            SectionHeaderItem(OptionalText.StringId(R.string.profile_account_settings_section_title))

        SettingsGroup.SUBSCRIPTION_SETTINGS ->
            SectionHeaderItem(OptionalText.StringId(R.string.profile_subscription_settings_section_title))

        SettingsGroup.FOOTER -> null
    }

    /**
     * The when covers all of SettingsItem, so adding a value there forces a new branch here.
     * Subtitles and switch states are read at build time, so a row shows the new state only after
     * it is built again.
     */
    fun buildItemFor(item: SettingsItem): ProfileItem = when (item) {
        SettingsItem.USERNAME_INFO -> CellItem(
            title = OptionalText.StringId(R.string.profile_username_cell_title),
            subtitle = OptionalText.StringValue(userFullName),
            isDisclosureIndicatorVisible = false
        )

        // The switch starts from the stored notification state; toggling it goes through
        // syncPushToken, which may fetch a token before the server is updated.
        SettingsItem.PUSH_SETTINGS -> CellItem(
            title = OptionalText.StringId(R.string.user_act_push_notifications),
            subtitle = OptionalText.StringId(R.string.profile_push_setting_cell_subtitle),
            isDisclosureIndicatorVisible = false,
            onSwitchAction = { syncPushToken(it) },
            isSwitchOn = notificationUtil.isNotificationStateOn
        )

        SettingsItem.APP_LANGUAGE -> CellItem(
            title = OptionalText.StringId(R.string.profile_app_language_cell_title),
            subtitle = OptionalText.StringId(currentLanguage.titleRes),
            isDisclosureIndicatorVisible = true,
            onRowAction = { _navigationEvent.postValue(ProfileNavigationEvent.SHOW_LANGUAGE_SELECTION_DIALOG) }
        )
        SettingsItem.APP_MAP_PROVIDER -> CellItem(
            title = OptionalText.StringId(R.string.profile_map_provider_cell_title),
            subtitle = OptionalText.StringId(currentMapType.uiName),
            isDisclosureIndicatorVisible = true,
            onRowAction = { _navigationEvent.postValue(ProfileNavigationEvent.SHOW_MAP_SELECTION_DIALOG) }
        )
        SettingsItem.CONTACTS -> CellItem(
            title = OptionalText.StringId(R.string.profile_company_contacts_cell_title),
            subtitle = OptionalText.StringId(R.string.profile_company_contacts_cell_subtitle),
            isDisclosureIndicatorVisible = true,
            onRowAction = { openCompanyInfoScreen() }
        )

        SettingsItem.HELP -> CellItem(
            title = OptionalText.StringId(R.string.profile_support_help_cell_title),
            subtitle = OptionalText.StringId(R.string.profile_support_help_cell_subtitle),
            isDisclosureIndicatorVisible = true,
            onRowAction = { _navigationEvent.postValue(ProfileNavigationEvent.SHOW_SUPPORT_CONTACT_DIALOG) }
        )

        SettingsItem.INFO -> CellItem(
            title = OptionalText.StringId(R.string.profile_info_cell_title),
            subtitle = OptionalText.StringId(R.string.profile_info_cell_subtitle),
            isDisclosureIndicatorVisible = true,
            onRowAction = { openCompanyInfoScreen() }
        )

        SettingsItem.SIGN_OUT -> ButtonItem(
            title = OptionalText.StringId(R.string.profile_log_out_cell_title),
            style = ButtonStyle.PRIMARY,
            action = { _navigationEvent.postValue(ProfileNavigationEvent.SHOW_ACCOUNT_EXIT_DIALOG) }
        )

        // Without a current device or device type, an empty string fills the placeholder in the
        // title.
        SettingsItem.MODEM_UNPAIRING -> CellItem(
            title = OptionalText.StringIdWithArg(
                R.string.profile_modem_unpair_cell_title,
                useCase.user.currentDevice()?.deviceType()?.marketingName
                    ?: ""
            ),
            isDisclosureIndicatorVisible = false,
            onRowAction = { _navigationEvent.postValue(ProfileNavigationEvent.SHOW_MODEM_UNPAIRING_DIALOG) }
        )

        SettingsItem.DELETE_ACCOUNT -> CellItem(
            title = OptionalText.StringId(R.string.profile_account_delete_cell_title),
            isDisclosureIndicatorVisible = false,
            style = CellStyle.DESTRUCTIVE,
            onRowAction = { _navigationEvent.postValue(ProfileNavigationEvent.SHOW_ACCOUNT_DELETE_DIALOG) }
        )

        // Clears app settings but keeps the account session, unlike signOut, and opens the plain
        // login screen.
        SettingsItem.SIGN_UP -> ButtonItem(
            title = OptionalText.StringId(R.string.profile_sign_up_button_title),
            style = ButtonStyle.PRIMARY,
            action = {
                AppSettings.clear()
                openSignUpScreen()
            }
        )

        SettingsItem.SIGN_OUT_DEMO -> ButtonItem(
            title = OptionalText.StringId(R.string.profile_demo_mode_sign_out_button_title),
            style = ButtonStyle.OUTLINE_PRIMARY,
            action = { signOut() }
        )

        // Tapping posts a string resource as an info message, not a navigation event.
        SettingsItem.YANDEX_TERMS -> CellItem(
            title = OptionalText.StringId(R.string.yamaps_terms_of_use),
            isDisclosureIndicatorVisible = true,
            onRowAction = { _infoMessage.postValue(OptionalText.StringId(R.string.yandex_maps_terms_of_use_link)) }
        )

        // The switch writes the flag straight into the gateway with no network call, so no loading
        // or error state applies.
        SettingsItem.QUICK_ACTIONS_SETTINGS -> CellItem(
            title = OptionalText.StringId(R.string.profile_quick_actions_setting_cell_title),
            subtitle = OptionalText.StringId(R.string.profile_quick_actions_setting_cell_subtitle),
            isDisclosureIndicatorVisible = false,
            onSwitchAction = { useCase.isQuickActionsEnabled = it },
            isSwitchOn = useCase.isQuickActionsEnabled
        )

        SettingsItem.APP_SECURITY_SETTINGS -> CellItem(
            title = OptionalText.StringId(R.string.profile_app_security_cell_title),
            subtitle = OptionalText.StringId(R.string.profile_app_security_cell_description),
            isDisclosureIndicatorVisible = true,
            onRowAction = { openSecuritySettings() }
        )

        SettingsItem.UNSUBSCRIBE -> CellItem(
            title = OptionalText.StringId(R.string.subs_profile_unsubscribe),
            isDisclosureIndicatorVisible = false,
            onRowAction = { _navigationEvent.postValue(ProfileNavigationEvent.SHOW_UNSUBSCRIBE_DIALOG) }
        )

        // Uses a literal string instead of a resource, so its title stays the same in every
        // language.
        SettingsItem.TEST_SUBSCRIBE -> CellItem(
            title = OptionalText.StringValue("Тестовая подписка"),
            isDisclosureIndicatorVisible = false,
            onRowAction = { purchaseTestSubscription() }
        )

        SettingsItem.SUBSCRIBE -> CellItem(
            title = OptionalText.StringId(R.string.subs_profile_subscribe_button_label),
            isDisclosureIndicatorVisible = false,
            onRowAction = { purchaseSubscription() }
        )
    }

    /**
     * Same as buildSectionHeaderFor, under the name the view calls.
     */
    fun buildSectionHeader(section: SettingsGroup): SectionHeaderItem? = buildSectionHeaderFor(section)

    /**
     * Same as buildItemFor, under the name the view calls.
     */
    fun buildItem(item: SettingsItem): ProfileItem = buildItemFor(item)
    // endregion Business Logic


    // Uses the stored token, then the service's one, and only then asks the push manager for a new token
    private fun syncPushToken(enabled: Boolean) {
        // An empty string means no token; a token read from the service is cached back into
        // notificationUtil before use.
        var token = notificationUtil.instanceId

        if (token.isEmpty()) {
            token = notificationUtil.getInstanceIdFromService()
            notificationUtil.instanceId = token
        }

        if (token.isNotEmpty()) {
            updatePushNotificationState(enabled, token)
        } else {
            // Async fallback: on failure the push row is rebuilt from its unchanged stored state,
            // so the switch the user moved goes back, and a toast explains the missing token.
            pushMessagingManager.getToken { result ->
                if (result is Result.Success<*>) {
                    // The success value is cast to String, so a result of another type throws
                    // here.
                    val token = result.value as String
                    updatePushNotificationState(enabled, token)
                } else {
                    _itemEvents.postValue(SettingsItem.PUSH_SETTINGS)
                    _toastMessage.postValue(OptionalText.StringId(R.string.missed_push_token))
                }
            }
        }
    }

    /**
     * The stored push state changes only after the server confirms; on error the row is rebuilt
     * from the old state and the error is shown.
     */
    private fun updatePushNotificationState(enabled: Boolean, token: String) {
        useCase.setNotification(enabled, token)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { progressStateUtil.retain() }.doFinally { progressStateUtil.release() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                // Sets both flags on the same notificationUtil, so the next PUSH_SETTINGS build
                // reflects the new state.
                notificationUtil.apply {
                    isContainedCurrentToken = true
                    notificationState = if (enabled) PushState.STATE_ON else PushState.STATE_OFF
                }
            }, Consumer { error ->
                _itemEvents.postValue(SettingsItem.PUSH_SETTINGS)
                showError(error)
            }).let {
                compositeDisposable.add(it)
            }
    }

    private fun refreshLayoutConfiguration() {
        // Example: with subscriptions enabled, a device with a Trial subscription and
        // HIDE_SUBSCRIPTION off gives allowUnsubscribe true; with no subscription, any other
        // status, or the feature on, it gives false.
        val allowedUserStatuses = listOf(SubscriptionStatus.Trial, SubscriptionStatus.Active)
        // Branches are checked in order: the subscription flag wins over having devices, and a
        // user with neither gets the basic policy.
        layoutConfiguration = when {
            isSubscriptionEnabled -> {
                val allowUnsubscribe = with(useCase.user.currentDevice()) {
                    !(this.subscription == null ||
                            !allowedUserStatuses.contains(this.subscription!!.status) ||
                            featureManager.isFeatureEnabled(ApplicationFeature.HIDE_SUBSCRIPTION))
                }

                FullSettingsMenuPolicy(
                    languageOptions,
                    mapTypeOptions,
                    allowUnsubscribe
                )
            }

            useCase.user.hasDevices() -> {
                // Here only Active allows unsubscribing. Example: Trial gives allowUnsubscribe
                // false and allowTestSubscribe true; Active gives the reverse; a null subscription
                // or HIDE_SUBSCRIPTION on gives false for both.
                val allowUnsubscribe = with(useCase.user.currentDevice()) {
                    this.subscription != null &&
                            listOf(SubscriptionStatus.Active).contains(this.subscription!!.status) &&
                            (!featureManager.isFeatureEnabled(ApplicationFeature.HIDE_SUBSCRIPTION))
                }

                val allowTestSubscribe = with(useCase.user.currentDevice()) {
                    this.subscription != null &&
                            listOf(
                                SubscriptionStatus.Trial,
                                SubscriptionStatus.Cancelled,
                                SubscriptionStatus.Inactive
                            ).contains(this.subscription!!.status) &&
                            (!featureManager.isFeatureEnabled(ApplicationFeature.HIDE_SUBSCRIPTION))
                }

                // The quick actions flag comes from the feature toggle on each refresh; the fourth
                // argument is always true in this branch.
                ExtendedSettingsMenuPolicy(
                    languageOptions,
                    mapTypeOptions,
                    featureManager.isFeatureEnabled(ApplicationFeature.QUICK_COMMANDS_FEATURE),
                    true,
                    allowUnsubscribe,
                    allowTestSubscribe,
                )
            }

            else -> {
                BasicSettingsMenuPolicy(
                    languageOptions,
                    mapTypeOptions
                )
            }
        }
        // Posts Unit because the view only needs to know that layoutConfiguration changed, then
        // reads the new value itself.
        _layoutChanges.postValue(Unit)
    }

    /**
     * Saves the choice, updates the locale, then tells other components through a local broadcast.
     */
    private fun applyLanguage(selectedLanguage: AppLanguage) {
        updateLanguageSetting(selectedLanguage)
        updateLocale(selectedLanguage)
        broadcastLanguageChange()
    }

    private fun updateLanguageSetting(language: AppLanguage) {
        sharedPreferences.edit {
            // Stores the enum name under a fixed key, so renaming an AppLanguage constant leaves
            // older stored values unmatched.
            putString("languageOfApp", language.name)
        }
    }

    private fun updateLocale(language: AppLanguage) {
        val context = ConnectApplication.Instance.appContext
        // Joins the language and country the locale manager reports for the app context with an
        // underscore; the chosen language itself reaches LanguageHelper only as its ordinal, so
        // the order of AppLanguage constants matters.
        val languageString = "${localeManager.getLanguage(context)}_${
            localeManager.getCountry(
                context
            )
        }"

        localeManager.setLocale(context, languageString)
        LanguageHelper.saveLanguageIndex(context, language.ordinal)
    }

    private fun broadcastLanguageChange() {
        // Receivers must listen for this exact action string on the local broadcast manager; the
        // extra is always true.
        LocalBroadcastManager.getInstance(ConnectApplication.Instance.appContext).sendBroadcast(
            Intent("change-language-event").putExtra("changedLanguage", true)
        )
    }

    /**
     * A null result does nothing; otherwise only the status is copied into the device's existing
     * subscription, so a device whose subscription is null stays null, and the updated device is
     * written back to the stored user.
     */
    private fun applySubscriptionStatus(subscription: Subscription?) {
        subscription?.let {
            val currentDevice = useCase.user.currentDevice()
            currentDevice.subscription =
                currentDevice.subscription?.copy(status = it.status)
            useCase.user = useCase.user.apply { setCurrentDevice(currentDevice) }
        }
    }

    private fun showError(error: Throwable) {
        // NetworkErrorHandler maps the throwable to a string resource, so every failure appears as
        // a localised toast and none is rethrown.
        _toastMessage.postValue(OptionalText.StringId(NetworkErrorHandler.handle(error).resId))
    }

    /**
     * The navigation helpers below each push one fixed destination; LoginClearTopScreen is used by
     * signOut.
     */
    private fun openSignUpScreen() {
        navigator.navigate(LoginScreen())
    }

    private fun openDeviceSetup() {
        navigator.navigate(LoginClearTopScreen())
    }

    private fun openSignInScreen() {
        navigator.navigate(LoginSecondaryScreen())
    }

    private fun openCompanyInfoScreen() {
        navigator.navigate(ContactsScreen())
    }

    private fun openSecuritySettings() {
        navigator.navigate(MainScreenFlow())
    }

    override fun onCleared() {
        // Disposing cancels pending requests, including push updates added through let, so no
        // callback runs or posts to LiveData after the view model is cleared.
        compositeDisposable.dispose()
    }
}
