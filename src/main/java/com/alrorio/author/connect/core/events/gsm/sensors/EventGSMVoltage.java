/*
 * Decodes a GSM supply voltage from a two-byte little-endian signed value in hundredths. It keeps
 * the float and shows it with one decimal in a localized message.
 */
package com.alrorio.author.connect.core.events.gsm.sensors;

import android.content.Context;

import com.alrorio.author.connect.R;
import com.alrorio.author.connect.core.events.AuthorEvent;
import com.alrorio.author.connect.core.events.AuthorEventCodes;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;
import java.util.Locale;

public class EventGSMVoltage extends AuthorEvent {

    private final float voltage;

    public EventGSMVoltage(final Date originTime, final byte[] data) {
        super(AuthorEventCodes.GSM_SENSOR_U, originTime, data);

        // A payload longer than two bytes overflows this buffer on put, and a shorter one leaves
        // the missing bytes zero.
        ByteBuffer buffer = ByteBuffer.allocate(Short.SIZE / Byte.SIZE);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(data);

        // For example, bytes 0xD2 0x04 give 0x04D2 = 1234, which is 12.34.
        this.voltage = buffer.getShort(0) * 0.01f;
    }

    @Override
    public String toString(Context context) {
        // 12.34 prints as 12.3, and the default locale may use a comma as the separator.
        return context.getString(R.string.event_gsm_sensor_u, String.format(Locale.getDefault(), "%.1f", voltage));
    }

    public float voltage() {
        return voltage;
    }

}
