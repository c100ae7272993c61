/*
 * Decodes a GSM sensor temperature from a two-byte little-endian signed value in hundredths and
 * keeps it as a float. It then shows the value rounded to a whole number in a localized message.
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

public class EventGSMTemperature extends AuthorEvent {

    private final float temperature;

    public EventGSMTemperature(final Date originTime, final byte[] data) {
        super(AuthorEventCodes.GSM_SENSOR_T, originTime, data);

        // The buffer is exactly two bytes, so a longer payload makes put throw
        // BufferOverflowException. A shorter payload leaves the missing high byte as zero.
        ByteBuffer buffer = ByteBuffer.allocate(Short.SIZE / Byte.SIZE);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(data);

        // The read is absolute from index 0 because put has moved the position to the end. For
        // example, bytes 0x34 0x08 give 0x0834 = 2100, which is 21.0.
        this.temperature = buffer.getShort(0) * 0.01f;
    }

    /**
     * Math.round rounds halves upward, so 21.5 shows as 22 and -21.5 shows as -21.
     */
    private int roundedTemperature() {
        return Math.round(temperature);
    }

    public float temperature() {
        return temperature;
    }

    @Override
    public String toString(Context context) {
        return context.getString(R.string.event_gsm_sensor_t, String.format(Locale.getDefault(), "%d", roundedTemperature()));
    }

}
