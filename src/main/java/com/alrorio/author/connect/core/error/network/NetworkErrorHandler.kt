/*
 * Maps exceptions to RestResult codes by their type in a single when expression.
 */
package com.alrorio.author.connect.core.error.network

import com.alrorio.author.connect.core.rest.RestResult
import com.google.gson.JsonParseException
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException
import retrofit2.HttpException

/**
 * Turns an error of a server request into the RestResult the screens show (its resId is the
 * message).
 */
object NetworkErrorHandler {

    /**
     * Branch order matters: NoInternetException, UnknownHostException, ConnectException and
     * SocketTimeoutException are all IOExceptions, so they are tested before the IOException
     * branch. HTTP 503 counts as a server error and 404 as a client error.
     */
    @JvmStatic
    fun handle(throwable: Throwable): RestResult = when (throwable) {
        is ServerException -> throwable.errorBody ?: RestResult.RR_WRONG_RESPONSE
        is NoInternetException, is UnknownHostException, is ConnectException -> RestResult.RR_NO_INTERNET
        is SocketTimeoutException, is TimeoutException -> RestResult.RR_TIMEOUT
        is HttpException -> if (throwable.code() >= 500) RestResult.RR_HTTP_SERVER_ERROR else RestResult.RR_HTTP_CLIENT_ERROR
        is JsonParseException -> RestResult.RR_WRONG_RESPONSE
        is IOException -> RestResult.RR_NO_INTERNET
        else -> RestResult.RR_INTERNAL_ERROR
    }
}
