/*
 * Reports which of two tags have low voltage, read from bits 0 and 1 of the first payload byte.
 * The result is a localized message with the tag numbers filled in.
 */
package com.alrorio.author.connect.core.events.igla.info;

import android.content.Context;

import com.alrorio.author.connect.R;
import com.alrorio.author.connect.core.events.AuthorEvent;
import com.alrorio.author.connect.core.events.AuthorEventCodes;

import java.util.Date;

public class EventIGLAInfoTagLowVoltage extends AuthorEvent {

    public EventIGLAInfoTagLowVoltage(final Date originTime, final byte[] data) {
        super(AuthorEventCodes.IGLA_INFO_TAG_LOW_VOLTAGE, originTime, data);
    }

    private boolean isFirstTagLowVoltage() {
        return (data[0] & 0x01) > 0;
    }

    private boolean isSecondTagLowVoltage() {
        return (data[0] & 0x02) > 0;
    }

    @Override
    public String toString(Context context) {
        // Both bits set gives "1, 2", only 0x01 gives "1", only 0x02 gives "2", and neither gives
        // an empty string. Other bits are ignored, so 0x07 still gives "1, 2".
        return context.getString(R.string.event_igla_info_tag_low_voltage, isFirstTagLowVoltage() && isSecondTagLowVoltage() ? "1, 2" : (isFirstTagLowVoltage() ? "1" : (isSecondTagLowVoltage() ? "2" : "")));
    }

}
