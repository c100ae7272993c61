/*
 * Declares the callback-based contract for the app's REST calls: login and car lists,
 * multi-account drivers and car info, device settings, pairing, balance and subscription,
 * autostart scheduling, tracks, notifications, account removal and locale. No method returns a
 * value; each call except cancelCommands takes a listener that receives the outcome. Most
 * listeners get a success flag, a RestResult and a typed response, sometimes with an optional
 * message. Calls after the multi-account group pass login and token as plain strings on every call
 * rather than holding them in the processor.
 */
package com.alrorio.author.connect.core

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
import com.alrorio.author.connect.core.rest.BalanceResponse
import com.alrorio.author.connect.core.rest.RestResponse
import com.alrorio.author.connect.core.rest.RestResult
import com.alrorio.author.connect.core.rest.SimpleRestResponse
import com.alrorio.author.connect.core.rest.v1.AutostartInfoResponse
import com.alrorio.author.connect.core.rest.v1.AutostartTemperatureSettings
import com.alrorio.author.connect.core.rest.v1.DailyClock
import com.alrorio.author.connect.core.rest.v1.DeviceOnlineResponse
import com.alrorio.author.connect.core.rest.v1.LocaleResponse
import com.alrorio.author.connect.core.rest.v1.LoginRequest
import com.alrorio.author.connect.core.rest.v1.PairConfirmResponse
import com.alrorio.author.connect.core.rest.v1.PaymentLinkResponse
import com.alrorio.author.connect.core.rest.v1.PeriodicClock
import com.alrorio.author.connect.core.rest.v1.SubscriptionDevicesStatusesResponse
import com.alrorio.author.connect.core.rest.v1.UnsubscribeResponse
import com.alrorio.author.connect.core.rest.v1.VoltageAutostart
import com.alrorio.author.connect.views.frags.tab.tracking.data.AllTracksResponse
import com.alrorio.author.connect.views.frags.tab.tracking.data.AllTracksRq
import com.alrorio.author.connect.views.frags.tab.tracking.data.SetTrackFavoriteResponse
import com.alrorio.author.connect.views.frags.tab.tracking.data.SetTrackNameResponse
import com.alrorio.author.connect.views.frags.tab.tracking.data.SingleTrackResponse

import org.joda.time.DateTime

/**
 * Every listener type is declared as a nested fun interface, so callers can pass a Kotlin lambda
 * where a listener is expected.
 */
interface IRestProcessor {

    /**
     * Reports a LoginResponseWithId through the generic ProcessCommandListener, so the callback
     * may receive a null response.
     */
    fun loginWithMoreInfo(
        request: LoginRequest,
        listener: ProcessCommandListener<LoginResponseWithId>
    )

    /**
     * Takes the same LoginRequest as login and getLastCoordinateCars, so one request object can be
     * reused across the three calls.
     */
    fun getCars(request: LoginRequest, listener: ProcessCommandListener<GetCarsResponse>)

    fun getLastCoordinateCars(
        request: LoginRequest,
        listener: ProcessCommandListener<GetCarLastCoordinateCarsResponse>
    )

    /**
     * Reports an AddNewDriverResponse; confirmAddingNewDriver is a separate call with its own
     * request type and only a SimpleRestResponse result.
     */
    fun addNewDriver(
        request: AddNewDriverRequest,
        listener: ProcessCommandListener<AddNewDriverResponse>
    )

    fun setFavoriteCar(
        request: SetFavoriteCarRequest,
        listener: ProcessCommandListener<SimpleRestResponse>
    )

    fun getCarDrivers(
        request: GetCarDriversRequest,
        listener: ProcessCommandListener<GetCarDriversResponse>
    )

    fun updateCarDriverInfo(
        request: UpdateCarDriverInfoRequest,
        listener: ProcessCommandListener<SimpleRestResponse>
    )

    fun confirmAddingNewDriver(
        request: ConfirmAddingNewDriverRequest,
        listener: ProcessCommandListener<SimpleRestResponse>
    )

    fun deleteCarDriver(
        request: DeleteCarDriverRequest,
        listener: ProcessCommandListener<SimpleRestResponse>
    )

    fun getExtendedCarInfo(
        request: GetExtendedCarInfoRequest,
        listener: ProcessCommandListener<GetExtendedCarInfoResponse>
    )

    fun updateCarInfo(
        request: UpdateCarInfoRequest,
        listener: ProcessCommandListener<SimpleRestResponse>
    )

    /**
     * Uses the dedicated DeviceParamListener rather than ProcessCommandListener, so its response
     * argument is non-nullable.
     */
    fun getDeviceSetting(request: DeviceParamRequest, listener: DeviceParamListener)
    fun setDeviceSettingParam(request: UpdatingDeviceParam, listener: UpdatingParamListener)
    /**
     * Takes a pairId and pairCode as well as the device, and reports a PairConfirmResponse plus an
     * optional message through ConfirmMakePairListener.
     */
    fun confirmMakePair(
        login: String,
        token: String,
        deviceId: String,
        pairId: String,
        pairCode: String,
        listener: ConfirmMakePairListener
    )

    /**
     * Its listener gets no response object, only the success flag, RestResult and an optional
     * message.
     */
    fun makePair(
        login: String,
        token: String,
        deviceId: String,
        listener: MakePairListener
    )

    fun unpair(
        login: String,
        token: String,
        deviceId: String,
        listener: UnpairListener
    )

    /**
     * Its listener receives just a nullable BalanceResponse, with no success flag or RestResult to
     * tell failure kinds apart.
     */
    fun getBalance(login: String, token: String, listener: BalanceRestListener)
    fun getPaymentLink(
        login: String,
        token: String,
        listener: ProcessCommandListener<PaymentLinkResponse>
    )

    fun getDevicesStatuses(
        login: String,
        token: String,
        listener: ProcessCommandListener<SubscriptionDevicesStatusesResponse>
    )

    fun subscribeFromApp(
        login: String,
        token: String,
        deviceId: String,
        listener: ProcessCommandListener<SimpleRestResponse>,
    )

    /**
     * The only call here with no listener, so it reports nothing back to the caller.
     */
    fun cancelCommands()

    /**
     * Yields the same PairConfirmResponse type as confirmMakePair but arrives through
     * ProcessCommandListener, where the response may be null.
     */
    fun confirmPairingDevice(
        request: ConfirmMultiAccountPairingDeviceRequest,
        listener: ProcessCommandListener<PairConfirmResponse>,
    )

    /**
     * Every autostart call, read or change, reports through AutostartInfoListener, so each change
     * hands back an AutostartInfoResponse in the same shape as this read.
     */
    fun getAutostartInfo(login: String, token: String, listener: AutostartInfoListener)

    fun addAutostartDailyClock(
        login: String,
        token: String,
        listener: AutostartInfoListener,
        dailyClock: DailyClock,
    )

    /**
     * Identifies the clock to change by clockId, while the DailyClock carries the new values.
     */
    fun updateAutostartDailyClock(
        login: String,
        token: String,
        clockId: Int,
        listener: AutostartInfoListener,
        dailyClock: DailyClock,
    )

    /**
     * Takes a list of clock ids, so several daily clocks can be removed in one call.
     */
    fun removeAutostartDailyClock(
        login: String,
        token: String,
        clockIds: List<Int>,
        listener: AutostartInfoListener,
    )

    fun updateAutostartPeriodicClock(
        login: String,
        token: String,
        periodicClock: PeriodicClock,
        listener: AutostartInfoListener,
    )

    /**
     * A generic setter keyed by a name string with a string value; the name and value are passed
     * through as given, with no typing at this level.
     */
    fun updateAutostartSetting(
        login: String,
        token: String,
        name: String,
        value: String,
        listener: AutostartInfoListener,
    )

    fun updateAutostartTemperatureSettings(
        login: String,
        token: String,
        settings: AutostartTemperatureSettings,
        listener: AutostartInfoListener,
    )

    fun updateAutostartLowVoltageSetting(
        login: String,
        token: String,
        voltage: VoltageAutostart,
        listener: AutostartInfoListener,
    )

    fun unsubscribe(login: String, token: String, listener: ProcessCommandListener<UnsubscribeResponse>)

    fun fetchDeviceOnlineState(
        login: String,
        token: String,
        listener: ProcessCommandListener<DeviceOnlineResponse>,
    )

    /**
     * Requests the tracks for the given mode within the from-to DateTime range; the listener's
     * response is nullable.
     */
    fun getAllTracks(
        login: String,
        token: String,
        mode: AllTracksRq.MODE,
        from: DateTime,
        to: DateTime,
        listener: GetAllTracksListener,
    )

    fun getSingleTrack(
        login: String,
        token: String,
        trackId: Int,
        listener: GetTrackListener,
    )

    /**
     * Sets the favourite flag to the given value instead of toggling it.
     */
    fun setTrackFavourite(
        login: String,
        token: String,
        trackId: Int,
        favourite: Boolean,
        listener: MarkAsFavoriteListener,
    )

    fun renameTrack(login: String, token: String, trackId: Int, name: String, listener: RenameTrackListener)
    fun setNotification(login: String, token: String, deviceId: String, setting: String, listener: SetNotificationListener)
    fun removeAccount(login: String, token: String, listener: RemoveAccountListener)
    fun locale(login: String, token: String, localeCode: String, listener: LocationListener)

    /**
     * The callback method shares its name with setDeviceSettingParam above, and its response
     * argument is non-nullable.
     */
    fun interface UpdatingParamListener {
        fun setDeviceSettingParam(
            success: Boolean,
            restResult: RestResult,
            response: ResultUpdatingDevice
        )
    }

    fun interface DeviceParamListener {
        fun getDeviceParam(
            success: Boolean,
            restResult: RestResult,
            response: DeviceParamResponse
        )
    }

    fun interface ConfirmMakePairListener {
        fun onConfirmMakePair(
            success: Boolean,
            restResult: RestResult,
            response: PairConfirmResponse,
            message: String?
        )
    }

    fun interface MakePairListener {
        fun onMakePair(
            success: Boolean,
            restResult: RestResult,
            message: String?
        )
    }

    fun interface UnpairListener {
        fun onUnpair(
            success: Boolean,
            restResult: RestResult,
            message: String?
        )
    }

    /**
     * Unlike most listeners here, it carries no success flag or RestResult; only the nullable
     * response is passed.
     */
    fun interface BalanceRestListener {
        fun onBalanceReceived(response: BalanceResponse?)
    }

    fun interface AutostartInfoListener {
        fun onAutostartInfoReceived(
            success: Boolean,
            restResult: RestResult,
            response: AutostartInfoResponse,
            message: String?
        )
    }

    /**
     * Both track-fetching listeners take a nullable response, whereas the favourite and rename
     * listeners below take a non-nullable one.
     */
    fun interface GetAllTracksListener {
        fun onTracksReceived(
            success: Boolean,
            restResult: RestResult,
            response: AllTracksResponse?
        )
    }

    fun interface GetTrackListener {
        fun onSingleTrackReceive(
            success: Boolean,
            restResult: RestResult,
            response: SingleTrackResponse?
        )
    }

    /**
     * Response is non-nullable, so an implementation has to supply a SetTrackFavoriteResponse on
     * failure as well.
     */
    fun interface MarkAsFavoriteListener {
        fun onMarkedAsFavorite(
            success: Boolean,
            restResult: RestResult,
            response: SetTrackFavoriteResponse
        )
    }

    fun interface RenameTrackListener {
        fun onTrackRenamed(
            success: Boolean,
            restResult: RestResult,
            response: SetTrackNameResponse
        )
    }

    fun interface SetNotificationListener {
        fun onSetNotification(success: Boolean, restResult: RestResult, message: String?)
    }

    fun interface RemoveAccountListener {
        fun onRemoveAccount(success: Boolean, restResult: RestResult, message: String?)
    }

    fun interface LocationListener {
        fun onLocate(
            success: Boolean,
            restResult: RestResult,
            response: LocaleResponse,
            message: String?,
        )
    }

    /**
     * Shared by most calls; T is bounded by RestResponse, so any response type used with it must
     * extend that class, and response is nullable whatever success says.
     */
    fun interface ProcessCommandListener<T : RestResponse> {
        fun onCommandProcessed(success: Boolean, restResult: RestResult, response: T?)
    }

    /**
     * Receives only a nullable SimpleRestResponse, with no success flag or RestResult.
     */
    fun interface SimpleListener {
        fun onResultReceived(response: SimpleRestResponse?)
    }
}
