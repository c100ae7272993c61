/*
 * Sends the account-removal request and turns the reply's result code into success or a
 * ServerException.
 */
package com.alrorio.author.connect.core.manager.session

import com.alrorio.author.connect.core.error.network.ServerException
import com.alrorio.author.connect.core.rest.RestResult
import com.alrorio.author.connect.core.rest.auth.AuthCommunicatingServiceProviding
import com.alrorio.author.connect.core.rest.v1.RemoveAccountRequest
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class SessionUseCaseImpl(
    private val authCommunicator: AuthCommunicatingServiceProviding
) : SessionUseCase {

    override fun removeAccount(phone: String, password: String): Single<Unit> {
        // The request runs on the IO scheduler; callers choose where results are observed.
        return authCommunicator.provideService()
            .removeUserAccount(RemoveAccountRequest(phone, password))
            .subscribeOn(Schedulers.io())
            .map { response ->
                val result = response.result ?: throw ServerException(RestResult.RR_WRONG_RESPONSE)
                // Any non-success code, or a missing code reported as a wrong response, reaches
                // the subscriber as a ServerException. NetworkErrorHandler then returns that code.
                if (result != RestResult.RR_SUCCESS) {
                    throw ServerException(result)
                }
            }
    }
}
