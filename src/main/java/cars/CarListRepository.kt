/*
 * Loads the car list for the stored user by sending their phone and password as a LoginRequest
 * through the REST gateway, subscribed on the io scheduler.
 */
package cars

import app.cars.CarsApi
import com.alrorio.author.connect.core.datalayer.rest.RestGateway
import com.alrorio.author.connect.core.model.multi_account.response.GetCarsResponse
import com.alrorio.author.connect.core.repositories.user.IUserRepository
import com.alrorio.author.connect.core.rest.v1.LoginRequest
import io.reactivex.Single

class CarListRepository(
    private val restGateway: RestGateway,
    private val userRepository: IUserRepository
) : CarsApi {

    override fun getCars(): Single<GetCarsResponse> {
        // Throws at call time, before any Single exists, when no user is stored.
        val user = requireNotNull(userRepository.user)
        val phone = user.phone()
        val password = user.password()
        val carsRequest = LoginRequest(phone, password)
        // subscribeOn
        return restGateway.getCars(carsRequest)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
    }

}
