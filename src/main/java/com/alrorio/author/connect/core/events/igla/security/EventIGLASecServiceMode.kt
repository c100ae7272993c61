/*
 * Turns the raw bytes of a service-mode event into an entering or leaving change, and from that
 * change derives the public state, the numeric type and the localized text. The state, type() and
 * toString members each re-read the bytes through getEvent on every call; nothing is cached.
 */
package com.alrorio.author.connect.core.events.igla.security

import android.content.Context
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.events.AuthorEvent
import com.alrorio.author.connect.core.events.AuthorEventCodes
import com.alrorio.author.connect.core.events.ServiceModeState
import com.alrorio.author.connect.core.events.ServiceModeType
import java.util.Date

class EventIGLASecServiceMode(
    time: Date?,
    data: ByteArray?
) : AuthorEvent(
    AuthorEventCodes.IGLA_SEC_SERVICE_MODE,
    time,
    data
) {

    /**
     * Both cases carry the mode type: toString uses it for entering and leaving alike, while
     * defineStateByEvent ignores it when leaving.
     */
    private sealed class ServiceModeStateChangeEvent {
        data class EnteringServiceMode(val type: ServiceModeType) : ServiceModeStateChangeEvent()
        data class LeavingServiceMode(val type: ServiceModeType) : ServiceModeStateChangeEvent()
    }

    /**
     * Leaving always maps to OFF whatever its type, so [0, 1] and [0] both give OFF.
     */
    private fun defineStateByEvent(event: ServiceModeStateChangeEvent): ServiceModeState {
        return when (event) {
            is ServiceModeStateChangeEvent.EnteringServiceMode -> ServiceModeState.fromType(event.type)
            is ServiceModeStateChangeEvent.LeavingServiceMode -> ServiceModeState.OFF
        }
    }

    /**
     * Byte 0 tells whether the mode is being entered or left,
     * byte 1 (if present) tells whether it is the transport mode.
     */
    private fun getEvent(): ServiceModeStateChangeEvent {
        // Byte 1 must equal exactly 1 to mean transport; a missing second byte or any other value,
        // such as [1] or [1, 2], falls back to SERVICE.
        val type = if (isTransport()) {
            ServiceModeType.TRANSPORT
        } else {
            ServiceModeType.SERVICE
        }
        return if (isService()) {
            ServiceModeStateChangeEvent.EnteringServiceMode(type)
        } else {
            ServiceModeStateChangeEvent.LeavingServiceMode(type)
        }
    }

    /**
     * Needs at least one byte, since data[0] throws on an empty array; only the value 1 counts as
     * entering, so 0 or 2 both mean leaving.
     */
    private fun isService() = data[0] == SERVICE_ON

    private fun isTransport() = data.getOrNull(1) == TRANSPORT_ON

    val state
        get() = defineStateByEvent(getEvent())

    /**
     * Entering gives 1 and leaving gives 0, e.g. [1, 1] gives 1 and [0] gives 0.
     */
    override fun type() = when (getEvent()) {
        is ServiceModeStateChangeEvent.EnteringServiceMode -> 1
        is ServiceModeStateChangeEvent.LeavingServiceMode -> 0
    }

    /**
     * Picks one of four strings from direction and type, e.g. [1, 1] gives transport on and [0]
     * gives service off.
     */
    override fun toString(context: Context) = when (val event = getEvent()) {
        is ServiceModeStateChangeEvent.EnteringServiceMode -> context.getString(
            when (event.type) {
                ServiceModeType.TRANSPORT -> R.string.event_igla_sec_transport_on
                ServiceModeType.SERVICE -> R.string.event_igla_sec_service_on
            }
        )
        is ServiceModeStateChangeEvent.LeavingServiceMode -> context.getString(
            when (event.type) {
                ServiceModeType.TRANSPORT -> R.string.event_igla_sec_transport_off
                ServiceModeType.SERVICE -> R.string.event_igla_sec_service_off
            }
        )
    }

    companion object {
        private const val TRANSPORT_ON: Byte = 1
        private const val SERVICE_ON: Byte = 1
    }
}
