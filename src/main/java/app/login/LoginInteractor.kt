/*
 * Logs a user in by phone and password as a single Single chain. It first locates the user's
 * server, then sends a LoginRequest through the provided auth service and turns a successful reply
 * into a User. Last, it activates a new session for that user. A non-success result fails the
 * chain with ServerException before the session manager is called.
 */
package app.login

import app.concurrency.IoSchedulers
import app.connect.auth.LoginService
import com.alrorio.author.connect.core.User
import com.alrorio.author.connect.core.error.network.ServerException
import com.alrorio.author.connect.core.manager.session.SessionManager
import com.alrorio.author.connect.core.repositories.user.ServerLocatorRepository
import com.alrorio.author.connect.core.rest.RestResult
import com.alrorio.author.connect.core.rest.auth.AuthCommunicatingServiceProviding
import com.alrorio.author.connect.core.rest.v1.LoginRequest
import io.reactivex.Single

class LoginInteractor(
    private val sessionManager: SessionManager,
    private val locatorRepository: ServerLocatorRepository,
    private val authCommunicatorProvider: AuthCommunicatingServiceProviding
) : LoginService {
    /**
     * The auth service is asked for only after locateUserServer emits, so a failed lookup means no
     * login request is sent.
     */
    override fun login(phone: String, password: String, isKeepSession: Boolean): Single<User> {
        return locatorRepository
            .locateUserServer(phone)
            .flatMap { locateResult ->
                return@flatMap authCommunicatorProvider
                    .provideService()
                    .login(LoginRequest(phone, password))
                    .subscribeOn(IoSchedulers.computation())
                    .map { loginResult ->
                        if (loginResult.result != RestResult.RR_SUCCESS) {
                            // A null result is reported as RR_WRONG_RESPONSE, so the thrown
                            // exception always carries a RestResult.
                            throw ServerException(loginResult.result ?: RestResult.RR_WRONG_RESPONSE)
                        }

                        // The doOnSuccess step below sees only this User, so a session is
                        // activated only after a successful reply, and isKeepSession is passed
                        // through to it.
                        val user = User.FromULoginResponse(phone, password, loginResult)
                        return@map user
                    }
                    .doOnSuccess {user ->
                        sessionManager.activateNewSession(user, isKeepSession)
                    }
            }
    }
}
