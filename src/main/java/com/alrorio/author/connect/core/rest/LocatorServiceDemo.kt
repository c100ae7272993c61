/*
 * Answers locate_user_server without a network call: it ignores the request and emits one fixed,
 * successful LocateUserServerResponse.
 */
package com.alrorio.author.connect.core.rest

import com.alrorio.author.connect.core.rest.v1.LocateUserServerRequest
import com.alrorio.author.connect.core.rest.v1.LocateUserServerResponse
import io.reactivex.Single

class LocatorServiceDemo : LocatorService {

    override fun locateUserServer(request: LocateUserServerRequest): Single<LocateUserServerResponse> {
        // These arguments are positional, so their order must match the LocateUserServerResponse
        // constructor.
        return Single.just(
            LocateUserServerResponse(
                RestResult.RR_SUCCESS,
                "RU",
                "en_US",
                "https",
                "demo-server.example",
                443,
                1883
            )
        )
    }

}
