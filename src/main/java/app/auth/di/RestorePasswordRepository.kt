/*
 * Runs a two-step password restore over the auth REST service: requestParameter asks the server to
 * start a reset for a phone number, then setParameter sends the phone, new password and SMS code.
 * Both return a Single<Unit> subscribed on the IO scheduler. Each response passes through a
 * private validator that throws a ServerException for anything but RR_SUCCESS, so callers see
 * failures as Single errors rather than result codes.
 */
package app.auth.di

import app.api.RemoteParameterApi
import com.alrorio.author.connect.core.error.network.ServerException
import com.alrorio.author.connect.core.repositories.user.ServerLocatorRepository
import com.alrorio.author.connect.core.rest.RestResult
import com.alrorio.author.connect.core.rest.auth.AuthCommunicatingServiceProviding
import com.alrorio.author.connect.core.rest.v1.RestoreConfirmRequest
import com.alrorio.author.connect.core.rest.v1.RestoreConfirmResponse
import com.alrorio.author.connect.core.rest.v1.RestoreRequest
import com.alrorio.author.connect.core.rest.v1.RestoreResponse
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class RestorePasswordRepository(
    private val authCommunicatorProvider: AuthCommunicatingServiceProviding,
    private val locatorRepository: ServerLocatorRepository
) : RemoteParameterApi {

    override fun requestParameter(phoneNumber: String): Single<Unit> {
        val restoreRequest = RestoreRequest(
            phoneNumber,
            "google"
        )
        // The user's server is looked up first. Its value is ignored, but a lookup failure ends
        // the Single before any reset request is sent.
        return locatorRepository.locateUserServer(phoneNumber)
            .flatMap {
                authCommunicatorProvider.provideService().requestPasswordReset(restoreRequest)
                    .map { RestoreResponseValidator.validateResult(it) }
            }
            .subscribeOn(Schedulers.io())
    }

    override fun setParameter(
        phone: String,
        password: String,
        smsCode: String
    ): Single<Unit> {
        val restoreConfirmRequest = RestoreConfirmRequest(phone, password, smsCode)
        // Unlike requestParameter, no server lookup runs before confirming.
        return authCommunicatorProvider.provideService()
            .confirmPasswordReset(restoreConfirmRequest)
            .map { ConfirmResponseValidator.validateResult(it) }
            .subscribeOn(Schedulers.io())
    }

    private object RestoreResponseValidator {
        /**
         * A null result is reported as RR_WRONG_RESPONSE. A non-null code other than success is
         * thrown as is, so the Single fails with the server's own code.
         */
        fun validateResult(response: RestoreResponse) {
            response.result?.let {
                if (it == RestResult.RR_SUCCESS) return
                throw ServerException(it)
            }
            throw ServerException(RestResult.RR_WRONG_RESPONSE)
        }
    }

    private object ConfirmResponseValidator {
        fun validateResult(response: RestoreConfirmResponse) {
            response.result?.let {
                if (it == RestResult.RR_SUCCESS) return
                throw ServerException(it)
            }
            throw ServerException(RestResult.RR_WRONG_RESPONSE)
        }
    }
}
