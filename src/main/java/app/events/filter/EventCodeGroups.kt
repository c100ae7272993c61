/*
 * Lists the event codes the filter offers: every AuthorEventCodes value except those in
 * defaultExcludedCodes. The codes keep enum declaration order.
 */
package app.events.filter

import com.alrorio.author.connect.core.events.AuthorEventCodes

internal class EventCodeGroups {

    private val allCodes = AuthorEventCodes.values()

    private val defaultExcludedCodes = arrayOf(
        AuthorEventCodes.EV_GSM_TIME_SYNC,
        AuthorEventCodes.GSM_IO_AUTOSTART,
        AuthorEventCodes.GSM_SENSOR_T,
        AuthorEventCodes.GSM_SENSOR_U,
        AuthorEventCodes.GSM_STATE_SYNC,
        AuthorEventCodes.GSM_SENSOR_ENGINE,
        AuthorEventCodes.SENSOR_MILEAGE,
        AuthorEventCodes.SENSOR_FUEL_LEVEL
    )

    /**
     * Computed once per instance. contains below scans this array linearly.
     */
    val sortedCodes: Array<AuthorEventCodes> = allCodes.toMutableList()
        .apply { removeAll { excluded -> excluded in defaultExcludedCodes } }
        .toTypedArray()

    fun contains(code: AuthorEventCodes): Boolean {
        return code in sortedCodes
    }
}
