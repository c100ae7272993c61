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
import jj.u_2

/**
 * Each call returns a single-result stream holding that call's response.
 */
interface RestGateway {

    fun getLastCoordinates(request: LastCoordsRequest): u_2<LastCoordinatesResponse>
    fun getListLastCoordinates(request: LastCoordsRequest): u_2<ListLastCoordinatesResponse>
    fun getCars(request: LoginRequest): u_2<GetCarsResponse>

    fun getLastCoordinateCars(request: LoginRequest): u_2<GetCarLastCoordinateCarsResponse>
    fun loginWithMoreInfo(request: LoginRequest): u_2<LoginResponseWithId>
    fun unsubscribe(deviceId: String, phone: String): u_2<UnsubscribeResponse>
    fun getBalance(deviceId: String, phone: String): u_2<RefinedBalanceResponse>
    fun pairModem(phone: String, pairingCode: String, pin: String): u_2<mk.u_2>
    fun confirmPairingModem(
        clientId: String,
        deviceId: String,
        serialNumber: String,
        phone: String,
        pin: String
    ): u_2<PairConfirmResponse>

    /**
     * status is "active" unless the caller passes another value.
     */
    fun testSub(deviceId: String, simEndDate: String, status: String = "active"): u_2<SimpleRestResponse>

    fun unpairModem(clientId: String, deviceId: String, serialNumber: String): u_2<UnpairResponse>

    fun getDeviceParameterRequest(clientId: String, serialNumber: String, number: String): u_2<Boolean>

    fun setDeviceParameterRequest(clientId: String, serialNumber: String, number: String, parameter: String): u_2<mk.u_2>

    fun setNotification(deviceId: String, phone: String, type: String, phones: String): u_2<mk.u_2>

    fun fetchDeviceOnlineState(deviceId: String, requesterId: String): u_2<Boolean>

    fun getExtendedCarInfo(request: GetExtendedCarInfoRequest): u_2<GetExtendedCarInfoResponse>

    fun updateCarInfo(request: UpdateCarInfoRequest): u_2<SimpleRestResponse>

    fun setFavoriteCar(request: SetFavoriteCarRequest): u_2<SimpleRestResponse>

    fun confirmAddingNewDriver(request: ConfirmAddingNewDriverRequest): u_2<SimpleRestResponse>

    fun addNewDriver(request: AddNewDriverRequest): u_2<AddNewDriverResponse>

    fun getPaymentLink(deviceId: String, phone: String): u_2<PaymentLinkResponse>

    fun updateCarDriverInfo(request: UpdateCarDriverInfoRequest): u_2<SimpleRestResponse>

    fun getCarDrivers(request: GetCarDriversRequest): u_2<GetCarDriversResponse>

    fun deleteCarDriver(request: DeleteCarDriverRequest): u_2<SimpleRestResponse>

    fun confirmPairingDevice(request: ConfirmMultiAccountPairingDeviceRequest): u_2<PairConfirmResponse>
}
