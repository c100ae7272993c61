package com.alrorio.author.connect.core.services.balance

/**
 * Машина состояний для [BalanceService]:
 * Initial -> Loading -> RestDataLoaded -> MqttUpdateTimeout,
 * Loading -> Error, данные из MQTT -> MqttDataLoaded (из любого состояния)
 */
@Suppress("Unused")
class BalanceServiceStateMachine(private val onStateChanged: (() -> Unit)?) {
    /**
     * Kept across every transition so that Loading, Error and MqttUpdateTimeout carry the last
     * balance that was received.
     */
    @Suppress("unused")
    var lastAchievedBalance: BalanceService.BalanceData? = null
        private set

    @Suppress("unused")
    var currentState: BalanceService.State = BalanceService.State.Initial
        private set

    /**
     * An error is recorded only while loading; in any other state the call is ignored and no
     * callback fires.
     */
    @Synchronized
    fun onError() {
        if (currentState is BalanceService.State.Loading) {
            this.currentState = BalanceService.State.Error(lastAchievedBalance)
            onStateChanged?.invoke()
        }
    }

    /**
     * MQTT data is always accepted, from any state, and replaces the last balance.
     */
    @Synchronized
    fun onMqttSuccess(data: BalanceService.BalanceData) {
        lastAchievedBalance = data
        this.currentState = BalanceService.State.MqttDataLoaded(data)
        onStateChanged?.invoke()
    }

    /**
     * A timeout only matters after REST has answered; in Initial, Loading or Error it is ignored.
     */
    @Synchronized
    fun onMqttTimeout() {
        // Данные через MQTT не пришли, но запрос по REST уже вернул данные
        if (currentState is  BalanceService.State.RestDataLoaded) {
            this.currentState = BalanceService.State.MqttUpdateTimeout(lastAchievedBalance)
            onStateChanged?.invoke()
        }
    }

    /**
     * A late REST reply after MQTT data or an error is dropped, so it cannot overwrite a newer
     * balance.
     */
    @Synchronized
    fun onRestSuccess(data: BalanceService.BalanceData) {
        if (currentState is BalanceService.State.Loading) {
            // учитываем ответ REST, только если всё ещё идёт загрузка
            lastAchievedBalance = data
            this.currentState = BalanceService.State.RestDataLoaded(data)
            onStateChanged?.invoke()
        }
    }

    /**
     * Начало загрузки данных баланса
     */
    @Synchronized
    fun onStartLoading() {
        // Repeated calls while a load is running or REST data is awaiting MQTT do not restart
        // loading or notify again.
        when (currentState) {
            is BalanceService.State.Loading,
            is BalanceService.State.RestDataLoaded,
                -> return
            else -> {
                this.currentState = BalanceService.State.Loading(lastAchievedBalance)
                onStateChanged?.invoke()
            }
        }
    }
}
