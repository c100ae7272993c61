/*
 * Turns device events into typed AuthorEvent objects, either from REST Event records or from a
 * packed binary buffer. Both paths end in the private create(code, date, data). That method first
 * checks the payload length against the static dataSizes table, then picks an event subclass by
 * code, falling back to a plain AuthorEvent. Raw buffers are split by createFromRawDataEventsList
 * into records of a six-byte header plus payload, and createFromRawData parses each record. The
 * REST list overloads drop events that fail to build, and copy the creation time, alarm flag and
 * id from the source Event.
 */
package com.alrorio.author.connect.core.events;

import com.alrorio.author.connect.core.BinUtils;
import com.alrorio.author.connect.core.DateTimeUtils;
import com.alrorio.author.connect.core.Device;
import com.alrorio.author.connect.core.Unsigned;
import com.alrorio.author.connect.core.events.autostart.EventGSMAutostart;
import com.alrorio.author.connect.core.events.gsm.EventGSMFactoryReset;
import com.alrorio.author.connect.core.events.gsm.EventGSMFirmwareUpdate;
import com.alrorio.author.connect.core.events.gsm.EventGSMJammingDetection;
import com.alrorio.author.connect.core.events.gsm.EventGSMRoaming;
import com.alrorio.author.connect.core.events.gsm.EventGSMSystemReset;
import com.alrorio.author.connect.core.events.gsm.EventGSMTimeSync;
import com.alrorio.author.connect.core.events.gsm.analog.EventGSMIOAutostart;
import com.alrorio.author.connect.core.events.gsm.analog.EventGSMIOIgnition;
import com.alrorio.author.connect.core.events.gsm.analog.EventGSMIOValet;
import com.alrorio.author.connect.core.events.gsm.sensors.EventGSMTemperature;
import com.alrorio.author.connect.core.events.gsm.sensors.EventGSMTemperatureEngine;
import com.alrorio.author.connect.core.events.gsm.sensors.EventGSMVoltage;
import com.alrorio.author.connect.core.events.igla.info.EventIGLAInfoEngine;
import com.alrorio.author.connect.core.events.igla.info.EventIGLAInfoIgnition;
import com.alrorio.author.connect.core.events.igla.info.EventIGLAInfoTagLowVoltage;
import com.alrorio.author.connect.core.events.igla.info.door.EventIGLAInfoDoorAllPassengers;
import com.alrorio.author.connect.core.events.igla.info.door.EventIGLAInfoDoorBackLeft;
import com.alrorio.author.connect.core.events.igla.info.door.EventIGLAInfoDoorBackRight;
import com.alrorio.author.connect.core.events.igla.info.door.EventIGLAInfoDoorDriver;
import com.alrorio.author.connect.core.events.igla.info.door.EventIGLAInfoDoorHood;
import com.alrorio.author.connect.core.events.igla.info.door.EventIGLAInfoDoorPassenger;
import com.alrorio.author.connect.core.events.igla.info.door.EventIGLAInfoDoorTrunk;
import com.alrorio.author.connect.core.events.igla.security.EventIGLAAuthorized;
import com.alrorio.author.connect.core.events.igla.security.EventIGLASecAlarm;
import com.alrorio.author.connect.core.events.igla.security.EventIGLASecAntiHiOff;
import com.alrorio.author.connect.core.events.igla.security.EventIGLASecCentralLock;
import com.alrorio.author.connect.core.events.igla.security.EventIGLASecChangePIN;
import com.alrorio.author.connect.core.events.igla.security.EventIGLASecDefenceOff;
import com.alrorio.author.connect.core.events.igla.security.EventIGLASecDefenceOn;
import com.alrorio.author.connect.core.events.igla.security.EventIGLASecKeyInjection;
import com.alrorio.author.connect.core.events.igla.security.EventIGLASecPhone;
import com.alrorio.author.connect.core.events.igla.security.EventIGLASecRewriteTags;
import com.alrorio.author.connect.core.events.igla.security.EventIGLASecServiceMode;
import com.alrorio.author.connect.core.events.igla.security.EventIglaBlock;
import com.alrorio.author.connect.core.events.igla.security.EventIglaSecUnlockingTrunkQuariZo;
import com.alrorio.author.connect.core.rest.Event;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import logging.ErrorLogger;

import static com.alrorio.author.connect.core.events.AuthorEventCodes.*;

public class AuthorEventFactory {
    /**
     * Raw record header: four timestamp bytes, one code byte and one payload-length byte, with the
     * payload following.
     */
    private static final int HeaderSize = 6;
    /**
     * Index of the payload-length byte within a record, which is 5.
     */
    private static final int SizePosition = HeaderSize - 1;
    /**
     * Sentinel in dataSizes meaning the code accepts a payload of any length.
     */
    private static final int VARIABLE_SIZE = Integer.MAX_VALUE;
    /**
     * Expected payload length in bytes for each code. Codes missing from the table skip the size
     * check, as do VARIABLE_SIZE entries. The table is filled once in the static block and only
     * read afterwards.
     */
    private static final HashMap<Short, Integer> dataSizes = new HashMap<>();

    static {
        // Fixed sizes must match exactly, and a 0 entry, as for EV_GSM_JAMMING, accepts only an
        // empty payload.
        dataSizes.put(EV_GSM_FACTORY_RESET.getCode(), 1);
        dataSizes.put(EV_GSM_JAMMING.getCode(), 0);
        dataSizes.put(EV_GSM_ROAMING.getCode(), 1);
        dataSizes.put(EV_GSM_SYSTEM_RESET.getCode(), 1);
        dataSizes.put(EV_GSM_TIME_SYNC.getCode(), 4);

        dataSizes.put(GSM_IO_IGNITION.getCode(), 1);
        dataSizes.put(GSM_IO_VALET.getCode(), 1);
        dataSizes.put(GSM_IO_AUTOSTART.getCode(), 1);
        dataSizes.put(GSM_ENGINE_AUTOSTART.getCode(), VARIABLE_SIZE);
        dataSizes.put(GSM_SENSOR_T.getCode(), 2);
        dataSizes.put(GSM_SENSOR_U.getCode(), 2);
        dataSizes.put(GSM_SENSOR_ENGINE.getCode(), 2);

        dataSizes.put(IGLA_SEC_DEFENCE_ON.getCode(), VARIABLE_SIZE);
        dataSizes.put(IGLA_SEC_DEFENCE_OFF.getCode(), VARIABLE_SIZE);
        dataSizes.put(IGLA_SEC_ALERT.getCode(), VARIABLE_SIZE);
        dataSizes.put(IGLA_SEC_CENTRAL_LOCK.getCode(), 1);
        dataSizes.put(IGLA_SEC_ANTIHIJACK_OFF.getCode(), 0);
        dataSizes.put(IGLA_SEC_NEW_KEY_INJECTION.getCode(), 0);
        dataSizes.put(IGLA_SEC_REWRITE_TAGS.getCode(), VARIABLE_SIZE);
        dataSizes.put(IGLA_SEC_PHONE_TAG.getCode(), 1);
        dataSizes.put(IGLA_SEC_SERVICE_MODE.getCode(), VARIABLE_SIZE);
        dataSizes.put(IGLA_SEC_CHANGE_PIN_MODE_ON.getCode(), VARIABLE_SIZE);
        dataSizes.put(IGLA_SEC_AUTHORIZED.getCode(), 1);
        dataSizes.put(IGLA_SEC_UNLOCKING_TRUNK_KEY_FOB.getCode(), VARIABLE_SIZE);
        dataSizes.put(IGLA_SEC_BLOCK.getCode(), VARIABLE_SIZE);

        dataSizes.put(IGLA_INFO_IGNITION.getCode(), 1);
        dataSizes.put(IGLA_INFO_ENGINE.getCode(), 1);
        dataSizes.put(IGLA_INFO_TAG_LOW_VOLTAGE.getCode(), 1);
        dataSizes.put(IGLA_INFO_DOOR_DRIVER.getCode(), 1);
        dataSizes.put(IGLA_INFO_DOOR_PASS.getCode(), 1);
        dataSizes.put(IGLA_INFO_DOOR_BACK_LEFT.getCode(), 1);
        dataSizes.put(IGLA_INFO_DOOR_BACK_RIGHT.getCode(), 1);
        dataSizes.put(IGLA_INFO_DOORS_ALL_PASS.getCode(), 1);
        dataSizes.put(IGLA_INFO_DOORS_TRUNK.getCode(), 1);
        dataSizes.put(IGLA_INFO_DOOR_HOOD.getCode(), 1);
    }

    /**
     * Returns false only when a code has a fixed size and the payload differs from it. For
     * example, GSM_SENSOR_T expects 2 bytes, so a 3-byte payload is rejected and create returns
     * null.
     */
    private static boolean checkSize(short code, byte[] data) {

        Integer szObj = dataSizes.get(code);
        if (szObj == null)
            return true;
        int sz = szObj;

        if (sz == VARIABLE_SIZE)
            return true;

        return data.length == sz;
    }

    /**
     * Builds an event for each REST Event, keeping order and silently dropping those that fail the
     * size check or throw while being built. The created time is set from event.created(), which
     * is separate from the event.date() that create(Event) passes to the constructor.
     */
    public static List<AuthorEvent> create(List<Event> events) {
        List<AuthorEvent> res = new ArrayList<>(events.size());

        for (Event event: events)
        {
            AuthorEvent authorEvent = create(event);
            if (authorEvent != null)
            {
                authorEvent.setCreated(event.created());
                res.add(authorEvent);
            }
        }
        return res;
    }
    /**
     * Parses one raw record, so data must hold exactly one header plus its payload. Returns null
     * for null input, fewer than six bytes, or a payload whose length differs from the size byte.
     * For example, an 8-byte record whose size byte is 2 is accepted, while one whose size byte is
     * 3 is not. Exceptions from event constructors are not caught here.
     */
    public static AuthorEvent createFromRawData(byte[] data)
    {
     if((null == data) || (data.length < HeaderSize))
         return null;

     byte[] timestamp = new byte[]{data[0], data[1], data[2], data[3]};
     // The four leading bytes are read as an unsigned 32-bit value before conversion to a Date.
     Date created = DateTimeUtils.dateFromAtlasTimestamp(Unsigned.uintFromBytes(timestamp));

     byte[] type = new byte[]{data[4]};
     // Code and size bytes are read unsigned, so 0xFF gives 255 rather than -1.
     short code = Unsigned.ubyteFromBytes(type);

     byte[] size = new byte[]{data[5]};
     short dataSize= Unsigned.ubyteFromBytes(size);

     byte[] bytesData = Arrays.copyOfRange(data,6,data.length);
     if(bytesData.length != dataSize)
         return null;
     return create(code, created, bytesData);
    }
    /**
     * Splits a buffer of back-to-back records into events and never returns null. Records that
     * fail to parse are skipped and the walk goes on. A truncated header, or a payload running
     * past the end, stops the walk and returns what was parsed so far.
     */
    public static ArrayList<AuthorEvent>  createFromRawDataEventsList(byte[] data)
    {
        ArrayList<AuthorEvent> events = new ArrayList<>();
        if(null == data)
            return events;
        int startPos = 0;

        while(startPos < data.length)
        {
            if(data.length - startPos < HeaderSize)
                return events;
            // The mask reads the size byte unsigned, so 0x80 gives 128, not -128.
            int size = data[startPos + SizePosition] & 0xFF;
            // Example: in a 15-byte buffer whose first size byte is 1, the first record spans
            // 0..7. If the next size byte is 2, the second record spans 7..15 and the loop ends.
            int endPos = startPos + HeaderSize + size;
            if(endPos > data.length)
                return events;

            // Copying exactly one record lets the length check in createFromRawData compare the
            // payload to this record's own size byte.
            final byte[] eventData = Arrays.copyOfRange(data, startPos, endPos);

            AuthorEvent event = createFromRawData(eventData);
            if(event != null)
                events.add(event);
            startPos = endPos;
        }
        return events;
    }

    /**
     * Works like create(List) but filters by device type. IGLAX and ATLAS keep every built event,
     * and the COMPASS types drop code 48 events whose first payload byte prints as hex 80 or ff.
     * Any other type yields an empty list.
     */
    public static List<AuthorEvent> create(List<Event> events, Device.Type type) {
        List<AuthorEvent> res = new ArrayList<>(events.size());

        for (Event event : events) {
            AuthorEvent authorEvent = create(event);
            if (authorEvent != null) {
                switch (type) {
                    case IGLAX:
                    case ATLAS:
                        // Only events kept in the result get their created time set.
                        authorEvent.setCreated(event.created());
                        res.add(authorEvent);
                        break;

                    case COMPASS:
                    case COMPASS_2G:
                    case COMPASS_4G:
                        // The byte is compared through its hex string form, so the match is
                        // against the exact text BinUtils produces.
                        if (authorEvent.code() == 48
                                && (BinUtils.byteArrayToHexString(new byte[]{authorEvent.data[0]}).equals("80")
                                || BinUtils.byteArrayToHexString(new byte[]{authorEvent.data[0]}).equals("ff")))
                            break;
                        else {
                            authorEvent.setCreated(event.created());
                            res.add(authorEvent);
                        }
                        break;

                    default:
                        break;
                }
            }
        }
        return res;
    }

    /**
     * Central builder shared by every path, returning null only on a size mismatch. A code unknown
     * to AuthorEventCodes, or a known code with no case below, still yields a plain AuthorEvent
     * carrying the raw code and payload.
     */
    private static AuthorEvent create(short code, Date created, byte[] data) {

        if (!checkSize(code, data))
            return null;

        AuthorEventCodes knownEvent = AuthorEventCodes.fromCode(code);
        if (knownEvent == null)
            return new AuthorEvent(code, created, data);

        switch (knownEvent) {
            case EV_GSM_FACTORY_RESET:
                return new EventGSMFactoryReset(created, data);
            case EV_GSM_JAMMING:
                return new EventGSMJammingDetection(created, data);
            case EV_GSM_ROAMING:
                return new EventGSMRoaming(created, data);
            case EV_GSM_SYSTEM_RESET:
                return new EventGSMSystemReset(created, data);
            case EV_GSM_TIME_SYNC:
                return new EventGSMTimeSync(created, data);
            case GSM_IO_IGNITION:
                return new EventGSMIOIgnition(created, data);
            case GSM_IO_VALET:
                return new EventGSMIOValet(created, data);
            case GSM_IO_AUTOSTART:
                return new EventGSMIOAutostart(created, data);
            case GSM_ENGINE_AUTOSTART:
                return new EventGSMAutostart(created, data);
            case GSM_SENSOR_T:
                return new EventGSMTemperature(created, data);
            case GSM_SENSOR_U:
                return new EventGSMVoltage(created, data);
            case GSM_SENSOR_ENGINE:
                return new EventGSMTemperatureEngine(created, data);
            // SENSOR_MILEAGE, SENSOR_FUEL_LEVEL, ANALOG_INPUT and GSM_FIRMWARE_UPDATE have no
            // dataSizes entry, so their payloads reach these constructors with any length.
            case SENSOR_MILEAGE:
                return new EventMileage(created, data);
            case SENSOR_FUEL_LEVEL:
                return new EventFuelLevel(created, data);
            case IGLA_SEC_DEFENCE_ON:
                return new EventIGLASecDefenceOn(created, data);
            case IGLA_SEC_DEFENCE_OFF:
                return new EventIGLASecDefenceOff(created, data);
            case IGLA_SEC_ALERT:
                return new EventIGLASecAlarm(created, data);
            case IGLA_SEC_CENTRAL_LOCK:
                return new EventIGLASecCentralLock(created, data);
            case IGLA_SEC_ANTIHIJACK_OFF:
                return new EventIGLASecAntiHiOff(created, data);
            case IGLA_SEC_NEW_KEY_INJECTION:
                return new EventIGLASecKeyInjection(created, data);
            case IGLA_SEC_REWRITE_TAGS:
                return new EventIGLASecRewriteTags(created, data);
            case IGLA_SEC_PHONE_TAG:
                return new EventIGLASecPhone(created, data);
            case IGLA_SEC_SERVICE_MODE:
                return new EventIGLASecServiceMode(created, data);
            case IGLA_SEC_CHANGE_PIN_MODE_ON:
                return new EventIGLASecChangePIN(created, data);
            case IGLA_SEC_AUTHORIZED:
                return new EventIGLAAuthorized(created, data);
            case IGLA_SEC_UNLOCKING_TRUNK_KEY_FOB:
                return new EventIglaSecUnlockingTrunkQuariZo(created, data);
            case IGLA_SEC_BLOCK:
                return new EventIglaBlock(created, data);
            case IGLA_INFO_IGNITION:
                return new EventIGLAInfoIgnition(created, data);
            case IGLA_INFO_ENGINE:
                return new EventIGLAInfoEngine(created, data);
            case IGLA_INFO_TAG_LOW_VOLTAGE:
                return new EventIGLAInfoTagLowVoltage(created, data);
            case IGLA_INFO_DOOR_DRIVER:
                return new EventIGLAInfoDoorDriver(created, data);
            case IGLA_INFO_DOOR_PASS:
                return new EventIGLAInfoDoorPassenger(created, data);
            case IGLA_INFO_DOOR_BACK_LEFT:
                return new EventIGLAInfoDoorBackLeft(created, data);
            case IGLA_INFO_DOOR_BACK_RIGHT:
                return new EventIGLAInfoDoorBackRight(created, data);
            case IGLA_INFO_DOORS_ALL_PASS:
                return new EventIGLAInfoDoorAllPassengers(created, data);
            case IGLA_INFO_DOORS_TRUNK:
                return new EventIGLAInfoDoorTrunk(created, data);
            case IGLA_INFO_DOOR_HOOD:
                return new EventIGLAInfoDoorHood(created, data);
            case ANALOG_INPUT:
                return new EventCompassAnalogInput(created, data);
            case GSM_FIRMWARE_UPDATE:
                return new EventGSMFirmwareUpdate(created, data);
        }
        return new AuthorEvent(code, created, data);

    }

    /**
     * Wraps the builder for a REST Event. Any exception while building is logged and turned into
     * null, so one bad event does not abort a list. On success the alarm flag and id are copied
     * over.
     */
    private static AuthorEvent create(Event event) {
        AuthorEvent authorEvent;
        try {
            authorEvent = AuthorEventFactory.create(event.code(), event.date(), event.data());
        } catch (Exception e) {
            ErrorLogger.log(e);
            return null;
        }

        if (authorEvent != null) {
            authorEvent.setAlarm(event.isAlarm());
            authorEvent.setId(event.getId());
        }

        return authorEvent;
    }
}
