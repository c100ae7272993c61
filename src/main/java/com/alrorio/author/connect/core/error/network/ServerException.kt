/*
 * Exception carrying the server's RestResult, which NetworkErrorHandler hands back as the result
 * shown to the user.
 */
package com.alrorio.author.connect.core.error.network

import com.alrorio.author.connect.core.rest.RestResult

/**
 * The server answered, but with a result code other than success.
 */
class ServerException(val errorBody: RestResult?) : Exception("Server result: $errorBody") {

    // Callers name the argument either errorBody or serverResult.
    constructor(serverResult: RestResult?, message: String = "Server result: $serverResult") : this(serverResult)

    /**
     * Alias of errorBody.
     */
    val reason: RestResult?
        get() = errorBody
}
