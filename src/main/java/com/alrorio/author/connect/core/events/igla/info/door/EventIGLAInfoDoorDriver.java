/*
 * Door event for the driver door: it fixes the event code and gives the base class its open and
 * closed strings, while the base class decides the state from the payload.
 */
package com.alrorio.author.connect.core.events.igla.info.door;

import com.alrorio.author.connect.R;
import com.alrorio.author.connect.core.events.AuthorEventCodes;

import java.util.Date;

public class EventIGLAInfoDoorDriver extends EventIGLAInfoDoor {

    public EventIGLAInfoDoorDriver(Date date, byte[] data) {
        super(AuthorEventCodes.IGLA_INFO_DOOR_DRIVER, date, data);
    }

    @Override
    protected int getOpenedRes() {
        return R.string.event_igla_info_door_driver_open;
    }

    @Override
    protected int getClosedRes() {
        return R.string.event_igla_info_door_driver_closed;
    }

}
