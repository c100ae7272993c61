/*
 * Decides, when it is constructed, which single onboarding the remote controller screen should
 * show. The SIM phone number prompt is chosen when the onboarding manager asks for it and the
 * device has no existing subscription. Otherwise What's New is offered, but only when the build is
 * not limited, it has not been shown for the current version, and its URL answers with a 2xx
 * status. The choice is delivered as a navigation event through navigationEvent. The class also
 * forwards device-parameter requests to the rest processor and logs a screen-open analytics event.
 */
package com.alrorio.author.connect.views.frags.tab.controller

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.IRestProcessor
import com.alrorio.author.connect.core.SingleNavigationEvent
import com.alrorio.author.connect.core.manager.onboarding.OnboardingDisplayParams
import com.alrorio.author.connect.core.manager.onboarding.OnboardingManager
import com.alrorio.author.connect.core.manager.onboarding.OnboardingPresentation
import com.alrorio.author.connect.core.manager.whats_new.WhatsNewManager
import com.alrorio.author.connect.core.manager.whats_new.WhatsNewUrlStringBuilder
import com.alrorio.author.connect.core.model.setting.request.DeviceParamRequest
import com.alrorio.author.connect.core.repositories.user.UserRepository
import com.alrorio.author.connect.core.services.analytics.Analytics
import com.alrorio.author.connect.core.services.analytics.events.OpenScreenEvent
import com.alrorio.author.connect.core.util.versions.AppVersion
import com.alrorio.author.connect.core.wrappers.optional_text.OptionalText

import app.version.Version

import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

import io.reactivex.rxjava3.core.Completable

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import io.reactivex.rxjava3.disposables.Disposable

import io.reactivex.rxjava3.functions.Action

import timber.log.Timber

import language.AppLanguage

import settings.AppSettings

class ControllerViewModel(
    private val userRepository: UserRepository,
    private val onboardingManager: OnboardingManager,
    private val whatsNewManager: WhatsNewManager,
    private val restProcessor: IRestProcessor,
    private val analytics: Analytics,
) : ViewModel() {

    /**
     * This mutable source is exposed only as read-only LiveData; postValue lets results be posted
     * from any thread.
     */
    private val _navigationEvent = SingleNavigationEvent<NavigationEvent>()
    val navigationEvent: LiveData<NavigationEvent>
        get() = _navigationEvent
    /**
     * Holds the subscription to the What's New URL probe so onCleared can dispose it.
     */
    private var disposable: Disposable? = null

    /**
     * The decision runs once per ViewModel instance, so it is not repeated when a configuration
     * change keeps the same ViewModel.
     */
    init {
        setupOnboardings()
    }

    private fun getCurrentVersion(): Version = AppVersion.current

    private fun getUser() = userRepository.user

    /**
     * The Completable completes for any status from 200 to 299 and fails with an IOException
     * carrying the code otherwise; for example, 204 completes and 404 fails. Connection exceptions
     * also become errors. subscribeOn moves the blocking request onto the IO scheduler.
     */
    private fun checkUrlOpenable(url: String): Completable = Completable.create { emitter ->
        try {
            val responseCode = getResponseCode(url)
            if (responseCode in 200..299) {
                emitter.onComplete()
            } else {
                emitter.onError(IOException("Request completes with error code $responseCode"))
            }
        } catch (ex: Exception) {
            emitter.onError(ex)
        }
    }.subscribeOn(Schedulers.io())

    @Throws(IOException::class)
    private fun getResponseCode(url: String): Int {
        val urlConnection: HttpURLConnection

        // Blocks the calling thread until the status arrives, so it must not run on the main
        // thread.
        urlConnection = URL(url).openConnection() as HttpURLConnection
        urlConnection.requestMethod = "GET"
        urlConnection.connect()
        return urlConnection.responseCode
    }

    /* --------------------------- The order of onboardings displaying
    * SIM phone number
    * Whats new
    ---------------------------*/

    private fun setupOnboardings() {
        val device = getUser()?.currentDevice()
        val subscription = device?.subscription
        // A subscription counts only if it is present and its isExist flag is true; a missing user
        // or device counts as none.
        val isExistSubscription = subscription != null && subscription.isExist

        val onboardingPresentation = OnboardingPresentation.MODEM_SIM_PHONE_NUMBER_SAVE_REQUEST
        // The onboarding is checked per pair of user phone and current modem deviceId.
        val params = OnboardingDisplayParams.UserModemPairSpecific(
            userId = getUser()?.phone() ?: "",
            modemId = getUser()?.currentDevice()?.deviceId ?: "",
        )
        val shouldDisplaySimPhoneNumberPopup =
            onboardingManager.shouldDisplayOnboarding(onboardingPresentation, params)

        // At most one onboarding is chosen per run: What's New is considered only when the SIM
        // prompt is not posted.
        if (shouldDisplaySimPhoneNumberPopup && !isExistSubscription) {
            _navigationEvent.postValue(NavigationEvent.ModemSimPhoneNumber)
        } else {
            showWhatsNewIfNeeded()
        }
    }

    private fun showWhatsNewIfNeeded() {
        if (AppSettings.isLimitedBuild()) return

        // The current version is checked against the manager; onUserCheckOutWhatsNewMessage
        // records the same version.
        if (!whatsNewManager.shouldDisplayWhatsNew(getCurrentVersion())) return

        val language = AppLanguage.findByFlagOfRelevance()
        val urlString = WhatsNewUrlStringBuilder(language).buildUrlForAppVersion(getCurrentVersion())

        // On success the event is posted from the main thread. On failure, such as a non-2xx
        // status, the error is only logged and no event is posted.
        disposable = checkUrlOpenable(urlString)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Action {
                _navigationEvent.postValue(
                    NavigationEvent.WhatsNew(
                        title = OptionalText.StringId(R.string.whats_new_onboarding_title),
                        message = OptionalText.StringId(R.string.whats_new_onboarding_message),
                        urlString = urlString,
                    )
                )
            }
            ) { Timber.d("Url is not openable ${it.message}") }
    }

    override fun onCleared() {
        super.onCleared()
        disposable?.dispose()
    }

    /**
     * Records the current version with whatsNewManager once the user has viewed the message.
     */
    fun onUserCheckOutWhatsNewMessage() {
        whatsNewManager.setDisplayedForVersion(getCurrentVersion())
    }

    fun getDeviceParam(
        paramName: String,
        deviceLogin: String,
        devicePassword: String,
        deviceParamListener: IRestProcessor.DeviceParamListener,
    ) {
        // Bundles the device credentials and parameter name into one request; the result goes
        // straight to the caller's listener, not through the ViewModel.
        restProcessor.getDeviceSetting(
            DeviceParamRequest(
                device = deviceLogin,
                password = devicePassword,
                param = paramName
            ), deviceParamListener
        )
    }

    fun setupAnalytics() {
        analytics.setupOpenScreenAction(OpenScreenEvent.REMOTE_CONTROLLER)
    }

    /**
     * ModemSimPhoneNumber carries no data; WhatsNew carries title and message resources and the
     * URL that passed the probe.
     */
    sealed class NavigationEvent {

        object ModemSimPhoneNumber : NavigationEvent()

        data class WhatsNew(
            val title: OptionalText,
            val message: OptionalText,
            val urlString: String,
        ) : NavigationEvent()
    }
}
