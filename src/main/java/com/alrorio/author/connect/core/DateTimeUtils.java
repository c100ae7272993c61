/*
 * Converts between java.util.Date and the text and timestamp forms the app exchanges, using Joda
 * formatters built once. Server text is parsed with RESPONSE_FORMAT and written with
 * REQUEST_FORMAT in UTC, while display text uses the device zone. Modem seconds are counted from
 * ATLAS_EPOCH. The remaining methods snap a date to a day, week or month boundary in the default
 * zone.
 */
package com.alrorio.author.connect.core;

import java.util.Date;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Date helpers shared by the REST models, the modem event parser and the screens.
 * Modem timestamps count seconds since 2016-01-01 (the Atlas epoch, as in
 * TrackCoordinateDeserializer); server texts use the ISO layout with a zone offset.
 */
public final class DateTimeUtils {

    private static final DateTime ATLAS_EPOCH = new DateTime(2016, 1, 1, 0, 0, 0, 0);

    // Parses both "...00.000Z" and "...00.000+0300"
    private static final DateTimeFormatter RESPONSE_FORMAT =
            DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ").withOffsetParsed();

    /**
     * Prints the instant converted to UTC and appends a literal Z; for example, 15:30 at +03:00
     * prints as 12:30:00.000Z.
     */
    private static final DateTimeFormatter REQUEST_FORMAT =
            DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(DateTimeZone.UTC);

    private static final DateTimeFormatter DATE_ONLY_FORMAT = DateTimeFormat.forPattern("dd.MM.yyyy");

    private static final DateTimeFormatter MARKER_FORMAT = DateTimeFormat.forPattern("dd.MM.yyyy HH:mm");

    private DateTimeUtils() {
    }

    /** Returns null when the text is null or not in the server layout. */
    public static Date getRawResponseDate(String raw) {
        if (raw == null) {
            return null;
        }
        try {
            // toDate keeps only the instant, so the offset kept by withOffsetParsed is lost here;
            // invalid text throws IllegalArgumentException, which is caught below.
            return RESPONSE_FORMAT.parseDateTime(raw).toDate();
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The same instant, expressed in the device's time zone. */
    public static Date correctDateTimeToLocalString(Date date) {
        return new DateTime(date).withZone(DateTimeZone.getDefault()).toDate();
    }

    public static String dateTimeToRequestString(Date date) {
        return REQUEST_FORMAT.print(new DateTime(date));
    }

    public static String dateTimeToStringDateOnly(Date date) {
        if (date == null) {
            return null;
        }
        // The zone is applied on each call, so a change of the device zone is picked up.
        return DATE_ONLY_FORMAT.withZone(DateTimeZone.getDefault()).print(new DateTime(date));
    }

    /** Seconds since the Atlas epoch. */
    public static Date dateFromAtlasTimestamp(long seconds) {
        // Example: 90 seconds become 90000 ms added to ATLAS_EPOCH, which is one and a half
        // minutes past the epoch.
        return ATLAS_EPOCH.plus(seconds * 1000L).toDate();
    }

    /** Seconds since 1970-01-01 UTC. */
    public static Date dateFrom1970Timestamp(long seconds) {
        return new Date(seconds * 1000L);
    }

    /** Raw coordinate timestamps are Atlas seconds. */
    public static String forMapCoordinateMarker(long rawTimestamp) {
        return MARKER_FORMAT.withZone(DateTimeZone.getDefault())
                .print(new DateTime(dateFromAtlasTimestamp(rawTimestamp)));
    }

    public static Date beginOfDate(Date date) {
        return new DateTime(date).withTimeAtStartOfDay().toDate();
    }

    public static Date endOfDate(Date date) {
        // Start of the next day minus one millisecond, so on a normal day the result ends in
        // 23:59:59.999.
        return new DateTime(date).withTimeAtStartOfDay().plusDays(1).minusMillis(1).toDate();
    }

    public static Date startOfWeek(Date date) {
        // Joda numbers Monday as day 1, so weeks start on Monday.
        return new DateTime(date).withDayOfWeek(1).withTimeAtStartOfDay().toDate();
    }

    public static Date startOfMonth(Date date) {
        return new DateTime(date).withDayOfMonth(1).withTimeAtStartOfDay().toDate();
    }
}
