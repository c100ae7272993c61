/*
 * Door event for the passenger door: it fixes the event code and gives the base class its open and
 * closed strings, while the base class decides the state from the payload.
 */
package com.alrorio.author.connect.core.events.igla.info.door;

import com.alrorio.author.connect.R;
import com.alrorio.author.connect.core.events.AuthorEventCodes;

import java.util.Date;

public class EventIGLAInfoDoorPassenger extends EventIGLAInfoDoor {

    public EventIGLAInfoDoorPassenger(Date date, byte[] data) {
        super(AuthorEventCodes.IGLA_INFO_DOOR_PASS, date, data);
    }

    @Override
    protected int getOpenedRes() {
        return R.string.event_igla_info_door_pass_open;
    }

    @Override
    protected int getClosedRes() {
        return R.string.event_igla_info_door_pass_closed;
    }

}
