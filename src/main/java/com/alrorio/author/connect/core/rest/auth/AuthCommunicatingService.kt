/*
 * Declares the authentication REST calls as a Retrofit interface: each method serializes its
 * request object as the JSON body of a POST and returns a Single that emits the parsed response
 * once, or an error. None of the paths starts with a slash, so Retrofit appends each one to the
 * base URL's path instead of replacing that path.
 */
package com.alrorio.author.connect.core.rest.auth

import com.alrorio.author.connect.core.rest.SimpleRestResponse
import com.alrorio.author.connect.core.rest.v1.LoginRequest
import com.alrorio.author.connect.core.rest.v1.LoginResponse
import com.alrorio.author.connect.core.rest.v1.RegisterConfirmRequest
import com.alrorio.author.connect.core.rest.v1.RegisterConfirmResponse
import com.alrorio.author.connect.core.rest.v1.RegisterRequest
import com.alrorio.author.connect.core.rest.v1.RegisterResponse
import com.alrorio.author.connect.core.rest.v1.RemoveAccountRequest
import com.alrorio.author.connect.core.rest.v1.RestoreConfirmRequest
import com.alrorio.author.connect.core.rest.v1.RestoreConfirmResponse
import com.alrorio.author.connect.core.rest.v1.RestoreRequest
import com.alrorio.author.connect.core.rest.v1.RestoreResponse
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

interface AuthCommunicatingService {

    @POST("ulogin")
    fun login(@Body loginRequest: LoginRequest): Single<LoginResponse>

    @POST("ureg_request")
    fun registerUser(@Body registerRequest: RegisterRequest): Single<RegisterResponse>

    @POST("ureg_confirm")
    fun confirmRegisterUser(@Body registerConfirmRequest: RegisterConfirmRequest): Single<RegisterConfirmResponse>

    @POST("urestore_request")
    fun requestPasswordReset(@Body restoreRequest: RestoreRequest): Single<RestoreResponse>

    @POST("urestore_confirm")
    fun confirmPasswordReset(@Body restoreConfirmRequest: RestoreConfirmRequest): Single<RestoreConfirmResponse>

    /**
     * Account removal has no dedicated response type; only the generic SimpleRestResponse is
     * parsed from the reply.
     */
    @POST("uunreg")
    fun removeUserAccount(@Body removeAccountRequest: RemoveAccountRequest): Single<SimpleRestResponse>

}
