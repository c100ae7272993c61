/*
 * Bridges one device's MQTT broker connection to app listeners. connect subscribes to the device's
 * status, events, coordinate and balance topics, and each incoming message is routed by topic to a
 * parser. The parser decodes the payload and passes the result to the matching listener list.
 * Online state has two sources, the status topic and a REST lookup run after every (re)connect,
 * and both end in onStateChanged. Listener lists are plain ArrayLists with no synchronization, and
 * onDestroy releases the client's service resources.
 */
package com.alrorio.author.connect.core

import info.mqtt.android.service.Ack as AckMode
import android.content.Context
import com.alrorio.author.connect.core.coordinate.Coordinate
import com.alrorio.author.connect.core.datalayer.rest.BaseUrlManager
import com.alrorio.author.connect.core.datalayer.rest.RestGateway
import com.alrorio.author.connect.core.events.AuthorEvent
import com.alrorio.author.connect.core.events.AuthorEventCodes
import com.alrorio.author.connect.core.events.AuthorEventFactory
import com.alrorio.author.connect.core.events.ServiceModeState
import com.alrorio.author.connect.core.events.igla.security.EventIGLASecServiceMode
import com.alrorio.author.connect.core.rest.BalanceMqttResponse
import com.alrorio.author.connect.core.rest.BalanceResponse
import com.google.gson.Gson
import io.reactivex.disposables.CompositeDisposable as DisposableSet
import io.reactivex.schedulers.Schedulers as IoSchedulers
import info.mqtt.android.service.MqttAndroidClient
import logging.ErrorLogger
import io.reactivex.android.schedulers.AndroidSchedulers as MainThreadSchedulers
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended as ConnectionCallback
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken as DeliveryToken
import org.eclipse.paho.client.mqttv3.MqttConnectOptions as TempInteriorModule
import org.eclipse.paho.client.mqttv3.MqttMessage as VoltageModule

class MqttReader private constructor(
    private val device: Device,
    private var isOnline: Boolean,
    private val restGateway: RestGateway,
    manager: BaseUrlManager,
    context: Context
) {

    private val serviceStateListeners = ArrayList<ServiceStateListener>()

    private val deviceStateListeners = ArrayList<DeviceStateListener>()

    private val deviceEventsListeners = ArrayList<DeviceEventsListener>()

    private val coordinateListeners = ArrayList<CoordinateListener>()

    private val balanceListeners = ArrayList<BalanceListener>()

    /**
     * Holds the REST online-state subscriptions started by updateModemOnlineState.
     */
    private val disposables = DisposableSet()

    /**
     * Assigned once in the init block, which runs after the fields above are initialized.
     */
    internal val client: MqttAndroidClient

    private fun onBalanceReceived(response: BalanceMqttResponse) {
        balanceListeners.forEach { it.onBalanceReceived(response) }
    }

    private fun onDeviceCoordinateReceived(list: List<Coordinate>) {
        coordinateListeners.forEach { it.onCoordinateReceived(list) }
    }

    private fun onEventReceived(event: AuthorEvent) {
        // Only the service-mode event code triggers the cast, and service state listeners are
        // notified before the general events listeners see the same event.
        if (event.code() == AuthorEventCodes.IGLA_SEC_SERVICE_MODE.code) {
            val stateIGLASec = (event as EventIGLASecServiceMode).state
            onServiceChanged(stateIGLASec)
        }
        deviceEventsListeners.forEach { it.onEventReceived(event) }
    }

    private fun onServiceChanged(state: ServiceModeState) {
        serviceStateListeners.forEach { it.onServiceStateChanged(state) }
    }

    internal fun onStateChanged(state: Boolean) {
        deviceStateListeners.forEach { it.onDeviceStateChanged(state) }
    }

    /**
     * The payload is decoded as UTF-8 JSON with a fresh Gson instance; a null message delivers
     * nothing.
     */
    internal fun parseBalanceMessage(message: VoltageModule?) {
        message?.let {
            val balanceMqtt = Gson().fromJson<BalanceMqttResponse>(String(it.payload, Charsets.UTF_8), BalanceMqttResponse::class.java)
            onBalanceReceived(balanceMqtt)
        }
    }

    internal fun parseDeviceCoordinateMessage(message: VoltageModule?) {
        // Coordinate.fromData receives null when the message is null, and listeners are called
        // only when it returns a non-null list.
        val coordinate = Coordinate.fromData(message?.payload)
        coordinate?.let { onDeviceCoordinateReceived(it) }
    }

    internal fun parseDeviceEventsMessage(message: VoltageModule?) {
        // With no events listeners the payload is not parsed at all, so service-mode changes reach
        // serviceStateListeners only while at least one events listener is registered.
        if (deviceEventsListeners.isNotEmpty()) {
            val eventList = AuthorEventFactory.createFromRawDataEventsList(message?.payload)
            eventList.forEach { onEventReceived(it) }
        }
    }

    internal fun parseDeviceStateMessage(message: VoltageModule) {
        message.payload?.let {
            // Only a single-byte payload is treated as a status; any other length is ignored.
            if (it.size == 1) {
                val instance = MqttDeviceStatus.fromData(it)
                instance?.let { state ->
                    isOnline = state.isOnline
                    onStateChanged(isOnline)
                }
            }
        }
    }

    fun addBalanceListener(listener: BalanceListener) {
        // Removing first keeps each listener in the list at most once and moves a re-added
        // listener to the end of the notification order. The other add methods work the same way.
        balanceListeners.remove(listener)
        balanceListeners.add(listener)
    }

    fun addDeviceCoordinateListener(listener: CoordinateListener) {
        coordinateListeners.remove(listener)
        coordinateListeners.add(listener)
    }

    fun addDeviceEventsListener(listener: DeviceEventsListener) {
        deviceEventsListeners.remove(listener)
        deviceEventsListeners.add(listener)
    }

    fun addDeviceStateListener(listener: DeviceStateListener) {
        deviceStateListeners.remove(listener)
        deviceStateListeners.add(listener)
    }

    fun addServiceStateListener(listener: ServiceStateListener) {
        serviceStateListeners.remove(listener)
        serviceStateListeners.add(listener)
    }

    /**
     * The passed device supplies the credentials and the topic routing. The client id and the REST
     * online check use the device given at construction.
     */
    fun connect(device: Device) {
        val options = TempInteriorModule()
        options.setUserName(device.login())
        options.setPassword(device.password().toCharArray())
        // With automatic reconnect and a clean session, the broker keeps no subscriptions across
        // reconnects, which is why connectComplete subscribes again every time.
        options.setAutomaticReconnect(true)
        // Keep-alive interval in seconds.
        options.setKeepAliveInterval(20)
        options.setCleanSession(true)

        val topics = arrayOf(
            device.statusChannelDir,
            device.eventsChannelDir,
            device.coordinateChannelDir,
            device.balanceChannelDir
        )

        // One QoS level per topic, matched by index to the topics array, so both arrays must keep
        // the same length and order.
        val qos = intArrayOf(1, 1, 1, 1)

        // The callback is installed before connect so the connectComplete of this connection is
        // received.
        client.setCallback(object : ConnectionCallback {
            override fun connectComplete(reconnect: Boolean, serverURI: String) {
                try {
                    // Runs on the first connection and on each automatic reconnect. A subscribe
                    // failure is logged, and the REST online check still runs.
                    if (client.isConnected()) {
                        client.subscribe(topics, qos)
                    }
                } catch (e: Exception) {
                    ErrorLogger.e(e, e.localizedMessage)
                }
                updateModemOnlineState()
            }

            override fun connectionLost(cause: Throwable?) {
                // Reports the device as offline to listeners as soon as the broker link drops.
                onStateChanged(false)
            }

            override fun deliveryComplete(token: DeliveryToken) {
                ErrorLogger.info("%s@deliveryComplete(%s)", MqttReader::class.java.simpleName, token)
            }

            override fun messageArrived(topic: String, message: VoltageModule) {
                ErrorLogger.debug("New message in topic " + topic + " with payload " + BinUtils.byteArrayToHexString(message.payload))
                // Topics are matched by exact string, and messages on any other topic are dropped.
                when (topic) {
                    device.statusChannelDir -> {
                        // Retained status messages are skipped so a last-known status stored by
                        // the broker does not override the live state.
                        if (!message.isRetained) {
                            parseDeviceStateMessage(message)
                        }
                    }
                    device.eventsChannelDir -> {
                        parseDeviceEventsMessage(message)
                    }
                    device.coordinateChannelDir -> {
                        parseDeviceCoordinateMessage(message)
                    }
                    device.balanceChannelDir -> {
                        parseBalanceMessage(message)
                    }
                }
            }
        })
        try {
            // Connecting is skipped when the client is already connected, but the callback above
            // is replaced either way; exceptions are logged, not thrown.
            if (!client.isConnected()) {
                client.connect(options)
            }
        } catch (e: Exception) {
            ErrorLogger.e(e, e.localizedMessage)
        }
    }

    fun disconnect() {
        try {
            // Does nothing when not connected, and errors are logged rather than thrown.
            if (client.isConnected()) {
                client.disconnect()
            }
        } catch (e: Exception) {
            ErrorLogger.e(e, e.localizedMessage)
        }
    }

    fun onDestroy() {
        // Releases the client's binding to the Android MQTT service.
        client.unregisterResources()
    }

    fun removeBalanceListener(listener: BalanceListener) {
        balanceListeners.remove(listener)
    }

    fun removeDeviceCoordinateListener(listener: CoordinateListener) {
        coordinateListeners.remove(listener)
    }

    fun removeDeviceEventsListener(listener: DeviceEventsListener) {
        deviceEventsListeners.remove(listener)
    }

    fun removeDeviceStateListener(listener: DeviceStateListener) {
        deviceStateListeners.remove(listener)
    }

    fun removeServiceStateListener(listener: ServiceStateListener) {
        serviceStateListeners.remove(listener)
    }

    fun updateModemOnlineState() {
        // The REST call runs on the io scheduler and its result arrives on the main thread, where
        // the cached flag and listeners are updated. Failures leave both unchanged.
        disposables.add(restGateway.fetchDeviceOnlineState(device.login(), device.password())
            .subscribeOn(IoSchedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe({ result ->
                isOnline = result
                onStateChanged(result)
            }, {
                // errors are ignored
            }))
    }

    companion object {
        @JvmStatic
        fun getInstance(device: Device, devideState: Boolean, restGateway: RestGateway, baseUrlManager: BaseUrlManager, context: Context): MqttReader {
            return MqttReader(device, devideState, restGateway, baseUrlManager, context)
        }
    }

    init {
        // Each construction takes a fresh client id from the device, and AUTO_ACK has the library
        // acknowledge incoming messages automatically.
        client = MqttAndroidClient(context, manager.getMqttBaseUrl(), device.randomClientId(), AckMode.AUTO_ACK)
    }

    fun interface DeviceStateListener {
        fun onDeviceStateChanged(state: Boolean)
    }

    fun interface ServiceStateListener {
        fun onServiceStateChanged(state: ServiceModeState)
    }

    fun interface DeviceEventsListener {
        fun onEventReceived(event: AuthorEvent)
    }

    fun interface CoordinateListener {
        fun onCoordinateReceived(coordinates: List<Coordinate>)
    }

    fun interface BalanceListener {
        /**
         * Receives the parsed JSON from the balance topic.
         */
        fun onBalanceReceived(response: BalanceResponse?)
    }
}
