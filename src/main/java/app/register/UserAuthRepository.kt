/*
 * Handles user login, registration and registration confirmation against the auth service, and
 * saves the user locally. Login maps the server response into a User that holds the entered phone
 * and password, and it runs on the IO scheduler. Registration first locates the user's server for
 * the phone number and then sends the register request. Both registration replies go through
 * mappers that turn a missing or non-success result into a ServerException, so callers receive
 * these errors as Single failures.
 */
package app.register

import app.auth.api.UserRepository2
import com.alrorio.author.connect.core.User
import com.alrorio.author.connect.core.error.network.ServerException
import com.alrorio.author.connect.core.repositories.user.IUserRepository
import com.alrorio.author.connect.core.repositories.user.ServerLocatorRepository
import com.alrorio.author.connect.core.rest.RestResult
import com.alrorio.author.connect.core.rest.auth.AuthCommunicatingServiceProviding
import com.alrorio.author.connect.core.rest.v1.LoginRequest
import com.alrorio.author.connect.core.rest.v1.RegisterConfirmRequest
import com.alrorio.author.connect.core.rest.v1.RegisterConfirmResponse
import com.alrorio.author.connect.core.rest.v1.RegisterRequest
import com.alrorio.author.connect.core.rest.v1.RegisterResponse
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single

class UserAuthRepository(
    private val userRepository: IUserRepository,
    private val authCommunicatorProvider: AuthCommunicatingServiceProviding,
    private val locatorRepository: ServerLocatorRepository
) : UserRepository2 {

    override fun saveUser(user: User) {
        // This only assigns the user on IUserRepository and makes no network call.
        userRepository.user = user
    }

    override fun login2(phoneNumber: String, password: String): Single<User> {
        // provideService is called when login2 runs, not at subscription, and only this method in
        // the file adds subscribeOn(io).
        return authCommunicatorProvider.provideService().login(LoginRequest(phoneNumber, password))
            .map { User.FromULoginResponse(phoneNumber, password, it) }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Register user call.
     * @return a Single returning user uuid to complete registration
     */
    override fun register(phone: String, password: String, firstName: String, secondName: String): Single<String> {
        val registerRequest = RegisterRequest(phone, password, firstName, secondName, "google")
        // The locate result itself is not used, but the locate call must succeed before
        // registerUser is sent, and any error from it ends the chain.
        return locatorRepository.locateUserServer(phone)
            .flatMap { authCommunicatorProvider.provideService().registerUser(registerRequest).map(RegisterUuidMapper) }
    }

    override fun sendVerificationCode(uuid: String, code: String): Single<Unit> {
        val request = RegisterConfirmRequest(uuid, code)
        return authCommunicatorProvider.provideService()
            .confirmRegisterUser(request)
            .map(RegisterConfirmMapper)
    }

    // Response fields can be null; a missing field is treated as a wrong response
    private object RegisterUuidMapper : (RegisterResponse) -> String {
        override fun invoke(response: RegisterResponse): String {
            val result = response.result ?: throw ServerException(RestResult.RR_WRONG_RESPONSE)
            if (result != RestResult.RR_SUCCESS) {
                throw ServerException(result)
            } else {
                // A success reply with no uuid is still treated as a wrong response.
                return response.uuid ?: throw ServerException(RestResult.RR_WRONG_RESPONSE)
            }
        }
    }

    private object RegisterConfirmMapper : (RegisterConfirmResponse) -> Unit {
        override fun invoke(response: RegisterConfirmResponse) {
            // For example, a result of RR_SUCCESS yields Unit, while any other result is thrown as
            // a ServerException with that code.
            val result = response.result ?: throw ServerException(RestResult.RR_WRONG_RESPONSE)
            if (result != RestResult.RR_SUCCESS) {
                throw ServerException(result)
            }
        }
    }
}
