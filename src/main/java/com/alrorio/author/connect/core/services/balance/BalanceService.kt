/*
 * Keeps the device's SIM balance state by first requesting it over REST and then waiting a fixed
 * time for a newer value pushed through MQTT. Both paths turn their responses into BalanceData and
 * pick an outcome from the SIM card type and a feature toggle. They report that outcome to
 * BalanceServiceStateMachine, whose callback copies the machine's current state into the service
 * and emits it on the publisher. After a successful REST call a CountDownTimer reports a timeout
 * to the machine, unless an accepted MQTT balance cancels it first. Callers register for MQTT with
 * start, request refreshes with update and detach with stop.
 */
package com.alrorio.author.connect.core.services.balance

import android.os.CountDownTimer
import app.settings2.SimCardType
import com.alrorio.author.connect.core.Device
import com.alrorio.author.connect.core.MqttReader
import com.alrorio.author.connect.core.datalayer.rest.RestGateway
import com.alrorio.author.connect.core.feature_toggles.ApplicationFeature
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager
import com.alrorio.author.connect.core.manager.firmware.ModemInfoManager
import com.alrorio.author.connect.core.modem.settings.SimTypeUpdateRequestFlag
import com.alrorio.author.connect.core.modem.storage.ModemSettingsStorage
import com.alrorio.author.connect.core.rest.BalanceResponse
import com.alrorio.author.connect.core.rest.RefinedBalanceResponse
import com.alrorio.author.connect.core.rest.v1.RefinedBalanceRestResponse
import patterns.NumberPattern
import io.reactivex.schedulers.Schedulers
import java.util.Currency
import java.util.Date
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class BalanceService(private val device: Device,
                     private val mqttReader: MqttReader,
                     private val restGateway: RestGateway,
                     private val modemInfoManager: ModemInfoManager,
                     private val modemSettingsStorage: ModemSettingsStorage,
                     private val featureManager: FeatureToggleManager): MqttReader.BalanceListener {

    //region types

    sealed class State {
        data object Initial: State()
        data class Loading(val data: BalanceData?): State()
        data class RestDataLoaded(val data: BalanceData): State()
        data class MqttUpdateTimeout(val data: BalanceData?): State()
        data class MqttDataLoaded(val data: BalanceData): State()
        data class Error(val data: BalanceData?  = null): State()

        /**
         * RestDataLoaded counts as loading because an MQTT update or its timeout is still pending
         * after the REST result, so update will not start another cycle in that state.
         */
        fun isLoading(): Boolean = this is Loading || this is RestDataLoaded
    }

    data class BalanceData(val value: String,
                           val simType: SimCardType,
                           val currency: Currency?,
                           val date: Date,
                           val ussdValue: String) {
        /**
         * Missing response fields fall back to empty strings, UNKNOWN or the current time, so a
         * null date makes the balance look fresh to update.
         */
        constructor(response: RefinedBalanceResponse): this(response.value ?: "",
            response.simType ?: SimCardType.UNKNOWN,
            response.currency,
            response.date ?: Date(),
            response.ussdValue ?: "")
        /**
         * Returns a value only when the USSD text holds exactly one number. A single match such as
         * "12,50" becomes 12.5 once the comma is swapped for a dot, while text with two numbers
         * yields null.
         */
        private fun parseDoubleBalanceFromUssd(): Double? {
            val number = NumberPattern.ANY_FLOATING_POINT.regex.findAll(ussdValue)

            if (number.count() == 1) {
                return number.first().value.replace(",", ".").toDoubleOrNull()
            }

            return null
        }

        /**
         * MTS balances must parse from value directly, CUSTOM falls back to the USSD text when
         * value is not numeric, and UNKNOWN never yields a number.
         */
        fun getBalanceAsDouble(): Double? {
            return when (simType) {
                SimCardType.UNKNOWN -> null
                SimCardType.MTS -> value.toDoubleOrNull()
                SimCardType.CUSTOM -> value.toDoubleOrNull() ?: parseDoubleBalanceFromUssd()
            }
        }
    }
    //endregion

    //region settings

    private fun getSimTypeUpdateFlag(): Boolean {
        val flag = SimTypeUpdateRequestFlag()
        return modemSettingsStorage.getBooleanForSetting(flag, flag.defValue)
    }

    private fun setSimTypeUpdateFlag(flag: Boolean) {
        val setting = SimTypeUpdateRequestFlag()
        modemSettingsStorage.putBooleanForSetting(setting, flag)
    }
    //endregion

    //region fields
    private var mqttWaitingTimer: CountDownTimer? = null
    private val disposable = CompositeDisposable()
    /**
     * The lambda runs whenever the machine changes state, which is how every transition reaches
     * setState and the publisher.
     */
    private val stateMachine = BalanceServiceStateMachine { updateCurrentState() }
    private val balancePublisher = BehaviorSubject.createDefault<State>(
            State.Initial)

    /**
     * Holds the last published state, which update reads to decide whether a cycle is already
     * running.
     */
    private var state: State = State.Initial

    var simCardType: SimCardType = SimCardType.UNKNOWN
        private set

    val publisher: Observable<State>
        get() = balancePublisher
    //endregion

    private fun initiateUpdateCycle() {
        disposable.add(
                restGateway.getBalance(device.password(), device.login())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { stateMachine.onStartLoading() }
                    .doOnSuccess { startMqttUpdateTimer() }
                    .subscribe({ response ->
                        val balance = BalanceData(response)
                        simCardType = balance.simType
                        when (balance.simType) {
                            // The persisted flag limits retries: an UNKNOWN before the flag is set
                            // requests modem info and repeats the cycle, while an UNKNOWN after it
                            // is set is reported as an error.
                            SimCardType.UNKNOWN -> if (getSimTypeUpdateFlag()) {
                                    stateMachine.onError()
                                } else {
                                    initiateSimTypeUpdate { initiateUpdateCycle() }
                                }

                            SimCardType.MTS -> {
                                stateMachine.onRestSuccess(balance)
                            }
                            SimCardType.CUSTOM -> {
                                // CUSTOM balances are accepted only when the USSD feature toggle
                                // is on, and MQTT balances get the same check.
                                if (featureManager.isFeatureEnabled(ApplicationFeature.SIM_USSD_ROOT_FEATURE)) {
                                    stateMachine.onRestSuccess(balance)
                                } else {
                                    stateMachine.onError()
                                }
                            }
                        }
                    }, {
                        stateMachine.onError()
                    })
        )
    }

    /**
     * Fetches modem info, then sets the flag before running onSuccess so the repeated cycle cannot
     * loop on UNKNOWN. A failure here goes straight to the error state.
     */
    private fun initiateSimTypeUpdate(onSuccess: () -> Unit) {
        disposable.add(
            modemInfoManager.info
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    setSimTypeUpdateFlag(true)
                    onSuccess.invoke()
                }, {
                    stateMachine.onError()
                })
        )
    }

    //region state machine
    private fun setState(state: State) {
        // The field is written before emitting, so subscribers reacting to the emission and later
        // update calls see the same state.
        this.state = state
        balancePublisher.onNext(state)
    }

    private fun startMqttUpdateTimer() {
        // Cancels any earlier timer so at most one timeout is pending at a time.
        stopMqttWaitingTimer()
        // The tick interval equals the total duration, so only the finish after 30 seconds has an
        // effect.
        mqttWaitingTimer = object : CountDownTimer(MQTT_WAITING_INTERVAL, UPDATE_DELAY) {
            override fun onTick(millisUntilFinished: Long) { /* No-op */ }
            override fun onFinish() {  stateMachine.onMqttTimeout() }
        }.apply { start() }
    }

    private fun stopMqttWaitingTimer() {
        mqttWaitingTimer?.cancel()
        mqttWaitingTimer = null
    }

    private fun updateCurrentState() {
        setState(stateMachine.currentState)
    }
    //endregion

    //region mqtt balance
    override fun onBalanceReceived(response: BalanceResponse?) {
        // Null MQTT payloads are ignored and leave the state and timer untouched.
        if (response == null) return

        val balance = BalanceData(RefinedBalanceRestResponse.fromResponse(response))
        simCardType = balance.simType
        when (balance.simType) {
            // An UNKNOWN MQTT balance reports an error but leaves the timeout running.
            SimCardType.UNKNOWN -> stateMachine.onError()

            SimCardType.MTS -> {
                // An accepted MQTT balance cancels the pending timeout so it cannot override this result.
                stopMqttWaitingTimer()
                stateMachine.onMqttSuccess(balance)
            }

            SimCardType.CUSTOM ->  {
                    if (featureManager.isFeatureEnabled(ApplicationFeature.SIM_USSD_ROOT_FEATURE)) {
                        stopMqttWaitingTimer()
                        stateMachine.onMqttSuccess(balance)
                    } else {
                        stateMachine.onError()
                    }
            }
        }
    }

    fun start() {
        mqttReader.addBalanceListener(this)
    }

    /**
     * Detaches from MQTT and cancels any pending timeout.
     */
    fun stop() {
        mqttReader.removeBalanceListener(this)
        stopMqttWaitingTimer()
    }

    fun update() {
        // Refresh only when idle, without an existing subscription, and when the last balance is older than UPDATE_DELAY
        val subscription = device.subscription
        if (!state.isLoading() && (subscription == null || !subscription.isExist)) {
            // With no earlier balance an update is always needed. Otherwise a balance dated 40
            // seconds ago gives 40000 > 30000 and triggers a refresh, while one 10 seconds old is
            // skipped.
            val updateNeeded = stateMachine.lastAchievedBalance?.let { balance ->
                ((Date().time - balance.date.time) > UPDATE_DELAY)
            } ?: true

            if (updateNeeded) {
                initiateUpdateCycle()
            }
        }
    }
    //endregion

    companion object {
        /**
         * Both values are in milliseconds, 30000 each.
         */
        private const val MQTT_WAITING_INTERVAL = 1000 * 30L
        private const val UPDATE_DELAY = 1000 * 30L
    }
}
