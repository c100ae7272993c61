/*
 * Logs in with the phone number and password held by the authorization manager. It first locates
 * the user's server, then sends a login request on the computation scheduler. A successful
 * response becomes a User, and a new session is activated with that user. The credentials are
 * re-read from the manager on every property access. Logout only delegates to the session manager.
 */
package app.auth3

import app.concurrency.IoSchedulers
import com.alrorio.author.connect.core.User
import com.alrorio.author.connect.core.error.network.ServerException
import com.alrorio.author.connect.core.manager.authorization.AuthorizationManager
import com.alrorio.author.connect.core.manager.session.SessionManager
import com.alrorio.author.connect.core.repositories.user.ServerLocatorRepository
import com.alrorio.author.connect.core.rest.RestResult
import com.alrorio.author.connect.core.rest.auth.AuthCommunicatingServiceProviding
import com.alrorio.author.connect.core.rest.v1.LoginRequest
import com.alrorio.author.connect.core.rest.v1.LoginResponse
import javax.inject.Inject
import io.reactivex.Single

internal class AuthRepositoryImpl @Inject constructor(
    private val authorizationManager: AuthorizationManager,
    private val locatorRepository: ServerLocatorRepository,

    private val authCommunicatorProvider: AuthCommunicatingServiceProviding,
    private val sessionManager: SessionManager
) : AuthRepository {
    override fun getUser(): Single<User> {
        return locatorRepository.locateUserServer(phoneNumber)
        .flatMap {
            authCommunicatorProvider.provideService()
                .login(LoginRequest(phoneNumber, password))
                .subscribeOn(IoSchedulers.computation())
                .map { response: LoginResponse ->
                    if (response.result != RestResult.RR_SUCCESS) {
                        // A null result is reported as RR_WRONG_RESPONSE, so the exception always
                        // carries a code and no session is activated.
                        throw ServerException(response.result ?: RestResult.RR_WRONG_RESPONSE)
                    }
                    User.FromULoginResponse(
                        phoneNumber,
                        password,
                        response
                    )
                }.doOnSuccess { user: User? -> sessionManager.activateNewSession(user!!, true) }
        }
    }

    val password
        get() = authorizationManager.password

    val phoneNumber
        get() = authorizationManager.phoneNumber

    override fun logout() {
        sessionManager.logout()
    }
}
