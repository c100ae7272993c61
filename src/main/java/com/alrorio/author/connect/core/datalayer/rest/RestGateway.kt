/*
 * Declares the REST calls used by the data layer, each returning an RxJava Single. They cover
 * coordinate lookups, cars and drivers, login, modem and device pairing and unpairing,
 * subscription, balance, payment links, notifications and device parameters. Calls typed
 * Single<Unit> tell the caller only whether they finished or failed. Calls typed Single<Boolean>
 * carry a yes-or-no answer.
 */
package com.alrorio.author.connect.core.datalayer.rest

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
import com.alrorio.author.connect.core.rest.RefinedBalanceResponse
import com.alrorio.author.connect.core.rest.SimpleRestResponse
import com.alrorio.author.connect.core.rest.coordinates.LastCoordinatesResponse
import com.alrorio.author.connect.core.rest.coordinates.LastCoordsRequest
import com.alrorio.author.connect.core.rest.coordinates.ListLastCoordinatesResponse
import com.alrorio.author.connect.core.rest.v1.LoginRequest
import com.alrorio.author.connect.core.rest.v1.PairConfirmResponse
import com.alrorio.author.connect.core.rest.v1.PaymentLinkResponse
import com.alrorio.author.connect.core.rest.v1.UnpairResponse
import com.alrorio.author.connect.core.rest.v1.UnsubscribeResponse
import io.reactivex.Single

interface RestGateway {

    /**
     * Both coordinate calls take the same LastCoordsRequest. This one yields a
     * LastCoordinatesResponse, and the next one a ListLastCoordinatesResponse.
     */
    fun getLastCoordinates(request: LastCoordsRequest): Single<LastCoordinatesResponse>
    fun getListLastCoordinates(request: LastCoordsRequest): Single<ListLastCoordinatesResponse>
    /**
     * getCars, getLastCoordinateCars and loginWithMoreInfo all take a LoginRequest and differ only
     * in the response type they yield.
     */
    fun getCars(request: LoginRequest): Single<GetCarsResponse>

    fun getLastCoordinateCars(request: LoginRequest): Single<GetCarLastCoordinateCarsResponse>
    fun loginWithMoreInfo(request: LoginRequest): Single<LoginResponseWithId>
    /**
     * unsubscribe, getBalance and getPaymentLink share the same deviceId and phone pair of
     * arguments.
     */
    fun unsubscribe(deviceId: String, phone: String): Single<UnsubscribeResponse>
    fun getBalance(deviceId: String, phone: String): Single<RefinedBalanceResponse>
    /**
     * Emits Unit, so no reply body reaches the caller; success or error is the only outcome.
     */
    fun pairModem(phone: String, pairingCode: String, pin: String): Single<kotlin.Unit>
    /**
     * All five arguments are Strings, so the compiler cannot catch them being passed in the wrong
     * order; named arguments make the order explicit.
     */
    fun confirmPairingModem(
        clientId: String,
        deviceId: String,
        serialNumber: String,
        phone: String,
        pin: String
    ): Single<PairConfirmResponse>

    /**
     * Omitting status is the same as passing "active": testSub(id, end) equals testSub(id, end,
     * "active"). Kotlin overrides inherit this default and cannot declare their own.
     */
    fun testSub(deviceId: String, simEndDate: String, status: String = "active"): Single<SimpleRestResponse>

    fun unpairModem(clientId: String, deviceId: String, serialNumber: String): Single<UnpairResponse>

    /**
     * Only a Boolean comes back. The write counterpart below adds a parameter string and returns
     * Unit.
     */
    fun getDeviceParameterRequest(clientId: String, serialNumber: String, number: String): Single<Boolean>

    fun setDeviceParameterRequest(clientId: String, serialNumber: String, number: String, parameter: String): Single<kotlin.Unit>

    /**
     * Returns Unit, so the caller learns only whether the call completed or failed.
     */
    fun setNotification(deviceId: String, phone: String, type: String, phones: String): Single<kotlin.Unit>

    /**
     * Resolves to a Boolean for the given deviceId and requesterId.
     */
    fun fetchDeviceOnlineState(deviceId: String, requesterId: String): Single<Boolean>

    /**
     * The calls from here on each take a single request object. Updates, favorite setting, driver
     * confirmation and deletion return SimpleRestResponse, while the fetches return their own
     * response types.
     */
    fun getExtendedCarInfo(request: GetExtendedCarInfoRequest): Single<GetExtendedCarInfoResponse>

    fun updateCarInfo(request: UpdateCarInfoRequest): Single<SimpleRestResponse>

    fun setFavoriteCar(request: SetFavoriteCarRequest): Single<SimpleRestResponse>

    fun confirmAddingNewDriver(request: ConfirmAddingNewDriverRequest): Single<SimpleRestResponse>

    fun addNewDriver(request: AddNewDriverRequest): Single<AddNewDriverResponse>

    fun getPaymentLink(deviceId: String, phone: String): Single<PaymentLinkResponse>

    fun updateCarDriverInfo(request: UpdateCarDriverInfoRequest): Single<SimpleRestResponse>

    fun getCarDrivers(request: GetCarDriversRequest): Single<GetCarDriversResponse>

    fun deleteCarDriver(request: DeleteCarDriverRequest): Single<SimpleRestResponse>

    /**
     * Yields the same PairConfirmResponse as confirmPairingModem, but takes one request object
     * instead of five strings.
     */
    fun confirmPairingDevice(request: ConfirmMultiAccountPairingDeviceRequest): Single<PairConfirmResponse>
}
