/*
 * Lists the command codes sent to the device. Each code pairs the value written into a request
 * with the codes a reply may carry in its first byte. AuthorReplyParser.parseFixedReply checks
 * replies against getResponse, and GetCoordinateCommand reuses the first response code as a
 * request argument.
 */
package com.alrorio.author.connect.core.commands;

import java.util.ArrayList;
import java.util.List;

/**
 * Command type codes
 */
public enum AuthorCommandCode {
    /** Auxiliary command for forwarding of CAN commands. */
    CC_CAN_COMMAND(1),
    /** Pairing with CAN adapter. */
    CC_CAN_PAIRING(1 << 1),
    /** Autostart selterel pairing. */
    CC_AUTOSTART_PAIRING(3),
    /** Selterel keys reset. */
    CC_IMMO_KEY_RESET(4),
    /** Autostart selterel keys reset. */
    CC_AUTOSTART_KEY_RESET(5),

    /** Extended CAN command. */
    CC_CAN_COMMAND_EX(0xF),

    /** Request old location.
     * Response command code: {@link #CC_GET_COORDINATES_OLD}
     */
    CC_GET_COORDINATES_OLD(0x10, 0x10),

    /** Request GPS location.
     * Response command code: {@link #CC_GET_COORDINATES_OLD}<br>
     */
    CC_GET_COORDINATES_GPS(0x1010, CC_GET_COORDINATES_OLD.getValue()),

    /** Request LBS location.
     * Response command codes: 0x11 or {@link #CC_GET_COORDINATES_OLD}<br>
     */
    CC_GET_COORDINATES_LBS(0x1011, 0x11, CC_GET_COORDINATES_OLD.getValue()),

    /** Engine start. */
    CC_START_ENGINE(0x20),
    /** Doors lock. */
    CC_DOOR_LOCK(0x21),

    /** Request for info about device. */
    CC_GET_SYS_INFO(0x70),
    /** Get number of user-defined settings. */
    CC_GET_SETTINGS_COUNT(0x71),
    /** Get configurable params description. */
    CC_GET_SETTINGS_DESC(0x72),
    /** Read settings. */
    CC_READ_SETTINGS(0x73),
    /** Set parameters. */
    CC_WRITE_SETTINGS(0x74),
    /** Call firmware processing. */
    CC_UPDATE_FIRMWARE(0x75),
    /** PING. */
    CC_PING(0xA0),
    /** Reboot device. */
    CC_REBOOT(0xA1),
    /** Process a pairing code. */
    CC_PROCESS_PAIRING_CODE(0xA2),
    /** Restore factory settings. */
    CC_RESET_TO_FACTORY_SETTINGS(0xA4),
    /** Get or set parameter. */
    CC_GET_SET_PARAM(0x55);

    /**
     * These reply codes are accepted in place of value; an empty list means the reply must echo
     * value itself. getResponse hands out this live list.
     */
    private final List<Short> response;
    /**
     * The value sent in the request can be wider than one byte, e.g. 0x1010 for GPS, so such codes
     * must list the one-byte reply codes they accept.
     */
    private final int value;

    public List<Short> getResponse() {
        return response;
    }

    public int getValue() {
        return value;
    }

    AuthorCommandCode(int value) {
        this.value = value;
        response = new ArrayList<>();
    }

    /**
     * The varargs form lets one code accept several replies; LBS lists 0x11 and then 0x10, in that
     * order. Constants pass CC_GET_COORDINATES_OLD.getValue(), which works because that constant
     * is declared, and so built, before them.
     */
    AuthorCommandCode(int value, int ...resps) {
        this(value);

        for (int val : resps) {
            response.add((short) val);
        }
    }
}
