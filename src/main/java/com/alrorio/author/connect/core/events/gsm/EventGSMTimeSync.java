package com.alrorio.author.connect.core.events.gsm;

import android.content.Context;

import com.alrorio.author.connect.R;
import com.alrorio.author.connect.core.DateTimeUtils;
import com.alrorio.author.connect.core.Unsigned;
import com.alrorio.author.connect.core.events.AuthorEvent;
import com.alrorio.author.connect.core.events.AuthorEventCodes;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;

public class EventGSMTimeSync extends AuthorEvent {

    private final Date syncTime;

    public EventGSMTimeSync(final Date originTime, final byte[] data) {
        super(AuthorEventCodes.EV_GSM_TIME_SYNC, originTime, data);

        // Four-byte little-endian buffer. A payload longer than four bytes overflows on put, and a
        // shorter one leaves the high bytes zero.
        ByteBuffer buffer = ByteBuffer.allocate(Integer.SIZE / Byte.SIZE);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(data);
        // The unsigned read keeps values above the signed int range positive; the modem counts the
        // seconds from the Atlas epoch, as in the event's own timestamp.
        this.syncTime = DateTimeUtils.dateFromAtlasTimestamp(Unsigned.getUnsignedInt(buffer));
    }

    public Date syncTime() {
        return syncTime;
    }

    @Override
    public String toString(Context context) {
        return context.getString(R.string.event_gsm_time_sync);
    }

}
