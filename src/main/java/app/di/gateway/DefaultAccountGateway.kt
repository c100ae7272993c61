/*
 * Implements AccountGateway by forwarding to RestGateway, IUserRepository and SessionManager.
 * Device calls sign in with the device's login and password, while setNotification and unpairModem
 * use the stored user's phone and password, so a user must be stored first or the user getter
 * throws. In each checked response, a missing result becomes ServerException(RR_WRONG_RESPONSE)
 * and any non-success result becomes a ServerException with that code, which makes the Single
 * fail.
 */
package app.di.gateway

import com.alrorio.author.connect.core.Device
import com.alrorio.author.connect.core.Subscription
import com.alrorio.author.connect.core.User
import com.alrorio.author.connect.core.datalayer.rest.RestGateway
import com.alrorio.author.connect.core.error.network.ServerException
import com.alrorio.author.connect.core.manager.session.SessionManager
import com.alrorio.author.connect.core.repositories.user.IUserRepository
import com.alrorio.author.connect.core.rest.RestResult
import io.reactivex.Single
import push.PushState

class DefaultAccountGateway(
    private val restGateway: RestGateway,
    private val userRepository: IUserRepository,
    private val sessionManager: SessionManager
) : AccountGateway {

    override fun testSubscription(device: Device): Single<Unit> {
        return restGateway.testSub(device.login(), device.password())
            .map {
                // The map lambda yields Unit because the if is its last expression, and a throw
                // inside map turns the Single into an error.
                val result = it.result ?: throw ServerException(RestResult.RR_WRONG_RESPONSE)
                if (result != RestResult.RR_SUCCESS) {
                    throw ServerException(result)
                }
            }
    }

    override fun getPaymentLink(device: Device): Single<String> {
        return restGateway.getPaymentLink(device.login(), device.password())
            .map {
                val result = it.result ?: throw ServerException(RestResult.RR_WRONG_RESPONSE)
                if(result != RestResult.RR_SUCCESS) {
                    throw ServerException(result)
                }
                it.paymentLink
            }
    }

    override fun unsubscribe(device: Device): Single<Subscription> {
        return restGateway.unsubscribe(device.login(), device.password())
            .map {
                val result = it.result ?: throw ServerException(RestResult.RR_WRONG_RESPONSE)
                if (result != RestResult.RR_SUCCESS) {
                    throw ServerException(result)
                }
                Subscription.fromUnsubscribeResponse(it)
            }
    }

    override fun setNotification(enable: Boolean, token: String): Single<Unit> {
        // The PushState value is sent rather than the Boolean, and unlike the device calls the
        // response is passed back without a result check.
        val state = if (enable) {
            PushState.STATE_ON
        } else {
            PushState.STATE_OFF
        }
        return restGateway.setNotification(user.phone(), user.password(), state.value, token)
    }

    override fun logout() {
        sessionManager.logout()
    }

    override fun unpairModem(device: Device): Single<Unit> {
        // Authenticates as the user and names the modem by the device's login.
        return restGateway.unpairModem(user.phone(), user.password(), device.login())
            .map {
                val result = it.result ?: throw ServerException(RestResult.RR_WRONG_RESPONSE)
                if (result != RestResult.RR_SUCCESS) {
                    throw ServerException(result)
                }
            }
            .doOnSuccess {
                sessionManager.removeDevice(device)
            }
    }

    /**
     * Reading throws IllegalArgumentException if the repository holds no user, and writing stores
     * the value straight in the repository.
     */
    override var user: User
        get() = requireNotNull(userRepository.user)
        set(value) {
            userRepository.user = value
        }

    override var isQuickActionsEnabled: Boolean
        get() = sessionManager.isQuickActionsEnabled
        set(quickActionsEnabled) {
            sessionManager.isQuickActionsEnabled = quickActionsEnabled
        }

    override fun removeAccount(): Single<Unit> {
        return sessionManager.removeAccount()
    }
}
