/*
 * Turns the callback-based calls of the injected IRestProcessor into RxJava Single values, so each
 * request starts only when its Single is subscribed and finishes when the processor's callback
 * fires. Most methods pass the callback's success flag, RestResult and response straight to the
 * shared emit helper. Methods that take listener objects apply much the same rule inline. On
 * failure, the error type depends on whether the network is available when the callback runs:
 * ServerException with the RestResult if online, NoInternetException if not. getLastCoordinates
 * bypasses the processor and returns the ApiService Single, while getListLastCoordinates builds
 * its result locally.
 */
package com.alrorio.author.connect.core.datalayer.rest

import app.device.OnOffState
import app.helpers.NetworkUtil
import com.alrorio.author.connect.application.ConnectApplication
import com.alrorio.author.connect.core.IRestProcessor
import com.alrorio.author.connect.core.error.network.NoInternetException
import com.alrorio.author.connect.core.error.network.ServerException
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
import com.alrorio.author.connect.core.rest.ApiService
import com.alrorio.author.connect.core.rest.BalanceResponse
import com.alrorio.author.connect.core.rest.RefinedBalanceResponse
import com.alrorio.author.connect.core.rest.RestResult
import com.alrorio.author.connect.core.rest.SimpleRestResponse
import com.alrorio.author.connect.core.rest.coordinates.LastCoordinatesResponse
import com.alrorio.author.connect.core.rest.coordinates.LastCoordsRequest
import com.alrorio.author.connect.core.rest.coordinates.ListLastCoordinatesResponse
import com.alrorio.author.connect.core.rest.v1.LoginRequest
import com.alrorio.author.connect.core.rest.v1.PairConfirmResponse
import com.alrorio.author.connect.core.rest.v1.PaymentLinkResponse
import com.alrorio.author.connect.core.rest.v1.RefinedBalanceRestResponse
import com.alrorio.author.connect.core.rest.v1.UnpairResponse
import com.alrorio.author.connect.core.rest.v1.UnsubscribeResponse
import io.reactivex.Single
import io.reactivex.SingleEmitter

/**
 * Holds no mutable state of its own; both dependencies come in through the constructor and are
 * shared by every call. Single.create runs its block once per subscriber, so subscribing twice to
 * one returned Single sends the request twice.
 */
class RestGatewayImpl(private val rest: IRestProcessor, private val apiService: ApiService) :
    RestGateway {

    /**
     * Uses the common pattern of the lambda-callback methods: the processor call runs inside the
     * create block, and its callback is passed unchanged to emit.
     */
    override fun addNewDriver(addNewDriverRequest: AddNewDriverRequest): Single<AddNewDriverResponse> =
        Single.create { emitter ->
            rest.addNewDriver(addNewDriverRequest) { success, result, response ->
                emit(emitter, success, result, response)
            }
        }

    /**
     * Completes with the SimpleRestResponse from the callback; any failure is mapped by emit like
     * every other lambda-callback method here.
     */
    override fun confirmAddingNewDriver(confirmAddingNewDriverRequest: ConfirmAddingNewDriverRequest): Single<SimpleRestResponse> =
        Single.create { emitter ->
            rest.confirmAddingNewDriver(confirmAddingNewDriverRequest) { success, result, response ->
                emit(emitter, success, result, response)
            }
        }

    /**
     * A response that arrives with success set to true but is null is still reported as an error,
     * because emit checks both.
     */
    override fun confirmPairingDevice(confirmMultiAccountPairingDeviceRequest: ConfirmMultiAccountPairingDeviceRequest): Single<PairConfirmResponse> =
        Single.create { emitter ->
            rest.confirmPairingDevice(confirmMultiAccountPairingDeviceRequest) { success, result, response ->
                emit(emitter, success, result, response)
            }
        }

    /**
     * Uses a listener object instead of a lambda because ConfirmMakePairListener also delivers a
     * message string, which this method ignores.
     */
    override fun confirmPairingModem(
        phone: String,
        password: String,
        device: String,
        pairingCode: String,
        smsCode: String
    ): Single<PairConfirmResponse> = Single.create { emitter ->
        rest.confirmMakePair(
            phone,
            password,
            device,
            pairingCode,
            smsCode,
            object : IRestProcessor.ConfirmMakePairListener {
                // Repeats the logic of emit inline, because this listener's signature does not
                // match the lambda shape the other processor calls use.
                override fun onConfirmMakePair(
                    success: Boolean,
                    result: RestResult,
                    response: PairConfirmResponse,
                    message: String?
                ) {
                    // Both the flag and a non-null response are needed to succeed; the message
                    // argument is not used in either branch.
                    if (success && response != null) {
                        emitter.onSuccess(response)
                    } else {
                        // Network availability is checked when the callback fires, not when the
                        // request was sent. So a failure that arrives after connectivity drops is
                        // reported as NoInternetException rather than ServerException.
                        emitter.onError(
                            if (NetworkUtil.isNetworkAvailable(ConnectApplication.getAppContext())) ServerException(
                                result
                            ) else NoInternetException()
                        )
                    }
                }
            })
    }

    override fun deleteCarDriver(deleteCarDriverRequest: DeleteCarDriverRequest): Single<SimpleRestResponse> =
        Single.create { emitter ->
            rest.deleteCarDriver(deleteCarDriverRequest) { success, result, response ->
                emit(emitter, success, result, response)
            }
        }

    /**
     * Narrows the processor's response down to its isOnline flag, so subscribers receive only a
     * Boolean and never the full response object.
     */
    override fun fetchDeviceOnlineState(device: String, password: String): Single<Boolean> =
        Single.create { emitter ->
            rest.fetchDeviceOnlineState(device, password) { success, result, response ->
                if (success && response != null) {
                    // Only reached when the response is non-null, so reading isOnline here cannot
                    // hit a null.
                    emitter.onSuccess(response.isOnline)
                } else {
                    emitter.onError(
                        if (NetworkUtil.isNetworkAvailable(ConnectApplication.getAppContext())) ServerException(
                            result
                        ) else NoInternetException()
                    )
                }
            }
        }

    /**
     * Argument order here is password then device, and it is passed in that order to the
     * processor.
     */
    override fun getBalance(password: String, device: String): Single<RefinedBalanceResponse> =
        Single.create { emitter ->
            rest.getBalance(password, device, object : IRestProcessor.BalanceRestListener {
                // This listener gets only a nullable BalanceResponse, with no success flag or
                // RestResult. There is therefore no network check: a null always becomes
                // ServerException with RR_WRONG_RESPONSE, even when offline.
                override fun onBalanceReceived(balanceResponse: BalanceResponse?) {
                    balanceResponse?.let {
                        // Subscribers receive the refined form built by
                        // RefinedBalanceRestResponse.fromResponse, not the raw BalanceResponse.
                        emitter.onSuccess(RefinedBalanceRestResponse.fromResponse(it))
                    } ?: emitter.onError(ServerException(RestResult.RR_WRONG_RESPONSE))
                }
            })
        }

    override fun getCarDrivers(getCarDriversRequest: GetCarDriversRequest): Single<GetCarDriversResponse> =
        Single.create { emitter ->
            rest.getCarDrivers(getCarDriversRequest) { success, result, response ->
                emit(emitter, success, result, response)
            }
        }

    /**
     * Sends a LoginRequest as the request body for the car list.
     */
    override fun getCars(getCarsRequest: LoginRequest):
            Single<GetCarsResponse> = Single.create { emitter ->
        rest.getCars(getCarsRequest) { success, result, response ->
            emit(emitter, success, result, response)
        }
    }

    /**
     * Builds a DeviceParamRequest from the three arguments and reads one parameter of the device
     * as an on/off flag.
     */
    override fun getDeviceParameterRequest(
        device: String,
        password: String,
        parameterName: String
    ): Single<Boolean> = Single.create { emitter ->
        val deviceParamRequest = DeviceParamRequest(device, password, parameterName)
        // The request object is created inside the create block, so a new one is built on each
        // subscription.
        rest.getDeviceSetting(deviceParamRequest, object : IRestProcessor.DeviceParamListener {
            override fun getDeviceParam(
                success: Boolean,
                result: RestResult,
                deviceParamResponse: DeviceParamResponse
            ) {
                // Unlike the other methods, success is decided by comparing the result with
                // RR_SUCCESS; the success flag passed to the listener is ignored.
                if (result == RestResult.RR_SUCCESS && deviceParamResponse != null)
                    // The parameter's string value is parsed by OnOffState.fromString and reduced
                    // to isOn, so the Single yields true only when that value maps to the on
                    // state.
                    emitter.onSuccess(OnOffState.fromString(deviceParamResponse.value).isOn)
                else
                    emitter.onError(
                        if (NetworkUtil.isNetworkAvailable(ConnectApplication.getAppContext())) ServerException(
                            result
                        ) else NoInternetException()
                    )
            }
        })
    }

    /**
     * Passes the extended-info request through and maps any failure with emit.
     */
    override fun getExtendedCarInfo(getExtendedCarInfoRequest: GetExtendedCarInfoRequest):
            Single<GetExtendedCarInfoResponse> = Single.create { emitter ->
        rest.getExtendedCarInfo(getExtendedCarInfoRequest) { success, result, response ->
            emit(emitter, success, result, response)
        }
    }

    /**
     * Like getCars, it takes a LoginRequest as the request body, and it returns the last
     * coordinates for the cars.
     */
    override fun getLastCoordinateCars(getLastCoordinateCarsRequest: LoginRequest):
            Single<GetCarLastCoordinateCarsResponse> = Single.create { emitter ->
        rest.getLastCoordinateCars(getLastCoordinateCarsRequest) { success, result, response ->
            emit(emitter, success, result, response)
        }
    }

    /**
     * Returns the ApiService Single directly. Errors reach subscribers exactly as ApiService emits
     * them, without the ServerException or NoInternetException mapping used elsewhere in this
     * class.
     */
    override fun getLastCoordinates(request: LastCoordsRequest): Single<LastCoordinatesResponse> =
        apiService.getLastCoordinate(request)

    // The request is not sent; an empty successful result is returned.
    override fun getListLastCoordinates(request: LastCoordsRequest):
            Single<ListLastCoordinatesResponse> = Single.fromCallable {
        // Because fromCallable is used, the value is built anew on each subscription, and this
        // Single cannot fail.
        ListLastCoordinatesResponse(RestResult.RR_SUCCESS, emptyList())
    }

    /**
     * The device login and password are forwarded to the processor in the order they are received.
     */
    override fun getPaymentLink(deviceLogin: String, password: String): Single<PaymentLinkResponse> =
        Single.create { emitter ->
            rest.getPaymentLink(deviceLogin, password) { success, result, response ->
                emit(emitter, success, result, response)
            }
        }

    /**
     * Returns a LoginResponseWithId through emit, so a null response counts as failure even if the
     * flag says success.
     */
    override fun loginWithMoreInfo(loginRequest: LoginRequest): Single<LoginResponseWithId> =
        Single.create { emitter ->
            rest.loginWithMoreInfo(loginRequest) { success, result, response ->
                emit(emitter, success, result, response)
            }
        }

    /**
     * The platform string is passed through unchanged; the Single carries no payload, only
     * completion or an error.
     */
    override fun pairModem(phone: String, password: String, platform: String): Single<Unit> =
        Single.create { emitter ->
            rest.makePair(phone, password, platform, object : IRestProcessor.MakePairListener {
                // MakePairListener supplies no response object, so only the success flag matters
                // here; the message argument is discarded.
                override fun onMakePair(success: Boolean, result: RestResult, message: String?) {
                    if (success) {
                        // Unit stands for completion because a Single must always emit a value.
                        emitter.onSuccess(Unit)
                    } else {
                        emitter.onError(
                            if (NetworkUtil.isNetworkAvailable(ConnectApplication.getAppContext())) ServerException(
                                result
                            ) else NoInternetException()
                        )
                    }
                }
            })
        }

    /**
     * Writes one named parameter as a string value; any conversion of the value is left to the
     * caller.
     */
    override fun setDeviceParameterRequest(
        device: String, password: String,
        parameterName: String, value: String
    ): Single<Unit> = Single.create { emitter ->
        val updatingDeviceParam =
            UpdatingDeviceParam(device, password, parameterName, value)
        // The UpdatingDeviceParam is built inside the create block, so it is rebuilt on each
        // subscription.
        rest.setDeviceSettingParam(updatingDeviceParam, object : IRestProcessor.UpdatingParamListener {
            override fun setDeviceSettingParam(
                success: Boolean,
                result: RestResult,
                updatingDevice: ResultUpdatingDevice
            ) {
                // Only the flag is checked; the ResultUpdatingDevice returned in the callback is
                // dropped, whether it is null or not.
                if (success)
                    emitter.onSuccess(Unit)
                else
                    emitter.onError(
                        if (NetworkUtil.isNetworkAvailable(ConnectApplication.getAppContext())) ServerException(
                            result
                        ) else NoInternetException()
                    )
            }
        })
    }

    /**
     * Completes with the SimpleRestResponse through emit.
     */
    override fun setFavoriteCar(setFavoriteCarRequest: SetFavoriteCarRequest): Single<SimpleRestResponse> =
        Single.create { emitter ->
            rest.setFavoriteCar(setFavoriteCarRequest) {
                    // Same callback handling as the other lambda-based methods, just written in a
                    // single line.
                    success, result, response -> emit(emitter, success, result, response) }
        }

    /**
     * The callback's second value, a RestResult, is ignored; only the flag and the message are
     * used.
     */
    override fun setNotification(
        phone: String,
        password: String,
        type: String,
        token: String
    ): Single<Unit> = Single.create { emitter ->
        rest.setNotification(phone, password, type, token)
        { success, _, message ->
            if (success)
                // Nothing from the server is passed on when the call succeeds.
                emitter.onSuccess(Unit)
            else
                emitter.onError(
                    if (NetworkUtil.isNetworkAvailable(ConnectApplication.getAppContext())) Exception(
                        message
                    ) else NoInternetException()
                )
        }
    }

    /**
     * Calls the processor's subscribeFromApp, passing the status string through unchanged.
     */
    override fun testSub(
        deviceLogin: String,
        password: String,
        status: String
    ): Single<SimpleRestResponse> = Single.create { emitter ->
        rest.subscribeFromApp(deviceLogin, password, status) { success, result, response ->
            emit(emitter, success, result, response)
        }
    }

    /**
     * The arguments are phone, password and device, in that order, matching the processor call.
     */
    override fun unpairModem(
        phone: String,
        password: String,
        device: String
    ): Single<UnpairResponse> = Single.create { emitter ->
        rest.unpair(phone, password, device, object : IRestProcessor.UnpairListener {
            // UnpairListener supplies no response body, so success depends only on the flag.
            override fun onUnpair(success: Boolean, result: RestResult, message: String?) {
                if (success) {
                    // The response is built locally from the RestResult the processor reported,
                    // since there is no server object to pass on.
                    emitter.onSuccess(UnpairResponse(result))
                } else {
                    emitter.onError(
                        if (NetworkUtil.isNetworkAvailable(ConnectApplication.getAppContext())) ServerException(
                            result
                        ) else NoInternetException()
                    )
                }
            }
        })
    }

    /**
     * Maps failures with emit and completes with the processor's UnsubscribeResponse.
     */
    override fun unsubscribe(
        deviceLogin: String,
        password: String
    ): Single<UnsubscribeResponse> = Single.create { emitter ->
        rest.unsubscribe(deviceLogin, password) { success, result, response ->
            emit(emitter, success, result, response)
        }
    }

    /**
     * Completes with the SimpleRestResponse through emit.
     */
    override fun updateCarDriverInfo(updateCarDriverInfoRequest: UpdateCarDriverInfoRequest):
            Single<SimpleRestResponse> = Single.create { emitter ->
        rest.updateCarDriverInfo(updateCarDriverInfoRequest) { success, result, response ->
            emit(emitter, success, result, response)
        }
    }

    /**
     * Same pattern as updateCarDriverInfo, applied to the car's own info request.
     */
    override fun updateCarInfo(updateCarInfoRequest: UpdateCarInfoRequest):
            Single<SimpleRestResponse> = Single.create { emitter ->
        rest.updateCarInfo(updateCarInfoRequest) { success, result, response ->
            emit(emitter, success, result, response)
        }
    }

    // Emits the response, or a server error when online and a no-internet error otherwise.
    private fun <T> emit(
        emitter: SingleEmitter<T>,
        success: Boolean,
        result: RestResult,
        response: T?
    ) {
        // A callback with success true but a null response falls into the error branch. For
        // example, success true with a null response gives ServerException(result) when online.
        if (success && response != null) {
            emitter.onSuccess(response)
        } else {
            // If the subscriber has already disposed, the RxJava 2 emitter cannot deliver this
            // error and sends it to RxJavaPlugins.onError instead of dropping it.
            emitter.onError(
                if (NetworkUtil.isNetworkAvailable(ConnectApplication.getAppContext())) ServerException(
                    result
                ) else NoInternetException()
            )
        }
    }
}
