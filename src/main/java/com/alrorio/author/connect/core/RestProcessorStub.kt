/*
 * Implements IRestProcessor entirely on the device, with no network: each call answers its
 * listener with fixed or locally held data, mostly one second later on the main thread, so screens
 * see the same asynchronous flow as with a server. Two pieces of state change between calls. The
 * autostart state is read from a bundled JSON asset during construction; each autostart update
 * replaces it with a modified copy, then schedules a reply that reads the latest copy. Cars
 * confirmed through confirmPairingDevice are kept in pairedDevices and listed by getCars. Private
 * helpers at the end map older argument names onto the current model constructors.
 */
package com.alrorio.author.connect.core

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.alrorio.author.connect.core.model.multi_account.request.AddNewDriverRequest
import com.alrorio.author.connect.core.model.multi_account.request.ConfirmAddingNewDriverRequest
import com.alrorio.author.connect.core.model.multi_account.request.DeleteCarDriverRequest
import com.alrorio.author.connect.core.model.multi_account.request.GetCarDriversRequest
import com.alrorio.author.connect.core.model.multi_account.request.GetExtendedCarInfoRequest
import com.alrorio.author.connect.core.model.multi_account.request.SetFavoriteCarRequest
import com.alrorio.author.connect.core.model.multi_account.request.UpdateCarDriverInfoRequest
import com.alrorio.author.connect.core.model.multi_account.request.UpdateCarInfoRequest
import com.alrorio.author.connect.core.model.multi_account.request.updated_old_api.ConfirmMultiAccountPairingDeviceRequest
import com.alrorio.author.connect.core.model.multi_account.response.AddNewDriverResponse
import com.alrorio.author.connect.core.model.multi_account.response.CarOwnerInfoResponse
import com.alrorio.author.connect.core.model.multi_account.response.CarResponse
import com.alrorio.author.connect.core.model.multi_account.response.CarWithDriverAccessResponse
import com.alrorio.author.connect.core.model.multi_account.response.CarWithOwnerAccessResponse
import com.alrorio.author.connect.core.model.multi_account.response.DriverResponse
import com.alrorio.author.connect.core.model.multi_account.response.GetCarDriversResponse
import com.alrorio.author.connect.core.model.multi_account.response.GetCarLastCoordinateCarsResponse
import com.alrorio.author.connect.core.model.multi_account.response.GetCarsResponse
import com.alrorio.author.connect.core.model.multi_account.response.GetExtendedCarInfoResponse
import com.alrorio.author.connect.core.model.multi_account.response.LastCoordinateCarResponse
import com.alrorio.author.connect.core.model.multi_account.response.UserWithDriverAccessResponse
import com.alrorio.author.connect.core.model.multi_account.response.updated_old_api.LoginResponseWithId
import com.alrorio.author.connect.core.model.setting.request.DeviceParamRequest
import com.alrorio.author.connect.core.model.setting.request.UpdatingDeviceParam
import com.alrorio.author.connect.core.model.setting.response.DeviceParamResponse
import com.alrorio.author.connect.core.model.setting.response.ResultUpdatingDevice
import com.alrorio.author.connect.core.rest.RestResult
import com.alrorio.author.connect.core.rest.SimpleRestResponse
import com.alrorio.author.connect.core.rest.v1.AutostartInfoResponse
import com.alrorio.author.connect.core.rest.v1.AutostartTemperatureSettings
import com.alrorio.author.connect.core.rest.v1.BalanceRestResponse
import com.alrorio.author.connect.core.rest.v1.DailyClock
import com.alrorio.author.connect.core.rest.v1.DeviceOnlineResponse
import com.alrorio.author.connect.core.rest.v1.LoginRequest
import com.alrorio.author.connect.core.rest.v1.LoginResponse
import com.alrorio.author.connect.core.rest.v1.PairConfirmResponse
import com.alrorio.author.connect.core.rest.v1.PaymentLinkResponse
import com.alrorio.author.connect.core.rest.v1.PeriodicClock
import com.alrorio.author.connect.core.rest.v1.Settings
import com.alrorio.author.connect.core.rest.v1.SubscriptionDevicesStatusesResponse
import com.alrorio.author.connect.core.rest.v1.SubscriptionResponse
import com.alrorio.author.connect.core.rest.v1.UnsubscribeResponse
import com.alrorio.author.connect.core.rest.v1.VoltageAutostart
import com.alrorio.author.connect.views.frags.tab.tracking.data.AllTracksResponse
import com.alrorio.author.connect.views.frags.tab.tracking.data.AllTracksRq
import com.alrorio.author.connect.views.frags.tab.tracking.data.Distance
import com.alrorio.author.connect.views.frags.tab.tracking.data.SetTrackFavoriteResponse
import com.alrorio.author.connect.views.frags.tab.tracking.data.SetTrackNameResponse
import com.alrorio.author.connect.views.frags.tab.tracking.data.SingleTrackResponse
import com.alrorio.author.connect.views.frags.tab.tracking.data.Track
import com.alrorio.author.connect.views.frags.tab.tracking.data.TrackCoordinate
import com.alrorio.author.connect.views.frags.tab.tracking.data.TrackCoordinatesMetadata
import com.alrorio.author.connect.views.frags.tab.tracking.data.TrackStatus
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.joda.time.DateTime
import fixtures.AppSettings
import fixtures.isRussianLocale as isRussia
import java.io.InputStreamReader
import java.util.Currency
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Demo implementation of IRestProcessor. Apart from the autostart state and the paired-car list,
 * most request arguments (passwords, devices, request objects) are ignored, and the reply depends
 * only on the method called. Replies go through handler, so listeners run on the main thread
 * whichever thread made the call; getBalance and fetchDeviceOnlineState instead answer directly on
 * the calling thread.
 */
class RestProcessorStub(
    val context: Context
) : IRestProcessor {

    /**
     * Bound to the main looper, so every delayed reply below runs on the UI thread. It also holds
     * each pending reply until it fires, which is what cancelCommands clears.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * A single worker thread; the shown code submits work to it only once, from init, to read the
     * autostart asset.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    // Demo autostart state, loaded once from the bundled asset and replaced on every change
    @Volatile
    private var autostartDemo: AutostartInfoResponse

    // Cars paired during this session; AppSettings.devices is a fixed list, so getCars lists
    // these after it.
    private val pairedDevices: MutableList<Device> = java.util.concurrent.CopyOnWriteArrayList()


    /**
     * Runs during construction, so autostartDemo is set before any method can read it; Kotlin
     * requires the non-null var without an initializer to be assigned here.
     */
    init {
        // get() blocks the constructing thread until the asset is parsed, and rethrows any read or
        // parse failure wrapped in an ExecutionException, so construction fails rather than
        // leaving the state unset.
        autostartDemo = executor.submit(Callable {
            // assets is read through a safe call; the resulting stream is passed to use, which
            // closes it even if Gson throws.
            val inputStream = context.assets?.open("reminders_stub.json")
            // Both the stream and the reader are closed by use blocks. The TypeToken gives Gson
            // the full type to build the AutostartInfoResponse from the file's JSON.
            inputStream.use { stream ->
                InputStreamReader(stream).use { reader ->
                    Gson().fromJson<AutostartInfoResponse>(reader, object : TypeToken<AutostartInfoResponse>() {}.type)
                }
            }
        }).get()
    }

    /**
     * Shared reply path for all autostart methods. The posted block reads autostartDemo when it
     * fires, not when it is posted. For example, if two updates arrive within the same second,
     * both listeners receive the state after the second update.
     */
    private fun scheduleAutostartUpdate(listener: IRestProcessor.AutostartInfoListener) {
        // One-second delay on the main thread, the same as the other simulated calls.
        handler.postDelayed({
            listener.onAutostartInfoReceived(true, RestResult.RR_SUCCESS, autostartDemo, "Success")
        }, TimeUnit.SECONDS.toMillis(1))
    }

    /**
     * Stops the worker thread and drops every reply still queued on the handler, including those
     * of all pending calls in this class. Listeners for those calls are then never called. After
     * shutdownNow the executor accepts no new tasks.
     */
    override fun cancelCommands() {
        executor.shutdownNow()
        // Passing null removes all callbacks and messages posted through this handler, not a
        // single one.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Always reports a successful unpair after one second; the phone, password and device are not
     * checked.
     */
    override fun unpair(
        phone: String,
        password: String,
        device: String,
        listener: IRestProcessor.UnpairListener
    ) {
        // The third argument is passed as an empty string.
        handler.postDelayed({
            listener.onUnpair(true, RestResult.RR_SUCCESS, "")
        }, TimeUnit.SECONDS.toMillis(1))
    }

    /**
     * Reports success after one second for any phone, password and platform.
     */
    override fun makePair(
        phone: String,
        password: String,
        platform: String,
        listener: IRestProcessor.MakePairListener
    ) {
        handler.postDelayed({
            listener.onMakePair(true, RestResult.RR_SUCCESS, "")
        }, TimeUnit.SECONDS.toMillis(1))
    }

    override fun removeAccount(
        phone: String,
        password: String,
        listener: IRestProcessor.RemoveAccountListener
    ) {
    }

    /**
     * Ignores the requested subStatus and reports success with a null response body.
     */
    override fun subscribeFromApp(
        device: String,
        password: String,
        subStatus: String,
        listener: IRestProcessor.ProcessCommandListener<SimpleRestResponse>
    ) {
        handler.postDelayed({
            listener.onCommandProcessed(true, RestResult.RR_SUCCESS, null)
        }, TimeUnit.SECONDS.toMillis(1))
    }

    /**
     * Returns the same three-point track for any idTrack. Which set of coordinates is used depends
     * on context.isRussia().
     */
    override fun getSingleTrack(
        password: String,
        device: String,
        idTrack: Int,
        listener: IRestProcessor.GetTrackListener
    ) {
        // Each point gets DateTime.now() when this method runs, so its timestamps are up to one
        // second older than the moment the listener receives them.
        val trackPoints = if (context.isRussia()) {
            // Point set used when context.isRussia() is true. The points carry indexes 0, 1 and 2,
            // and the fourth numeric argument falls from 119.0 to 60.0 along them.
            listOf(
                TrackCoordinate(
                    0,
                    DateTime.now(),
                    599413740L,
                    303047620L,
                    0.0,
                    119.0,
                    0,
                    0.toShort(),
                    DateTime.now()
                ),
                TrackCoordinate(
                    1,
                    DateTime.now(),
                    599421370L,
                    303064200L,
                    0.0,
                    89.0,
                    0,
                    0.toShort(),
                    DateTime.now()
                ),
                TrackCoordinate(
                    2,
                    DateTime.now(),
                    599401630L,
                    303094500L,
                    0.0,
                    60.0,
                    0,
                    0.toShort(),
                    DateTime.now()
                )
            )
        } else {
            // Point set for every other case. It keeps the same indexes and the same trailing
            // values, and differs only in the two long coordinates.
            listOf(
                TrackCoordinate(
                    0,
                    DateTime.now(),
                    460392772L,
                    145073025L,
                    0.0,
                    119.0,
                    0,
                    0.toShort(),
                    DateTime.now()
                ),
                TrackCoordinate(
                    1,
                    DateTime.now(),
                    460398940L,
                    145075960L,
                    0.0,
                    89.0,
                    0,
                    0.toShort(),
                    DateTime.now()
                ),
                TrackCoordinate(
                    2,
                    DateTime.now(),
                    460383822L,
                    145100840L,
                    0.0,
                    60.0,
                    0,
                    0.toShort(),
                    DateTime.now()
                )
            )
        }
        // Builds the Track through the private helper at the end of this file. That helper stores
        // maxSpeed as averageSpeed and view as favourite, so this reply is marked as favourite
        // with an average speed of 89.3.
        handler.postDelayed({
            // The result code is given twice: once to the listener and once inside
            // SingleTrackResponse. Both are RR_SUCCESS here.
            listener.onSingleTrackReceive(true, RestResult.RR_SUCCESS, SingleTrackResponse(
                RestResult.RR_SUCCESS, Track(
                    _id = 1,
                    status = TrackStatus.COMPLETE,
                    startAt = DateTime.now().minusMinutes(30),
                    endAt = DateTime.now(),
                    trackCoordinatesMetaData = TrackCoordinatesMetadata(3, 0, 2),
                    trackName = "Demo track",
                    duration = 30.toDuration(
                        DurationUnit.MINUTES
                    ),
                    distance = Distance(4.5f),
                    maxSpeed = 89.3f,
                    view = true,
                    googleMapImage = Uri.EMPTY,
                    createdAt = DateTime.now(),
                    coordinates = trackPoints,
                    null
                )
            ))
        }, TimeUnit.SECONDS.toMillis(1))
    }

    /**
     * The request is ignored; every call gets the same fixed identifier, name and timestamp back
     * after one second.
     */
    override fun addNewDriver(
        addNewDriverRequest: AddNewDriverRequest,
        processCommandListener: IRestProcessor.ProcessCommandListener<AddNewDriverResponse>
    ) {
        // Because the identifier is fixed, adding two drivers yields two responses with the same
        // identifier.
        handler.postDelayed({
            processCommandListener.onCommandProcessed(
                true, RestResult.RR_SUCCESS, AddNewDriverResponse(
                    RestResult.RR_SUCCESS,
                    "eba018ac-bf29-11ec-9d64-0242ac120002",
                    "Иван И.",
                    "2022-08-09T18:31:42"
                )
            )
        }, TimeUnit.SECONDS.toMillis(1))
    }

    /**
     * Fixed balance data sent synchronously, before this method returns, unlike the delayed
     * replies elsewhere. Callers that expect the answer only after the call returns see it earlier
     * here.
     */
    override fun getBalance(
        password: String,
        device: String,
        listener: IRestProcessor.BalanceRestListener
    ) {
        // The currency comes from Currency.getInstance with a fixed ISO code. The other fields are
        // passed as constant strings in the order the constructor takes them.
        listener.onBalanceReceived(
            BalanceRestResponse(
                RestResult.RR_SUCCESS,
                "2019-03-05T08:07:15.000Z",
                "mts",
                "123",
                Currency.getInstance("RUB")
            )
        )
    }

    /**
     * Always replies after one second with the same payment link, whatever device is given.
     */
    override fun getPaymentLink(
        device: String,
        password: String,
        listener: IRestProcessor.ProcessCommandListener<PaymentLinkResponse>
    ) {
        // The success flag and the code inside PaymentLinkResponse are both RR_SUCCESS.
        handler.postDelayed({
            listener.onCommandProcessed(
                true, RestResult.RR_SUCCESS, PaymentLinkResponse(
                    RestResult.RR_SUCCESS,
                    "https://payments.example/"
                )
            )
        }, TimeUnit.SECONDS.toMillis(1))
    }

    /**
     * Lists exactly one driver for any car, whatever the request says.
     */
    override fun getCarDrivers(
        getCarDriversRequest: GetCarDriversRequest,
        processCommandListener: IRestProcessor.ProcessCommandListener<GetCarDriversResponse>
    ) {
        // The reply holds a one-element array: a DriverResponse that wraps a user name and phone
        // string plus a second label string.
        handler.postDelayed({
            processCommandListener.onCommandProcessed(
                true,
                RestResult.RR_SUCCESS,
                GetCarDriversResponse(
                    RestResult.RR_SUCCESS,
                    arrayOf(
                        DriverResponse(
                            UserWithDriverAccessResponse(
                                "Ольга О.",
                                "799912345678"
                            ),
                            "Моя жена"
                        )
                    )
                )
            )
        }, TimeUnit.SECONDS.toMillis(1))
    }

    override fun locale(
        phone: String,
        password: String,
        locale: String,
        listener: IRestProcessor.LocationListener
    ) {
    }

    /**
     * Reports a single car with fixed coordinates and a fixed time string, whatever login the
     * request carries.
     */
    override fun getLastCoordinateCars(
        getLastCoordinateCarsRequest: LoginRequest,
        processCommandListener: IRestProcessor.ProcessCommandListener<GetCarLastCoordinateCarsResponse>
    ) {
        // The positional integers in LastCoordinateCarResponse are passed through as given; the
        // time is a preformatted string, not a DateTime.
        handler.postDelayed({
            processCommandListener.onCommandProcessed(
                true, RestResult.RR_SUCCESS,
                GetCarLastCoordinateCarsResponse(
                    RestResult.RR_SUCCESS,
                    arrayOf(
                        LastCoordinateCarResponse(
                            "0010101",
                            180197891,
                            599142290,
                            305100178,
                            0,
                            0,
                            17,
                            0,
                            "Thu Sep 16 2021 17:58:11 GMT+0300 (MSK)"
                        )
                    )
                )
            )
        }, TimeUnit.SECONDS.toMillis(1))
    }

    /**
     * Ignores mode and the from/to range and always returns the same single track.
     */
    override fun getAllTracks(
        password: String,
        device: String,
        mode: AllTracksRq.MODE,
        from: DateTime, to: DateTime,
        listener: IRestProcessor.GetAllTracksListener
    ) {
        // The listed track has an empty coordinates list; points for a track come only from
        // getSingleTrack. Start and end are computed when the reply fires, thirty minutes apart.
        handler.postDelayed({
            listener.onTracksReceived(
                true, RestResult.RR_SUCCESS, AllTracksResponse(
                    RestResult.RR_SUCCESS, listOf(
                        Track(
                            _id = 1,
                            status = TrackStatus.COMPLETE,
                            startAt = DateTime.now().minusMinutes(30),
                            endAt = DateTime.now(),
                            trackCoordinatesMetaData = TrackCoordinatesMetadata(3, 0, 2),
                            trackName = "Demo track",
                            duration = 30.toDuration(
                                DurationUnit.MINUTES
                            ),
                            distance = Distance(4.5f),
                            maxSpeed = 89.3f,
                            view = true,
                            googleMapImage = Uri.EMPTY,
                            createdAt = DateTime.now(),
                            coordinates = emptyList(),
                            null
                        )
                    )
                )
            )
        }, TimeUnit.SECONDS.toMillis(1))
    }

    /**
     * Reads nothing itself; the scheduled reply sends whatever autostartDemo holds one second from
     * now.
     */
    override fun getAutostartInfo(
        password: String,
        device: String,
        listener: IRestProcessor.AutostartInfoListener
    ) {
        scheduleAutostartUpdate(listener)
    }

    /**
     * The key is ignored, and the whole Settings value is rebuilt from value alone.
     */
    override fun updateAutostartSetting(
        password: String,
        device: String,
        key: String,
        value: String,
        listener: IRestProcessor.AutostartInfoListener
    ) {
        // value must parse as an Int, or toInt throws NumberFormatException here, before any reply
        // is scheduled. For example, "5" becomes Settings(5).
        autostartDemo = autostartDemo.copy(settings = Settings(value.toInt()))
        scheduleAutostartUpdate(listener)
    }

    /**
     * Replaces the low-voltage part of the state with the given object. Other parts stay as they
     * were.
     */
    override fun updateAutostartLowVoltageSetting(
        password: String,
        device: String,
        voltageAutostart: VoltageAutostart,
        listener: IRestProcessor.AutostartInfoListener
    ) {
        // copy keeps all other fields of the data class, so only voltageAutostart changes.
        autostartDemo = autostartDemo.copy(voltageAutostart = voltageAutostart)
        scheduleAutostartUpdate(listener)
    }

    /**
     * Adds the clock at the end of the current daily list.
     */
    override fun addAutostartDailyClock(
        password: String,
        device: String,
        listener: IRestProcessor.AutostartInfoListener,
        dailyClock: DailyClock
    ) {
        // If dailyClocks is null, the safe call yields null and the new clock is not stored. The
        // reply then still shows no daily clocks.
        autostartDemo = autostartDemo.copy(dailyClocks = autostartDemo.dailyClocks?.plus(dailyClock))

        scheduleAutostartUpdate(listener)
    }

    /**
     * idReminder is used as a position in dailyClocks, not as an identifier stored in the clock.
     */
    override fun updateAutostartDailyClock(
        password: String,
        device: String,
        idReminder: Int,
        listener: IRestProcessor.AutostartInfoListener,
        dailyClock: DailyClock
    ) {
        // Replaces only the element at that position. For example, [a, b, c] with idReminder 1
        // becomes [a, new, c]. A position outside the list changes nothing, and a null list stays
        // null.
        autostartDemo = autostartDemo.copy(dailyClocks = autostartDemo.dailyClocks?.mapIndexed { idx, it ->
            if (idx == idReminder) dailyClock
            else it
        })

        scheduleAutostartUpdate(listener)
    }

    /**
     * ids are list positions, matched against the positions of the list as it was before any
     * removal.
     */
    override fun removeAutostartDailyClock(
        password: String,
        device: String,
        ids: List<Int>,
        listener: IRestProcessor.AutostartInfoListener
    ) {
        // filterIndexed checks each original index against ids. For example, [a, b, c] with ids
        // [0, 2] becomes [b]. Duplicate or out-of-range ids have no extra effect.
        autostartDemo = autostartDemo.copy(dailyClocks = autostartDemo.dailyClocks?.filterIndexed { idx, _ ->
            idx !in ids
        })

        scheduleAutostartUpdate(listener)
    }

    /**
     * Keeps at most one periodic clock: the given clock replaces whatever list was there.
     */
    override fun updateAutostartPeriodicClock(
        password: String,
        device: String,
        periodicClock: PeriodicClock,
        listener: IRestProcessor.AutostartInfoListener
    ) {
        // A fresh one-element ArrayList is stored, so earlier periodic clocks are discarded rather
        // than appended to.
        autostartDemo = autostartDemo.copy(
            periodicClocks = ArrayList<PeriodicClock>().apply { add(periodicClock) }
        )
        scheduleAutostartUpdate(listener)
    }

    /**
     * Replaces the temperature settings as a whole with the given object.
     */
    override fun updateAutostartTemperatureSettings(
        password: String,
        device: String,
        temperatureSettings: AutostartTemperatureSettings,
        listener: IRestProcessor.AutostartInfoListener
    ) {
        autostartDemo = autostartDemo.copy(temperatureSettings = temperatureSettings)

        scheduleAutostartUpdate(listener)
    }

    /**
     * Reports success for any request; the favourite flag is not stored, so later getCars replies
     * still give 0 in that position.
     */
    override fun setFavoriteCar(
        setFavoriteCarRequest: SetFavoriteCarRequest,
        processCommandListener: IRestProcessor.ProcessCommandListener<SimpleRestResponse>
    ) {
        handler.postDelayed({
            processCommandListener.onCommandProcessed(
                true,
                RestResult.RR_SUCCESS,
                SimpleRestResponse(RestResult.RR_SUCCESS)
            )
        }, TimeUnit.SECONDS.toMillis(1))
    }

    /**
     * Always returns the same parameter string after one second, whatever is requested.
     */
    override fun getDeviceSetting(
        deviceRequest: DeviceParamRequest,
        requestDeviceParam: IRestProcessor.DeviceParamListener
    ) {
        handler.postDelayed({
            requestDeviceParam.getDeviceParam(
                true, RestResult.RR_SUCCESS, DeviceParamResponse(
                    RestResult.RR_SUCCESS,
                    "*100#"
                )
            )
        }, TimeUnit.SECONDS.toMillis(1))
    }

    /**
     * Reports that the parameter was updated without keeping it, so getDeviceSetting still returns
     * its fixed value afterwards.
     */
    override fun setDeviceSettingParam(
        updatingDeviceParam: UpdatingDeviceParam,
        updatingParamListener: IRestProcessor.UpdatingParamListener
    ) {
        handler.postDelayed({
            updatingParamListener.setDeviceSettingParam(
                true, RestResult.RR_SUCCESS,
                ResultUpdatingDevice(RestResult.RR_SUCCESS)
            )
        }, TimeUnit.SECONDS.toMillis(1))
    }

    /**
     * Success only; the driver info is not kept, so getCarDrivers and getExtendedCarInfo keep
     * returning the same fixed driver.
     */
    override fun updateCarDriverInfo(
        updateCarDriverInfoRequest: UpdateCarDriverInfoRequest,
        processCommandListener: IRestProcessor.ProcessCommandListener<SimpleRestResponse>
    ) {
        handler.postDelayed({
            processCommandListener.onCommandProcessed(
                true,
                RestResult.RR_SUCCESS,
                SimpleRestResponse(RestResult.RR_SUCCESS)
            )
        }, TimeUnit.SECONDS.toMillis(1))
    }

    /**
     * Success only; the car info is not kept, and getCars keeps reporting the stored device
     * fields.
     */
    override fun updateCarInfo(
        updateCarInfoRequest: UpdateCarInfoRequest,
        processCommandListener: IRestProcessor.ProcessCommandListener<SimpleRestResponse>
    ) {
        handler.postDelayed({
            processCommandListener.onCommandProcessed(
                true,
                RestResult.RR_SUCCESS,
                SimpleRestResponse(RestResult.RR_SUCCESS)
            )
        }, TimeUnit.SECONDS.toMillis(1))
    }

    /**
     * Success only; no driver list is changed, so getCarDrivers still lists the same driver
     * afterwards.
     */
    override fun deleteCarDriver(
        deleteCarDriverRequest: DeleteCarDriverRequest,
        processCommandListener: IRestProcessor.ProcessCommandListener<SimpleRestResponse>
    ) {
        handler.postDelayed({
            processCommandListener.onCommandProcessed(
                true,
                RestResult.RR_SUCCESS,
                SimpleRestResponse(RestResult.RR_SUCCESS)
            )
        }, TimeUnit.SECONDS.toMillis(1))
    }

    /**
     * Always reports failure: the flag is false and the code is RR_DEMO_ERROR, while the body
     * inside still carries RR_SUCCESS. Any caller that branches on the flag or on the outer code
     * takes its failure path with this processor.
     */
    override fun loginWithMoreInfo(
        loginRequest: LoginRequest,
        processCommandListener: IRestProcessor.ProcessCommandListener<LoginResponseWithId>
    ) {
        handler.postDelayed({
            processCommandListener.onCommandProcessed(
                false,
                RestResult.RR_DEMO_ERROR,
                LoginResponseWithId(RestResult.RR_SUCCESS)
            )
        }, TimeUnit.SECONDS.toMillis(1))
    }

    /**
     * Fixed car and driver data for any request. The named arguments go through the private
     * helpers at the end of this file.
     */
    override fun getExtendedCarInfo(
        getExtendedCarInfoRequest: GetExtendedCarInfoRequest,
        processCommandListener: IRestProcessor.ProcessCommandListener<GetExtendedCarInfoResponse>
    ) {
        handler.postDelayed({
            // The CarResponse helper maps these names onto the model fields. For example,
            // enableSms = true becomes isFavorite = true, and mark becomes carName.
            processCommandListener.onCommandProcessed(
                true, RestResult.RR_SUCCESS, GetExtendedCarInfoResponse(
                    RestResult.RR_SUCCESS,
                    carResponse = CarResponse(
                        commandName = "0010101",
                        appLogin = "0010101app",
                        appPassword = "",
                        regstatus = true,
                        imgname = "compass",
                        imei = "0010101",
                        enableSms = true,
                        model = "Volvo XC60",
                        mark = "Автомобиль жены",
                        roleName = "owner"
                    ),
                    arrayOf(
                        DriverResponse(
                            UserWithDriverAccessResponse(
                                "Ольга О.",
                                "799912345678"
                            ),
                            "Моя жена"
                        )
                    ),
                )
            )
        }, TimeUnit.SECONDS.toMillis(1))
    }

    /**
     * Stores the car synchronously, before the delayed confirmation. A getCars call made right
     * after this one already includes it.
     */
    override fun confirmPairingDevice(
        confirmMultiAccountPairingDeviceRequest: ConfirmMultiAccountPairingDeviceRequest,
        processCommandListener: IRestProcessor.ProcessCommandListener<PairConfirmResponse>
    ) {
        // No duplicate check: confirming the same device twice lists it twice in getCars. The last
        // five Device arguments are fixed values; only device, password, carName and carModel come
        // from the request.
        pairedDevices.add(
            Device(
                confirmMultiAccountPairingDeviceRequest.device,
                confirmMultiAccountPairingDeviceRequest.password,
                confirmMultiAccountPairingDeviceRequest.carName,
                true,
                confirmMultiAccountPairingDeviceRequest.carModel,
                "off",
                "0",
                "disabled",
                "2024-02-28T21:00:00.000Z"
            )
        )
        // The confirmation itself always succeeds after one second.
        handler.postDelayed({
            processCommandListener.onCommandProcessed(
                true,
                RestResult.RR_SUCCESS,
                PairConfirmResponse(RestResult.RR_SUCCESS)
            )
        }, TimeUnit.SECONDS.toMillis(1))
    }

    /**
     * Owner cars are the fixed AppSettings devices followed by those paired in this session.
     * Driver-access cars are always the same single fixed entry.
     */
    override fun getCars(
        getCarsRequest: LoginRequest,
        processCommandListener: IRestProcessor.ProcessCommandListener<GetCarsResponse>
    ) {
        // The list is built when getCars is called, not when the reply fires. A car paired during
        // the one-second wait appears only in the next getCars reply.
        val devices = AppSettings.devices + pairedDevices
        // Mapping happens inside the posted block, on the main thread.
        handler.postDelayed({
            // Each Device becomes one owner entry, in list order, so AppSettings devices come
            // before session-paired ones.
            val ownerCars = devices.map {
                // Fields passed: the value of login(), the car model, the car comment, and a
                // constant 0.
                CarWithOwnerAccessResponse(
                    it.login(),
                    it.carModel,
                    it.carComment,
                    0
                )
            }
            // The driver-access array has a single fixed entry with its owner's first and last
            // name.
            processCommandListener.onCommandProcessed(
                true,
                RestResult.RR_SUCCESS,
                GetCarsResponse(
                    RestResult.RR_SUCCESS,
                    ownerCars.toTypedArray(),
                    arrayOf(
                        CarWithDriverAccessResponse(
                            "0010102",
                            "Kia Rio",
                            CarOwnerInfoResponse(
                                "Иван",
                                "Иванов"
                            )
                        )
                    )
                )
            )
        }, TimeUnit.SECONDS.toMillis(1))
    }

    override fun confirmMakePair(
        phone: String,
        password: String,
        device: String,
        pairingCode: String,
        smsCode: String,
        listener: IRestProcessor.ConfirmMakePairListener
    ) {
    }

    /**
     * Accepts any confirmation and reports success; no driver is stored.
     */
    override fun confirmAddingNewDriver(
        confirmAddingNewDriverRequest: ConfirmAddingNewDriverRequest,
        processCommandListener: IRestProcessor.ProcessCommandListener<SimpleRestResponse>
    ) {
        handler.postDelayed({
            processCommandListener.onCommandProcessed(
                true,
                RestResult.RR_SUCCESS,
                SimpleRestResponse(RestResult.RR_SUCCESS)
            )
        }, TimeUnit.SECONDS.toMillis(1))
    }

    /**
     * Replies with an empty second field and a subscription marked "cancelled". The status is not
     * stored, so getDevicesStatuses still answers as before.
     */
    override fun unsubscribe(
        device: String,
        password: String,
        listener: IRestProcessor.ProcessCommandListener<UnsubscribeResponse>
    ) {
        // The subscription date is a fixed string, not derived from the current time.
        handler.postDelayed({
            listener.onCommandProcessed(
                true,
                RestResult.RR_SUCCESS,
                UnsubscribeResponse(RestResult.RR_SUCCESS, "", LoginResponse.Device.SubscriptionDto(
                    endDate = "2025-03-04",
                    status = "cancelled"
                ))
            )
        }, TimeUnit.SECONDS.toMillis(1))
    }

    /**
     * Reports success without storing the flag. getAllTracks and getSingleTrack still build their
     * track with view = true, which the helper stores as favourite.
     */
    override fun setTrackFavourite(
        password: String,
        device: String,
        trackId: Int,
        favoured: Boolean,
        listener: IRestProcessor.MarkAsFavoriteListener
    ) {
        // The reply carries only a result code, whatever favoured was.
        handler.postDelayed({
            listener.onMarkedAsFavorite(
                true,
                RestResult.RR_SUCCESS,
                SetTrackFavoriteResponse(
                    RestResult.RR_SUCCESS
                )
            )
        }, TimeUnit.SECONDS.toMillis(1))
    }

    /**
     * Reports success, but newName is not kept; both track replies still use the name "Demo
     * track".
     */
    override fun renameTrack(
        password: String,
        device: String,
        trackId: Int,
        newName: String,
        listener: IRestProcessor.RenameTrackListener
    ) {
        // The reply carries only a result code.
        handler.postDelayed({
            listener.onTrackRenamed(
                true,
                RestResult.RR_SUCCESS,
                SetTrackNameResponse(
                    RestResult.RR_SUCCESS
                )
            )
        }, TimeUnit.SECONDS.toMillis(1))
    }

    /**
     * Accepts any notification type and token and reports success with an empty string as the
     * third argument.
     */
    override fun setNotification(
        phone: String,
        password: String,
        type: String,
        token: String,
        listener: IRestProcessor.SetNotificationListener
    ) {
        handler.postDelayed({
            listener.onSetNotification(
                true,
                RestResult.RR_SUCCESS,
                ""
            )
        }, TimeUnit.SECONDS.toMillis(1))
    }

    /**
     * Always lists one subscription with status Disabled and a null second field, whatever device
     * is given.
     */
    override fun getDevicesStatuses(
        device: String,
        password: String,
        listener: IRestProcessor.ProcessCommandListener<SubscriptionDevicesStatusesResponse>
    ) {
        // One-element list, so callers reading the first entry always find one.
        handler.postDelayed({
            listener.onCommandProcessed(
                true,
                RestResult.RR_SUCCESS,
                SubscriptionDevicesStatusesResponse(
                    RestResult.RR_SUCCESS,
                    listOf(
                        SubscriptionResponse(
                            SubscriptionStatus.Disabled,
                            null
                        )
                    )
                )
            )
        }, TimeUnit.SECONDS.toMillis(1))
    }

    /**
     * Sends its reply synchronously on the calling thread, like getBalance, and always reports the
     * device as online.
     */
    override fun fetchDeviceOnlineState(
        device: String,
        password: String,
        listener: IRestProcessor.ProcessCommandListener<DeviceOnlineResponse>
    ) {
        // The boolean in DeviceOnlineResponse is the online flag, fixed to true here.
        listener.onCommandProcessed(
            true, RestResult.RR_SUCCESS,
            DeviceOnlineResponse(RestResult.RR_SUCCESS, true)
        )
    }
}

/*
 * The demo replies above name their arguments as the server fields were once called; these build
 * the current model classes from those names, field for field in the same order. The trailing
 * argument of Track has no field in the model and is dropped.
 */
private fun Track(
    _id: Int,
    status: TrackStatus,
    startAt: DateTime,
    endAt: DateTime?,
    trackCoordinatesMetaData: TrackCoordinatesMetadata,
    trackName: String,
    duration: kotlin.time.Duration,
    distance: Distance,
    maxSpeed: Float,
    view: Boolean,
    googleMapImage: Uri,
    createdAt: DateTime?,
    coordinates: List<TrackCoordinate>,
    @Suppress("UNUSED_PARAMETER") unused: Any?
): Track = Track(
    id = _id,
    trackStatus = status,
    startTime = startAt,
    finishTime = endAt,
    trackCoordinatesMetadata = trackCoordinatesMetaData,
    name = trackName,
    duration = duration,
    distance = distance,
    averageSpeed = maxSpeed,
    favourite = view,
    preview = googleMapImage,
    lastModified = createdAt,
    coordinates = coordinates
)

/**
 * Named arguments pick this helper over the constructor, because the two take different parameter
 * names. The mapping is one to one: for example, regstatus becomes online, imgname becomes
 * deviceType, and roleName becomes accessLevel.
 */
private fun CarResponse(
    commandName: String,
    appLogin: String,
    appPassword: String,
    regstatus: Boolean,
    imgname: String,
    imei: String,
    enableSms: Boolean,
    model: String,
    mark: String,
    roleName: String
): CarResponse = CarResponse(
    desc = commandName,
    login = appLogin,
    password = appPassword,
    online = regstatus,
    deviceType = imgname,
    device = imei,
    isFavorite = enableSms,
    carModel = model,
    carName = mark,
    accessLevel = roleName
)

/**
 * Passes the three values on by name, with carResponse becoming car. The caller names carResponse
 * and gives drivers by position.
 */
private fun GetExtendedCarInfoResponse(
    result: RestResult?,
    carResponse: CarResponse,
    drivers: Array<DriverResponse>
): GetExtendedCarInfoResponse = GetExtendedCarInfoResponse(result = result, car = carResponse, drivers = drivers)
