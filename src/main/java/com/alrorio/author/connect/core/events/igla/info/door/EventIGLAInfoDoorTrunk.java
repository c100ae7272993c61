/*
 * Event for the trunk, built on the door base class: it fixes the event code and supplies the open
 * and closed strings, while the base class reads the state from the payload.
 */
package com.alrorio.author.connect.core.events.igla.info.door;

import com.alrorio.author.connect.R;
import com.alrorio.author.connect.core.events.AuthorEventCodes;

import java.util.Date;

public class EventIGLAInfoDoorTrunk extends EventIGLAInfoDoor {

    public EventIGLAInfoDoorTrunk(Date date, byte[] data) {
        super(AuthorEventCodes.IGLA_INFO_DOORS_TRUNK, date, data);
    }

    @Override
    protected int getOpenedRes() {
        return R.string.event_igla_info_door_trunk_open;
    }

    @Override
    protected int getClosedRes() {
        return R.string.event_igla_info_door_trunk_closed;
    }

}
