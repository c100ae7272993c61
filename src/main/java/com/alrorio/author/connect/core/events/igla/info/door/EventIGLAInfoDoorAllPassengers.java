/*
 * Door event for all passenger doors: it fixes the event code and gives the base class its open
 * and closed strings, while the base class decides the state from the payload.
 */
package com.alrorio.author.connect.core.events.igla.info.door;

import com.alrorio.author.connect.R;
import com.alrorio.author.connect.core.events.AuthorEventCodes;

import java.util.Date;

public class EventIGLAInfoDoorAllPassengers extends EventIGLAInfoDoor {

    public EventIGLAInfoDoorAllPassengers(Date date, byte[] data) {
        super(AuthorEventCodes.IGLA_INFO_DOORS_ALL_PASS, date, data);
    }

    @Override
    protected int getOpenedRes() {
        return R.string.event_igla_info_door_all_pass_open;
    }

    @Override
    protected int getClosedRes() {
        return R.string.event_igla_info_door_all_pass_closed;
    }

}
