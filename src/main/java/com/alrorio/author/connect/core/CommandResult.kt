/*
 * Maps each command outcome to the text shown to the user. Most constants hold a plain string
 * resource. NO_REPLY, NOT_PAIRED, DOOR_IMMO_NO_REPLY and DOOR_NO_IMMO pair their resource with an
 * argument from CanRequestBuilder().build().build(), and GET_SET_PARAM_RECEIVED holds a literal
 * value instead. Enum constants are created once when the class initialises, so each builder chain
 * runs exactly once per constant and its argument stays fixed afterwards.
 */
package com.alrorio.author.connect.core

import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.can.CanRequestBuilder
import com.alrorio.author.connect.core.wrappers.optional_text.OptionalText

/**
 * Each constant carries a single OptionalText. Its variant, StringId, StringIdWithArg or
 * StringValue, decides whether a format argument or a literal is involved.
 */
enum class CommandResult(
    val textResource: OptionalText,
) {

    /**
     * Ordinals follow declaration order, so inserting a constant shifts the ordinal of every
     * constant after it.
     */
    WRONG_REPLY(
        textResource = OptionalText.StringId(
            resourceId = R.string.error_rest_wrong_reply
        )
    ),
    NAK(
        textResource = OptionalText.StringId(
            resourceId = R.string.error_nak
        )
    ),
    /**
     * NO_REPLY and DOOR_IMMO_NO_REPLY use the same resource and the same kind of argument, so they
     * render the same text. NOT_PAIRED and DOOR_NO_IMMO likewise share can_error_not_paired.
     */
    NO_REPLY(
        textResource = OptionalText.StringIdWithArg(
            resourceId = R.string.can_error_no_reply,
            arg = CanRequestBuilder().build().build()
        )
    ),
    NOT_PAIRED(
        textResource = OptionalText.StringIdWithArg(
            resourceId = R.string.can_error_not_paired,
            arg = CanRequestBuilder().build().build()
        )
    ),
    CAN_STATUS_RECEIVED(
        textResource = OptionalText.StringId(
            resourceId = R.string.can_status_received
        )
    ),
    NO_GPS(
        textResource = OptionalText.StringId(
            resourceId = R.string.get_coordinates_no_gps
        )
    ),
    LOCATION_SUCCESS(
        textResource = OptionalText.StringId(
            resourceId = R.string.get_coordinates_success
        )
    ),
    /**
     * The ENGINE_ constants from here on use plain resources without arguments, each naming its
     * own autostart message.
     */
    ENGINE_STARTED(
        textResource = OptionalText.StringId(
            resourceId = R.string.error_rest_autostart
        )
    ),
    ENGINE_START_IN_PROGRESS(
        textResource = OptionalText.StringId(
            resourceId = R.string.error_rest_autostart_engine_started
        )
    ),
    ENGINE_STOPPED(
        textResource = OptionalText.StringId(
            resourceId = R.string.error_rest_autostart_engine_stopped
        )
    ),
    ENGINE_STOPPING_IN_PROGRESS(
        textResource = OptionalText.StringId(
            resourceId = R.string.error_rest_autostart_engine_stopping
        )
    ),
    ENGINE_ALREADY_STARTED(
        textResource = OptionalText.StringId(
            resourceId = R.string.error_rest_autostart_already_started
        )
    ),
    ENGINE_LOW_POWER(
        textResource = OptionalText.StringId(
            resourceId = R.string.error_rest_autostart_low_power
        )
    ),
    ENGINE_AUTOSTART_NOT_INSTALLED(
        textResource = OptionalText.StringId(
            resourceId = R.string.error_rest_autostart_not_installed
        )
    ),
    ENGINE_WRONG_STATE(
        textResource = OptionalText.StringId(
            resourceId = R.string.error_rest_autostart_wrong_engine_state
        )
    ),
    ENGINE_NO_CAN(
        textResource = OptionalText.StringId(
            resourceId = R.string.error_rest_autostart_no_can
        )
    ),
    /**
     * Uses its own resource, separate from the argument-formatted text of NOT_PAIRED.
     */
    ENGINE_NOT_PAIRED(
        textResource = OptionalText.StringId(
            resourceId = R.string.error_rest_autostart_not_paired
        )
    ),
    ENGINE_LOW_FUEL_LEVEL(
        textResource = OptionalText.StringId(
            resourceId = R.string.error_rest_autostart_low_fuel_level
        )
    ),
    ENGINE_NON_SUPPORTED(
        textResource = OptionalText.StringId(
            resourceId = R.string.error_rest_autostart_non_supported
        )
    ),
    ENGINE_NOT_LEARN(
        textResource = OptionalText.StringId(
            resourceId = R.string.error_rest_autostart_not_learn
        )
    ),
    ENGINE_INVALID_MODE(
        textResource = OptionalText.StringId(
            resourceId = R.string.error_rest_autostart_invalid_mode
        )
    ),
    /**
     * These three constants draw on engine_start_rx_code_ resources rather than
     * error_rest_autostart_ ones.
     */
    ENGINE_PERIMETER_VIOLATION(
        textResource = OptionalText.StringId(
            resourceId = R.string.engine_start_rx_code_perimeter_violation
        )
    ),
    ENGINE_GEARBOX_NOT_IN_PARKING(
        textResource = OptionalText.StringId(
            resourceId = R.string.engine_start_rx_code_gearbox_not_in_parking
        )
    ),
    ENGINE_PROGRAM_NEUTRAL_NOT_INSTALLED(
        textResource = OptionalText.StringId(
            resourceId = R.string.engine_start_rx_code_program_neutral_not_installed
        )
    ),

    // Door Immo Result
    DOOR_IMMO_NO_REPLY(
        textResource = OptionalText.StringIdWithArg(resourceId = R.string.can_error_no_reply,
            arg = CanRequestBuilder().build().build())
    ),
    DOOR_IMMO_NOT_DONE(
        textResource = OptionalText.StringId(
            resourceId = R.string.door_immo_not_done
        )
    ),
    DOOR_NO_IMMO(
        textResource = OptionalText.StringIdWithArg(
            resourceId = R.string.can_error_not_paired,
            arg = CanRequestBuilder().build().build()
        )
    ),
    /**
     * The door and car block constants that follow report completed actions, each with a plain
     * resource.
     */
    DOOR_LOCK(
        textResource = OptionalText.StringId(
            resourceId = R.string.door_closed
        )
    ),
    DOOR_UNLOCK(
        textResource = OptionalText.StringId(
            resourceId = R.string.door_opened
        )
    ),
    CAR_BLOCK(
        textResource = OptionalText.StringId(
            resourceId = R.string.block_car_on
        )
    ),
    CAR_UNBLOCK(
        textResource = OptionalText.StringId(
            resourceId = R.string.block_car_off
        )
    ),

    /**
     * The only constant built from a literal value rather than a resource id.
     */
    GET_SET_PARAM_RECEIVED(
        textResource = OptionalText.StringValue(
            value = ""
        )
    )
}
