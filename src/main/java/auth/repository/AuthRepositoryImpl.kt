/*
 * Implements AuthRepository using the credentials held by the authorization manager. Logging in
 * first locates the user's server, then sends a login request, turns the response into a User and
 * opens a session for that user. Sign-in registers a notification type and token under the same
 * credentials. Phone number and password are read through getters each time they are used, so this
 * class never caches them. All network work is subscribed on the RxJava io scheduler.
 */
package auth.repository

import app.auth.AuthRepository
import com.alrorio.author.connect.core.User
import com.alrorio.author.connect.core.datalayer.rest.RestGateway
import com.alrorio.author.connect.core.error.network.ServerException
import com.alrorio.author.connect.core.manager.authorization.AuthorizationManager
import com.alrorio.author.connect.core.manager.session.SessionManager
import com.alrorio.author.connect.core.repositories.user.ServerLocatorRepository
import com.alrorio.author.connect.core.rest.RestResult
import com.alrorio.author.connect.core.rest.auth.AuthCommunicatingServiceProviding
import com.alrorio.author.connect.core.rest.v1.LoginRequest
import com.alrorio.author.connect.core.rest.v1.LoginResponse
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single

public class AuthRepositoryImpl(
    private val restGateway: RestGateway,
    private val authorizationManager: AuthorizationManager,
    private val locatorRepository: ServerLocatorRepository,
    private val authCommunicatorProvider: AuthCommunicatingServiceProviding,
    private val sessionManager: SessionManager,
) : AuthRepository {

    private val password
        get() = authorizationManager.password


    private val phoneNumber
        get() = authorizationManager.phoneNumber

    /**
     * Because this is a getter, each read builds a new Single, and nothing runs until it is
     * subscribed. The phone number for the server lookup is read when the Single is built, while
     * the login credentials are read only when the flatMap runs. The flatMap ignores the located
     * value and only waits for the lookup to succeed.
     */
    override val user: Single<com.alrorio.author.connect.core.User> get() = locatorRepository
        .locateUserServer(phoneNumber)
        .flatMap {
            authCommunicatorProvider
                .provideService()
                .login(LoginRequest(phoneNumber, password))
                .map { response: LoginResponse ->
                    when (val restResult = response.result) {
                        RestResult.RR_SUCCESS -> com.alrorio.author.connect.core.User.FromULoginResponse(
                            phoneNumber,
                            password,
                            response
                        )

                        else -> {
                            // A null result becomes RR_WRONG_RESPONSE. Any other code that is not
                            // a success is thrown as-is, so the Single fails and doOnSuccess never
                            // opens a session.
                            if (null == restResult) {
                                throw ServerException(
                                    RestResult.RR_WRONG_RESPONSE
                                )
                            }
                            throw ServerException(restResult)
                        }
                    }
                }
        }
        .subscribeOn(Schedulers.io())
        .doOnSuccess { user: com.alrorio.author.connect.core.User ->
            sessionManager
                .activateNewSession(user, true)
        }

    /**
     * Sends type and token together with the phone number and password current at call time.
     */
    override fun signIn(type: String, token: String): Single<Unit> {
        val  notification =  restGateway
            .setNotification(phoneNumber, password, type, token)
            .subscribeOn(Schedulers.io())

    return notification
    }

    override val isAutoSignInEnabled: Boolean get() {
       return authorizationManager.isAutoSignInEnabled
    }
}
