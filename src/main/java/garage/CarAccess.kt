/*
 * Each public method builds its request from the current phone and password plus the given device
 * id, calls the matching RestGateway method, and passes the Single through onMain. The credentials
 * are read from the user repository each time a method is called, not when CarAccess is built.
 * With no stored user, requireNotNull throws IllegalArgumentException before any request is built.
 */
package garage

import com.alrorio.author.connect.core.datalayer.rest.RestGateway
import com.alrorio.author.connect.core.model.multi_account.request.AddNewDriverRequest
import com.alrorio.author.connect.core.model.multi_account.request.DeleteCarDriverRequest
import com.alrorio.author.connect.core.model.multi_account.request.GetCarDriversRequest
import com.alrorio.author.connect.core.model.multi_account.request.GetExtendedCarInfoRequest
import com.alrorio.author.connect.core.model.multi_account.request.UpdateCarDriverInfoRequest
import com.alrorio.author.connect.core.model.multi_account.request.UpdateCarInfoRequest
import com.alrorio.author.connect.core.repositories.user.IUserRepository
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The garage's REST calls on one car (its device id) and its drivers, sent with the stored user's
 * phone and password as CarListRepository sends them; answers arrive on the main thread.
 */
class CarAccess(private val rest: RestGateway, private val userRepository: IUserRepository) {

    /**
     * These are getters, not stored values: every access reads the user again, so phone and
     * password come from two separate reads.
     */
    private val phone get() = requireNotNull(userRepository.user).phone()
    private val password get() = requireNotNull(userRepository.user).password()

    fun car(device: String) = rest.getExtendedCarInfo(GetExtendedCarInfoRequest(phone, password, device)).onMain()

    fun updateCar(device: String, carModel: String, carName: String) =
        rest.updateCarInfo(UpdateCarInfoRequest(phone, password, device, carModel, carName)).onMain()

    fun drivers(device: String) = rest.getCarDrivers(GetCarDriversRequest(phone, password, device)).onMain()

    fun addDriver(device: String, driverPhone: String) =
        rest.addNewDriver(AddNewDriverRequest(phone, password, device, driverPhone)).onMain()

    fun updateDriver(device: String, driverPhone: String, alias: String) =
        rest.updateCarDriverInfo(UpdateCarDriverInfoRequest(phone, password, device, driverPhone, alias)).onMain()

    fun deleteDriver(device: String, driverPhone: String) =
        rest.deleteCarDriver(DeleteCarDriverRequest(phone, password, device, driverPhone)).onMain()

    /** Takes the car off the account, as the profile's modem unpairing does. */
    fun unpair(device: String) = rest.unpairModem(phone, password, device).onMain()

    /**
     * Subscription happens on the io scheduler, and the result or error is delivered on the
     * Android main thread.
     */
    private fun <T> Single<T>.onMain(): Single<T> =
        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
