/*
 * A single Retrofit endpoint that posts a LocateUserServerRequest and emits one
 * LocateUserServerResponse.
 */
package com.alrorio.author.connect.core.rest

import com.alrorio.author.connect.core.rest.v1.LocateUserServerRequest
import com.alrorio.author.connect.core.rest.v1.LocateUserServerResponse
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

interface LocatorService {

    /**
     * There is no api/v1/ prefix, because LocatorServiceProvider uses the bare REST base URL.
     */
    @POST("locate_user_server")
    fun locateUserServer(@Body request: LocateUserServerRequest): Single<LocateUserServerResponse>

}
