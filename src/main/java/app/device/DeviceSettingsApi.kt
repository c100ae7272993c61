/*
 * Declares device settings access: named on/off parameters as single results, and numeric settings
 * read or written through device commands as streams.
 */
package app.device

import com.alrorio.author.connect.core.rest.SendCommandResponse
import io.reactivex.Observable
import io.reactivex.Single

interface DeviceSettingsApi {
    fun setParameter(parameterName: String, state: Boolean): Single<Unit>
    fun getParameter(parameterName: String): Single<Boolean>
    /**
     * Reads two settings in one call, emitting pairs of setting id and value.
     */
    fun readSettings(
        firstSettingId: Long,
        secondSettingId: Long,
        responseCommandId: Int,
    ): Observable<Pair<Long, Int>>
    fun writeSetting(responseCommandId: Int, settingId: Long, value: Int): Observable<SendCommandResponse>
}
