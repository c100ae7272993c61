/*
 * Decodes the engine temperature from the first two payload bytes, read as a little-endian signed
 * value in hundredths. It keeps the float and shows it rounded to whole degrees in a localized
 * message.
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

public class EventGSMTemperatureEngine extends AuthorEvent {

    private final float temperature;

    public EventGSMTemperatureEngine(final Date originTime, final byte[] data) {
        super(AuthorEventCodes.GSM_SENSOR_ENGINE, originTime, data);

        // Wrapping accepts payloads longer than two bytes and reads only the first two. With fewer
        // than two bytes, getShort throws BufferUnderflowException.
        ByteBuffer buffer = ByteBuffer.wrap(data);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        // For example, bytes 0x18 0xFC give 0xFC18 = -1000, which is -10.0.
        this.temperature = buffer.getShort() * 0.01f;
    }

    private int roundedTemperature() {
        return Math.round(temperature);
    }

    public float temperature() {
        return temperature;
    }

    @Override
    public String toString(Context context) {
        return context.getString(R.string.event_gsm_sensor_engine, String.format(Locale.getDefault(), "%d", roundedTemperature()));
    }

}
