package com.alrorio.author.connect.core.rest

import com.alrorio.author.connect.core.rest.v1.LocateUserServerRequest
import com.alrorio.author.connect.core.rest.v1.LocateUserServerResponse
import jj.Single
import nm.a_2
import nm.o_2

/**
 * The relative path resolves against the bare REST base URL, with no "api/v1/" prefix.
 */
interface LocatorService {

    @o_2("locate_user_server")
    fun locateUserServer(@a_2 request: LocateUserServerRequest): Single<LocateUserServerResponse>

}
