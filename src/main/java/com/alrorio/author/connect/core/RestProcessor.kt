/*
 * Each public call turns its arguments into a request object, or takes one ready-made, and passes
 * it with a path to post, together with a small lambda that turns the shared Outcome into that
 * listener's callback shape. post serialises the body with Gson and enqueues it on the shared
 * OkHttpClient. OkHttp's background thread then runs read, which maps status, body and result
 * field to an Outcome, and deliver hands that to the main-thread handler. Every call shares the
 * client, the handler and the Gson instance, which is why cancelCommands can stop them all at once
 * through the dispatcher and the handler. The helpers command and autostart cover the two listener
 * shapes many calls share, and message adds the failure text.
 */
package com.alrorio.author.connect.core

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.alrorio.author.connect.core.datalayer.rest.BaseUrlManager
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
import com.alrorio.author.connect.core.model.multi_account.response.GetCarDriversResponse
import com.alrorio.author.connect.core.model.multi_account.response.GetCarLastCoordinateCarsResponse
import com.alrorio.author.connect.core.model.multi_account.response.GetCarsResponse
import com.alrorio.author.connect.core.model.multi_account.response.GetExtendedCarInfoResponse
import com.alrorio.author.connect.core.model.multi_account.response.updated_old_api.LoginResponseWithId
import com.alrorio.author.connect.core.model.setting.request.DeviceParamRequest
import com.alrorio.author.connect.core.model.setting.request.UpdatingDeviceParam
import com.alrorio.author.connect.core.model.setting.response.DeviceParamResponse
import com.alrorio.author.connect.core.model.setting.response.ResultUpdatingDevice
import com.alrorio.author.connect.core.rest.RestResponse
import com.alrorio.author.connect.core.rest.RestResult
import com.alrorio.author.connect.core.rest.SimpleRestResponse
import com.alrorio.author.connect.core.rest.v1.AddAutostartDailyClockRequest
import com.alrorio.author.connect.core.rest.v1.AutostartInfoRequest
import com.alrorio.author.connect.core.rest.v1.AutostartInfoResponse
import com.alrorio.author.connect.core.rest.v1.AutostartTemperatureSettings
import com.alrorio.author.connect.core.rest.v1.BalanceRestRequest
import com.alrorio.author.connect.core.rest.v1.BalanceRestResponse
import com.alrorio.author.connect.core.rest.v1.DailyClock
import com.alrorio.author.connect.core.rest.v1.DeviceOnlineRequest
import com.alrorio.author.connect.core.rest.v1.DeviceOnlineResponse
import com.alrorio.author.connect.core.rest.v1.LocaleRequest
import com.alrorio.author.connect.core.rest.v1.LocaleResponse
import com.alrorio.author.connect.core.rest.v1.LoginRequest
import com.alrorio.author.connect.core.rest.v1.NotificationsRequest
import com.alrorio.author.connect.core.rest.v1.NotificationsResponse
import com.alrorio.author.connect.core.rest.v1.PairConfirmRequest
import com.alrorio.author.connect.core.rest.v1.PairConfirmResponse
import com.alrorio.author.connect.core.rest.v1.PairRequest
import com.alrorio.author.connect.core.rest.v1.PairResponse
import com.alrorio.author.connect.core.rest.v1.PaymentLinkRequest
import com.alrorio.author.connect.core.rest.v1.PaymentLinkResponse
import com.alrorio.author.connect.core.rest.v1.PeriodicClock
import com.alrorio.author.connect.core.rest.v1.RemoveAccountRequest
import com.alrorio.author.connect.core.rest.v1.RemoveAutostartDailyClockRequest
import com.alrorio.author.connect.core.rest.v1.SubscriptionDevicesStatusesRequest
import com.alrorio.author.connect.core.rest.v1.SubscriptionDevicesStatusesResponse
import com.alrorio.author.connect.core.rest.v1.UnpairRequest
import com.alrorio.author.connect.core.rest.v1.UnpairResponse
import com.alrorio.author.connect.core.rest.v1.UnsubscribeRequest
import com.alrorio.author.connect.core.rest.v1.UnsubscribeResponse
import com.alrorio.author.connect.core.rest.v1.UpdateAutostartDailyClockRequest
import com.alrorio.author.connect.core.rest.v1.UpdateAutostartLowVoltageRequest
import com.alrorio.author.connect.core.rest.v1.UpdateAutostartPeriodicClockRequest
import com.alrorio.author.connect.core.rest.v1.UpdateAutostartSettingRequest
import com.alrorio.author.connect.core.rest.v1.VoltageAutostart
import com.alrorio.author.connect.core.rest.v1.autostart.UpdateAutostartLowTemperatureRequest
import com.alrorio.author.connect.views.frags.tab.tracking.data.AllTracksResponse
import com.alrorio.author.connect.views.frags.tab.tracking.data.AllTracksRq
import com.alrorio.author.connect.views.frags.tab.tracking.data.GetTrackRq
import com.alrorio.author.connect.views.frags.tab.tracking.data.SetTrackFavoriteResponse
import com.alrorio.author.connect.views.frags.tab.tracking.data.SetTrackFavoriteRq
import com.alrorio.author.connect.views.frags.tab.tracking.data.SetTrackNameResponse
import com.alrorio.author.connect.views.frags.tab.tracking.data.SetTrackNameRq
import com.alrorio.author.connect.views.frags.tab.tracking.data.SingleTrackResponse
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import org.joda.time.DateTime
import retrofit2.HttpException
import java.io.EOFException
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * The real REST client: every call is a JSON POST to the server's current base URL, read from
 * BaseUrlManager when the call is made (so a server picked by the locator at login is used from
 * then on), and every listener is answered once, on the main thread.
 *
 * A call succeeds when the server answers 2xx with a body whose "result" is RR_SUCCESS. Otherwise
 * the listener gets success = false and: the server's own result code; RR_HTTP_CLIENT_ERROR for
 * 4xx, RR_HTTP_SERVER_ERROR for 5xx; RR_NO_INTERNET when the server could not be reached; or
 * RR_WRONG_RESPONSE when the body is missing, not JSON, or carries no result. Listeners whose
 * response is declared non-null get a response carrying that failure code; listeners with a
 * message get the text of the RestResult on failure and null on success.
 *
 * Paths, relative to the base URL. Named in the tree: api/v1/ulogin (loginWithMoreInfo, whose
 * reply is the ulogin reply with ids, see User.FromULoginResponseWithId) and api/v1/uunreg
 * (removeAccount, as AuthCommunicatingService.removeUserAccount). The tree names no path for the
 * other calls, so each is api/v1/<call name in snake case>:
 * get_cars, get_last_coordinate_cars, add_new_driver, set_favorite_car, get_car_drivers,
 * update_car_driver_info, confirm_adding_new_driver, delete_car_driver, get_extended_car_info,
 * update_car_info, get_device_setting, set_device_setting_param, confirm_make_pair, make_pair,
 * unpair, get_balance, get_payment_link, get_devices_statuses, subscribe_from_app,
 * confirm_pairing_device, get_autostart_info, add_autostart_daily_clock,
 * update_autostart_daily_clock, remove_autostart_daily_clock, update_autostart_periodic_clock,
 * update_autostart_setting, update_autostart_temperature_settings,
 * update_autostart_low_voltage_setting, unsubscribe, fetch_device_online_state, get_all_tracks,
 * get_single_track, set_track_favourite, rename_track, set_notification, locale.
 *
 * Argument order follows the callers (RestGatewayImpl, AutostartActivity, the track presenters,
 * BalanceService), which is what RestProcessorStub's parameter names describe.
 */
class RestProcessor(
    private val context: Context,
    private val baseUrlManager: BaseUrlManager
) : IRestProcessor {

    /**
     * Bound to the main looper, so every answer lambda runs on the main thread, and with it every
     * listener and every context.getString in message. It is also the only queue cancelCommands
     * clears.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * One Gson serves both directions: toJson runs on the caller's thread in post and fromJson on
     * OkHttp's threads in read. Gson instances may be shared across threads.
     */
    private val gson = Gson()

    // Request bodies carry passwords, so only the request line and status are logged.
    private val client: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
        .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
        .readTimeout(TIMEOUT, TimeUnit.SECONDS)
        .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
        .build()

    /**
     * What one call ended with: success, the RestResult to report and the body when there was one.
     */
    private class Outcome<T>(val success: Boolean, val restResult: RestResult, val response: T?)

    /**
     * Login and the two car queries below all send a LoginRequest body; only the path and the
     * reply class differ.
     */
    override fun loginWithMoreInfo(
        request: LoginRequest,
        listener: IRestProcessor.ProcessCommandListener<LoginResponseWithId>
    ) = command("ulogin", request, LoginResponseWithId::class.java, listener)

    override fun getCars(request: LoginRequest, listener: IRestProcessor.ProcessCommandListener<GetCarsResponse>) =
        command("get_cars", request, GetCarsResponse::class.java, listener)

    override fun getLastCoordinateCars(
        request: LoginRequest,
        listener: IRestProcessor.ProcessCommandListener<GetCarLastCoordinateCarsResponse>
    ) = command("get_last_coordinate_cars", request, GetCarLastCoordinateCarsResponse::class.java, listener)

    /**
     * Goes through command, so the listener gets the parsed AddNewDriverResponse even when its
     * result is not RR_SUCCESS, and null when the call produced no parsed body.
     */
    override fun addNewDriver(
        request: AddNewDriverRequest,
        listener: IRestProcessor.ProcessCommandListener<AddNewDriverResponse>
    ) = command("add_new_driver", request, AddNewDriverResponse::class.java, listener)

    /**
     * The driver and car changes below are read as SimpleRestResponse, and only its result decides
     * success.
     */
    override fun setFavoriteCar(
        request: SetFavoriteCarRequest,
        listener: IRestProcessor.ProcessCommandListener<SimpleRestResponse>
    ) = command("set_favorite_car", request, SimpleRestResponse::class.java, listener)

    override fun getCarDrivers(
        request: GetCarDriversRequest,
        listener: IRestProcessor.ProcessCommandListener<GetCarDriversResponse>
    ) = command("get_car_drivers", request, GetCarDriversResponse::class.java, listener)

    override fun updateCarDriverInfo(
        request: UpdateCarDriverInfoRequest,
        listener: IRestProcessor.ProcessCommandListener<SimpleRestResponse>
    ) = command("update_car_driver_info", request, SimpleRestResponse::class.java, listener)

    override fun confirmAddingNewDriver(
        request: ConfirmAddingNewDriverRequest,
        listener: IRestProcessor.ProcessCommandListener<SimpleRestResponse>
    ) = command("confirm_adding_new_driver", request, SimpleRestResponse::class.java, listener)

    override fun deleteCarDriver(
        request: DeleteCarDriverRequest,
        listener: IRestProcessor.ProcessCommandListener<SimpleRestResponse>
    ) = command("delete_car_driver", request, SimpleRestResponse::class.java, listener)

    override fun getExtendedCarInfo(
        request: GetExtendedCarInfoRequest,
        listener: IRestProcessor.ProcessCommandListener<GetExtendedCarInfoResponse>
    ) = command("get_extended_car_info", request, GetExtendedCarInfoResponse::class.java, listener)

    override fun updateCarInfo(
        request: UpdateCarInfoRequest,
        listener: IRestProcessor.ProcessCommandListener<SimpleRestResponse>
    ) = command("update_car_info", request, SimpleRestResponse::class.java, listener)

    override fun getDeviceSetting(request: DeviceParamRequest, listener: IRestProcessor.DeviceParamListener) {
        post("get_device_setting", request, DeviceParamResponse::class.java) {
            // The listener's response is never null. On a failure with no parsed body, a
            // DeviceParamResponse is built from the failure code, e.g. RR_HTTP_SERVER_ERROR after
            // a 500. A parsed body with a non-success result is passed on as it came.
            listener.getDeviceParam(it.success, it.restResult, it.response ?: DeviceParamResponse(it.restResult, ""))
        }
    }

    override fun setDeviceSettingParam(request: UpdatingDeviceParam, listener: IRestProcessor.UpdatingParamListener) {
        post("set_device_setting_param", request, ResultUpdatingDevice::class.java) {
            // Same rule as getDeviceSetting: a ResultUpdatingDevice is built from the failure code
            // when nothing was parsed.
            listener.setDeviceSettingParam(it.success, it.restResult, it.response ?: ResultUpdatingDevice(it.restResult))
        }
    }

    override fun confirmMakePair(
        login: String,
        token: String,
        deviceId: String,
        pairId: String,
        pairCode: String,
        listener: IRestProcessor.ConfirmMakePairListener
    ) {
        // Callers pass (phone, password, device, pairing code, SMS code).
        val request = PairConfirmRequest(login, token, deviceId, pairId, pairCode)
        // The listener gets a non-null PairConfirmResponse, built from the failure code when no
        // body was parsed, plus the failure text, which is null on success.
        post("confirm_make_pair", request, PairConfirmResponse::class.java) {
            listener.onConfirmMakePair(
                it.success, it.restResult, it.response ?: PairConfirmResponse(it.restResult), message(it)
            )
        }
    }

    override fun makePair(
        login: String,
        token: String,
        deviceId: String,
        listener: IRestProcessor.MakePairListener
    ) {
        // Callers pass (phone, password, platform), the fields of PairRequest.
        post("make_pair", PairRequest(login, token, deviceId), PairResponse::class.java) {
            // The parsed PairResponse is not passed on; the listener learns only success, the
            // result code and, on failure, its text.
            listener.onMakePair(it.success, it.restResult, message(it))
        }
    }

    override fun unpair(
        login: String,
        token: String,
        deviceId: String,
        listener: IRestProcessor.UnpairListener
    ) {
        post("unpair", UnpairRequest(login, token, deviceId), UnpairResponse::class.java) {
            // As with makePair, UnpairResponse is parsed only for its result code.
            listener.onUnpair(it.success, it.restResult, message(it))
        }
    }

    /**
     * Callers pass (device password, device login). The listener gets the body whenever the server
     * sent one, so its result code can be read, and null when the call failed.
     */
    override fun getBalance(login: String, token: String, listener: IRestProcessor.BalanceRestListener) {
        // Built as (token, login), the reverse of the (login, token) order that getPaymentLink and
        // the other subscription requests use.
        post("get_balance", BalanceRestRequest(token, login), BalanceRestResponse::class.java) {
            // No success flag reaches this listener. A 2xx body that is not valid JSON also
            // arrives as null, since read turns the parse error into a null body.
            listener.onBalanceReceived(it.response)
        }
    }

    override fun getPaymentLink(
        login: String,
        token: String,
        listener: IRestProcessor.ProcessCommandListener<PaymentLinkResponse>
    ) = command("get_payment_link", PaymentLinkRequest(login, token), PaymentLinkResponse::class.java, listener)

    override fun getDevicesStatuses(
        login: String,
        token: String,
        listener: IRestProcessor.ProcessCommandListener<SubscriptionDevicesStatusesResponse>
    ) = command(
        "get_devices_statuses",
        SubscriptionDevicesStatusesRequest(login, token),
        SubscriptionDevicesStatusesResponse::class.java,
        listener
    )

    /**
     * Callers pass (device login, device password, subscription status); the tree has no request
     * class for it, so the body is built here with the device fields the other subscription
     * requests use.
     */
    override fun subscribeFromApp(
        login: String,
        token: String,
        deviceId: String,
        listener: IRestProcessor.ProcessCommandListener<SimpleRestResponse>,
    ) {
        // Gson writes a JsonObject as the tree it is, so the body has exactly these three keys,
        // each holding a JSON string.
        val request = JsonObject().apply {
            addProperty("device", login)
            addProperty("password", token)
            addProperty("status", deviceId)
        }
        // Sent through command like the typed requests, since post accepts any body Gson can
        // serialise.
        command("subscribe_from_app", request, SimpleRestResponse::class.java, listener)
    }

    override fun cancelCommands() {
        // Cancelled calls are never answered; replies already posted but not yet run are dropped.
        client.dispatcher().cancelAll()
        // Clears only this handler's queue. That also drops a pending RR_INTERNAL_ERROR answer
        // from a bad base URL, which never became an OkHttp call the dispatcher could cancel.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Read with the same PairConfirmResponse as confirmMakePair, but through command. On a failure
     * without a body, this listener gets null and no text rather than a built response.
     */
    override fun confirmPairingDevice(
        request: ConfirmMultiAccountPairingDeviceRequest,
        listener: IRestProcessor.ProcessCommandListener<PairConfirmResponse>,
    ) = command("confirm_pairing_device", request, PairConfirmResponse::class.java, listener)

    /**
     * The autostart calls are made with (device password, device login).
     */
    override fun getAutostartInfo(login: String, token: String, listener: IRestProcessor.AutostartInfoListener) =
        autostart("get_autostart_info", AutostartInfoRequest(token, login), listener)

    /**
     * Every autostart change goes through autostart, so each listener gets the
     * AutostartInfoResponse parsed from the reply, or one built from the failure code, plus the
     * failure text.
     */
    override fun addAutostartDailyClock(
        login: String,
        token: String,
        listener: IRestProcessor.AutostartInfoListener,
        dailyClock: DailyClock,
    ) = autostart("add_autostart_daily_clock", AddAutostartDailyClockRequest(token, login, dailyClock), listener)

    override fun updateAutostartDailyClock(
        login: String,
        token: String,
        clockId: Int,
        listener: IRestProcessor.AutostartInfoListener,
        dailyClock: DailyClock,
    ) = autostart(
        "update_autostart_daily_clock",
        UpdateAutostartDailyClockRequest(token, login, clockId, dailyClock),
        listener
    )

    /**
     * All listed ids go in one request; an empty list is sent as it is, because nothing here
     * checks it.
     */
    override fun removeAutostartDailyClock(
        login: String,
        token: String,
        clockIds: List<Int>,
        listener: IRestProcessor.AutostartInfoListener,
    ) = autostart("remove_autostart_daily_clock", RemoveAutostartDailyClockRequest(token, login, clockIds), listener)

    override fun updateAutostartPeriodicClock(
        login: String,
        token: String,
        periodicClock: PeriodicClock,
        listener: IRestProcessor.AutostartInfoListener,
    ) = autostart(
        "update_autostart_periodic_clock",
        UpdateAutostartPeriodicClockRequest(token, login, periodicClock),
        listener
    )

    override fun updateAutostartSetting(
        login: String,
        token: String,
        name: String,
        value: String,
        listener: IRestProcessor.AutostartInfoListener,
    ) = autostart("update_autostart_setting", UpdateAutostartSettingRequest(token, login, name, value), listener)

    /**
     * The temperature settings travel in UpdateAutostartLowTemperatureRequest from the autostart
     * subpackage, unlike the other autostart bodies.
     */
    override fun updateAutostartTemperatureSettings(
        login: String,
        token: String,
        settings: AutostartTemperatureSettings,
        listener: IRestProcessor.AutostartInfoListener,
    ) = autostart(
        "update_autostart_temperature_settings",
        UpdateAutostartLowTemperatureRequest(token, login, settings),
        listener
    )

    override fun updateAutostartLowVoltageSetting(
        login: String,
        token: String,
        voltage: VoltageAutostart,
        listener: IRestProcessor.AutostartInfoListener,
    ) = autostart(
        "update_autostart_low_voltage_setting",
        UpdateAutostartLowVoltageRequest(token, login, voltage),
        listener
    )

    /**
     * unsubscribe and fetchDeviceOnlineState build their bodies as (login, token), like the
     * subscription calls above.
     */
    override fun unsubscribe(
        login: String,
        token: String,
        listener: IRestProcessor.ProcessCommandListener<UnsubscribeResponse>
    ) = command("unsubscribe", UnsubscribeRequest(login, token), UnsubscribeResponse::class.java, listener)

    override fun fetchDeviceOnlineState(
        login: String,
        token: String,
        listener: IRestProcessor.ProcessCommandListener<DeviceOnlineResponse>,
    ) = command("fetch_device_online_state", DeviceOnlineRequest(login, token), DeviceOnlineResponse::class.java, listener)

    /**
     * The track calls are made with (device password, device login).
     */
    override fun getAllTracks(
        login: String,
        token: String,
        mode: AllTracksRq.MODE,
        from: DateTime,
        to: DateTime,
        listener: IRestProcessor.GetAllTracksListener,
    ) {
        // The listener gets the parsed AllTracksResponse or null, with no failure text, so it must
        // check success itself before using the body.
        post("get_all_tracks", AllTracksRq(token, login, mode, from, to), AllTracksResponse::class.java) {
            listener.onTracksReceived(it.success, it.restResult, it.response)
        }
    }

    override fun getSingleTrack(
        login: String,
        token: String,
        trackId: Int,
        listener: IRestProcessor.GetTrackListener,
    ) {
        // Same shape as getAllTracks: a nullable SingleTrackResponse and no text.
        post("get_single_track", GetTrackRq(token, login, trackId), SingleTrackResponse::class.java) {
            listener.onSingleTrackReceive(it.success, it.restResult, it.response)
        }
    }

    override fun setTrackFavourite(
        login: String,
        token: String,
        trackId: Int,
        favourite: Boolean,
        listener: IRestProcessor.MarkAsFavoriteListener,
    ) {
        // Favourite and rename always hand on a non-null response, built from the failure code
        // when nothing was parsed, but they pass no failure text.
        post("set_track_favourite", SetTrackFavoriteRq(token, login, trackId, favourite), SetTrackFavoriteResponse::class.java) {
            listener.onMarkedAsFavorite(it.success, it.restResult, it.response ?: SetTrackFavoriteResponse(it.restResult))
        }
    }

    override fun renameTrack(login: String, token: String, trackId: Int, name: String, listener: IRestProcessor.RenameTrackListener) {
        post("rename_track", SetTrackNameRq(token, login, trackId, name), SetTrackNameResponse::class.java) {
            listener.onTrackRenamed(it.success, it.restResult, it.response ?: SetTrackNameResponse(it.restResult))
        }
    }

    /**
     * Callers pass (phone, password, push state, push token), the fields of NotificationsRequest.
     */
    override fun setNotification(login: String, token: String, deviceId: String, setting: String, listener: IRestProcessor.SetNotificationListener) {
        // NotificationsResponse is parsed only for its result; the listener gets success, the code
        // and the failure text.
        post("set_notification", NotificationsRequest(login, token, deviceId, setting), NotificationsResponse::class.java) {
            listener.onSetNotification(it.success, it.restResult, message(it))
        }
    }

    override fun removeAccount(login: String, token: String, listener: IRestProcessor.RemoveAccountListener) {
        // Besides login, this is the one call whose path is not the snake-case method name; the
        // reply is read as SimpleRestResponse.
        post("uunreg", RemoveAccountRequest(login, token), SimpleRestResponse::class.java) {
            listener.onRemoveAccount(it.success, it.restResult, message(it))
        }
    }

    override fun locale(login: String, token: String, localeCode: String, listener: IRestProcessor.LocationListener) {
        post("locale", LocaleRequest(login, token, localeCode), LocaleResponse::class.java) {
            // Gets a non-null LocaleResponse, built from the failure code when nothing was parsed,
            // and the failure text.
            listener.onLocate(it.success, it.restResult, it.response ?: LocaleResponse(it.restResult), message(it))
        }
    }

    /**
     * Adapter for ProcessCommandListener that hands on the Outcome unchanged. The response is null
     * after a transport, HTTP or parse failure, and it is the parsed body whenever one exists,
     * whatever its result.
     */
    private fun <T : RestResponse> command(
        path: String,
        body: Any,
        responseClass: Class<T>,
        listener: IRestProcessor.ProcessCommandListener<T>
    ) {
        post(path, body, responseClass) { listener.onCommandProcessed(it.success, it.restResult, it.response) }
    }

    private fun autostart(path: String, body: Any, listener: IRestProcessor.AutostartInfoListener) {
        post(path, body, AutostartInfoResponse::class.java) {
            // The built fallback keeps this listener's response non-null, and message supplies
            // text on every failure.
            listener.onAutostartInfoReceived(
                it.success, it.restResult, it.response ?: AutostartInfoResponse(it.restResult), message(it)
            )
        }
    }

    /**
     * Null exactly when the call succeeded; otherwise it is the string resource of the RestResult,
     * e.g. the text for RR_NO_INTERNET after a timeout. It reads the context, so it is called
     * inside answer on the main thread, as every caller here does.
     */
    private fun message(outcome: Outcome<*>): String? =
        if (outcome.success) null else context.getString(outcome.restResult.resId)

    /**
     * Sends body as JSON to api/v1/[path] on the current base URL and answers on the main thread.
     */
    private fun <T : RestResponse> post(path: String, body: Any, responseClass: Class<T>, answer: (Outcome<T>) -> Unit) {
        // Built on the caller's thread. The base URL is read from baseUrlManager at this moment,
        // so a change to it affects only calls made afterwards.
        val request = try {
            Request.Builder()
                .url(baseUrlManager.getRestBaseUrl() + API + path)
                .post(RequestBody.create(JSON, gson.toJson(body)))
                .build()
        } catch (e: IllegalArgumentException) {
            // The stored base URL is not a valid http(s) URL.
            handler.post { answer(Outcome(false, RestResult.RR_INTERNAL_ERROR, null)) }
            // Returning here means no OkHttp call exists, so only the handler clear in
            // cancelCommands can stop this answer.
            return
        }
        // enqueue returns at once; the callback runs on an OkHttp dispatcher thread, so nothing in
        // it may touch views directly.
        client.newCall(request).enqueue(object : Callback {
            // OkHttp also lands here with an IOException when the call was cancelled. The
            // isCanceled check in deliver keeps that from reaching the listener as RR_NO_INTERNET.
            override fun onFailure(call: Call, e: IOException) {
                deliver(call, Outcome(false, restResultOf(e), null), answer)
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response after read, which releases the connection. read has
                // already consumed the body with string(), so the parsed object does not depend on
                // it.
                deliver(call, response.use { read(it, responseClass) }, answer)
            }
        })
    }

    private fun <T : RestResponse> read(response: Response, responseClass: Class<T>): Outcome<T> {
        // isSuccessful covers 200 to 299 only; for any other status the body is not read and the
        // code comes from the status alone.
        if (!response.isSuccessful) {
            return Outcome(false, httpResult(response.code()), null)
        }
        // A null body yields parsed = null without reaching Gson.
        val parsed = try {
            response.body()?.string()?.let { gson.fromJson(it, responseClass) }
        } catch (e: IOException) {
            // A read that breaks mid-body is mapped by restResultOf: an EOFException gives
            // RR_WRONG_RESPONSE and any other IOException gives RR_NO_INTERNET.
            return Outcome(false, restResultOf(e), null)
        } catch (e: JsonParseException) {
            // Invalid JSON is not an error of its own here; it falls through as null and becomes
            // RR_WRONG_RESPONSE below.
            null
        }
        // A parsed body with no result field keeps result null and also gets RR_WRONG_RESPONSE. It
        // is still passed on as the response, so listeners with fallbacks receive that body, not a
        // built one.
        val result = parsed?.result ?: RestResult.RR_WRONG_RESPONSE
        // Example: a 200 whose body's result is RR_SUCCESS gives success = true. The same body
        // with any other result gives success = false, with that result as the code.
        return Outcome(result == RestResult.RR_SUCCESS, result, parsed)
    }

    /**
     * The isCanceled check runs on the main thread when the post is handled. It therefore also
     * stops an answer that was posted after cancelCommands had already cleared the handler.
     */
    private fun <T> deliver(call: Call, outcome: Outcome<T>, answer: (Outcome<T>) -> Unit) {
        // A call cancelled by cancelCommands is not answered, even if its reply was already read.
        handler.post { if (!call.isCanceled) answer(outcome) }
    }

    private companion object {
        /**
         * Seconds, applied separately to connect, read and write, as in the other REST clients.
         */
        private const val TIMEOUT = 60L

        /**
         * No leading slash and a trailing one, so base URL + API + path gives
         * ".../api/v1/get_cars" only when the stored base URL itself ends with a slash.
         */
        private const val API = "api/v1/"

        /**
         * RequestBody.create encodes the JSON string with the charset named here.
         */
        private val JSON = MediaType.parse("application/json; charset=utf-8")
    }
}

/**
 * Called from read only for statuses outside 200 to 299, and from restResultOf with the code of a
 * Retrofit HttpException. Examples: 404 gives RR_HTTP_CLIENT_ERROR, 503 gives
 * RR_HTTP_SERVER_ERROR, and anything else, e.g. a 304, gives RR_WRONG_RESPONSE.
 */
private fun httpResult(code: Int): RestResult = when (code) {
    in 400..499 -> RestResult.RR_HTTP_CLIENT_ERROR
    in 500..599 -> RestResult.RR_HTTP_SERVER_ERROR
    else -> RestResult.RR_WRONG_RESPONSE
}

/**
 * Maps a failed call to the RestResult its name describes: an HTTP error status to RR_HTTP_*, a body
 * that is empty or not JSON to RR_WRONG_RESPONSE, and any other I/O failure (no route, timeout,
 * dropped connection) to RR_NO_INTERNET. Shared with MqttProcessor.
 */
internal fun restResultOf(error: Throwable): RestResult = when (error) {
    is HttpException -> httpResult(error.code())
    is JsonParseException, is MalformedJsonException, is EOFException -> RestResult.RR_WRONG_RESPONSE
    is IOException -> RestResult.RR_NO_INTERNET
    else -> RestResult.RR_WRONG_RESPONSE
}
