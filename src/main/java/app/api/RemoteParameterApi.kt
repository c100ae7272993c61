/*
 * Declares asynchronous calls that request a named parameter or set a named parameter's value on a
 * device.
 */
package app.api

import io.reactivex.Single

interface RemoteParameterApi {
    fun requestParameter(
        parameter: String
    ): Single<Unit>

    fun setParameter(
        deviceId: String,
        parameter: String,
        value: String
    ): Single<Unit>
}
