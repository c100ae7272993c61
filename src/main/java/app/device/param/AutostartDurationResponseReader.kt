/*
 * Turns the payload of an autostart duration write reply into a Long via Unsigned.uintFromBytes.
 */
package app.device.param

import alarm.protocol.Response2
import com.alrorio.author.connect.core.Unsigned

internal object AutostartDurationResponseReader : Function1<Response2, Long> {
    override fun invoke(response: Response2): Long = Unsigned.uintFromBytes(response.payload)

}
