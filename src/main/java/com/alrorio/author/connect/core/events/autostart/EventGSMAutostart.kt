/*
 * Turns a raw autostart event packet into a typed AutostartEvent and then into a localized
 * description. The typed state comes from the `stateFromData` getter. It first trims an optional
 * leading compass byte, then maps the first remaining byte to an AutostartEventCode and reads any
 * detail bytes that follow into reason or command values. `toString(context)` switches on that
 * state and picks a string resource. Some cases go through a private overload per detail type or
 * through `eventDescriptionForUnit` for engine and preheater starts. No parsed result is cached:
 * each read of `state` parses the bytes again.
 */
package com.alrorio.author.connect.core.events.autostart

import android.content.Context

import device.DeviceNameProcessorBuilder

import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.events.AuthorEvent
import com.alrorio.author.connect.core.events.AuthorEventCodes

import java.util.Date

/**
 * The event code is fixed to GSM_ENGINE_AUTOSTART; everything variable about the event lives in
 * `data`, which the getters below reinterpret on demand.
 */
class EventGSMAutostart(date: Date, data: ByteArray) : AuthorEvent(AuthorEventCodes.GSM_ENGINE_AUTOSTART, date, data) {

    companion object {
        /**
         * Marker value for the optional leading byte; it equals the
         * AUTOSTART_ACTIVATED_BY_EXT_MODULE code (0x30), so the size check in getSignificantData
         * is what tells the two apart.
         */
        private const val COMPASS_FIRST_EXTRA_BYTE: Byte = 0x30
        /**
         * Only a packet of exactly this length is tested for the marker; longer or shorter packets
         * are always read from index 0.
         */
        private const val COMPASS_DATA_SIZE: Int = 4
    }

    /**
     * A getter rather than a stored value, so every access re-parses `data`; callers that branch
     * on the result should read it once.
     */
    val state: AutostartEvent
        get() = stateFromData

    /**
     * Built once per event instance at construction and used only for the IGLA connection error
     * text.
     */
    private val deviceNameProcessor = DeviceNameProcessorBuilder().build()

    private val stateFromData: AutostartEvent
        get() {
            // Index 0 of the result is the event code, and detail bytes start at index 1. At least
            // one byte is required, since first() throws on an empty array.
            val significantData = getSignificantData()
            // An unknown code byte yields null, which the final branch maps to
            // AutostartWrongEventPacket rather than failing.
            val eventCode = AutostartEventCode.fromByte(significantData.first())
            return when (eventCode) {
                AutostartEventCode.AUTOSTART_BEGIN -> AutostartEvent.AutostartBegin

                AutostartEventCode.AUTOSTART_ENGINE_STARTED -> {
                    // The reason comes from index 1 of the significant data, not of the raw data.
                    // A missing byte leaves the reason null, and the text builder then treats null
                    // as DEFAULT.
                    val reason = significantData.getOrNull(1)?.let { EngineStartReason.fromByte(it) }
                    AutostartEvent.AutostartEngineStarted(reason)
                }

                AutostartEventCode.AUTOSTART_PREHEATER_STARTED -> {
                    // Same index-1 rule as the engine case: the reason stays nullable here and is
                    // replaced by DEFAULT only when the text is built.
                    val reason = significantData.getOrNull(1)?.let { EngineStartReason.fromByte(it) }
                    AutostartEvent.AutostartPreheaterStarted(reason)
                }

                AutostartEventCode.AUTOSTART_FINISHED_NORMAL -> AutostartEvent.AutostartFinishedNormal

                AutostartEventCode.AUTOSTART_FINISHED_IGN_CAPTURED -> AutostartEvent.AutostartFinishedIgnCaptured

                AutostartEventCode.AUTOSTART_FINISHED_NO_POWER -> AutostartEvent.AutostartFinishedNoPower

                AutostartEventCode.AUTOSTART_FINISHED_BY_COMMAND -> {
                    // Unlike the started events, the stop command is resolved at parse time, so
                    // AutostartFinishedByCommand always carries a non-null type; a packet of just
                    // [0x13] gives DEFAULT.
                    val commandType = significantData.getOrNull(1)?.let { AutostartEngineStopCommandType.fromByte(it) } ?: AutostartEngineStopCommandType.DEFAULT
                    AutostartEvent.AutostartFinishedByCommand(commandType)
                }

                AutostartEventCode.AUTOSTART_FINISHED_BY_TIMER -> AutostartEvent.AutostartFinishedByTimer

                AutostartEventCode.AUTOSTART_FINISHED_BY_ERROR -> AutostartEvent.AutostartFinishedByError

                AutostartEventCode.AUTOSTART_FINISHED_LOW_FUEL -> AutostartEvent.AutostartFinishedLowFuel

                AutostartEventCode.AUTOSTART_FINISHED_ENGINE_WARMED_UP -> AutostartEvent.AutostartFinishedEngineWarmedUp

                AutostartEventCode.AUTOSTART_FINISHED_INTERIOR_WARMED_UP -> AutostartEvent.AutostartFinishedInteriorWarmedUp

                AutostartEventCode.AUTOSTART_PREHEATER_FINISHED_EARLY -> AutostartEvent.AutostartPreheaterFinishedEarly

                AutostartEventCode.AUTOSTART_FINISHED_BY_PERIMETER -> {
                    // A lone code byte 0x20 with no detail byte produces the generic security-zone
                    // text via DEFAULT.
                    val perimeterReason =  significantData.getOrNull(1)?.let { AutostartPerimeterReason.fromByte(it) } ?: AutostartPerimeterReason.DEFAULT
                    AutostartEvent.AutostartFinishedByPerimeter(perimeterReason)
                }

                AutostartEventCode.AUTOSTART_FINISHED_BY_WRONG_CAR_STATE -> {
                    // Same fallback pattern: a missing detail byte gives DEFAULT, which renders
                    // the generic wrong-car-state message.
                    val wrongCarStateReason = significantData.getOrNull(1)?.let { AutostartCarWrongStateReason.fromByte(it) } ?: AutostartCarWrongStateReason.DEFAULT
                    AutostartEvent.AutostartFinishedByWrongCarState(wrongCarStateReason)
                }

                AutostartEventCode.AUTOSTART_ACTIVATED_BY_EXT_MODULE -> {
                    // Masking with 0xFF makes each detail byte unsigned, 0..255; for example a
                    // byte of 0xC8 (-56 signed) becomes 200. A missing byte is treated as 0.
                    val byte0 = significantData.getOrNull(1)?.toInt()?.and(0xFF) ?: 0
                    val byte1 = significantData.getOrNull(2)?.toInt()?.and(0xFF) ?: 0
                    // Because 0x30 is also the compass marker, a 4-byte packet starting with 0x30
                    // never reaches this branch. Its marker is stripped and the next byte is read
                    // as the code instead.
                    AutostartEvent.AutostartActivatedByExtModule(byte0, byte1)
                }

                AutostartEventCode.AUTOSTART_FINISHED_RESET_SOFTWARE_NEUTRAL -> AutostartEvent.AutostartFinishedResetSoftwareNeutral

                AutostartEventCode.AUTOSTART_ERROR_TRY_COUNT -> AutostartEvent.AutostartErrorTryCount

                AutostartEventCode.AUTOSTART_ERROR_IGLA_CONNECTION -> AutostartEvent.AutostartErrorIglaConnection

                AutostartEventCode.AUTOSTART_ERROR_NO_REPLY -> AutostartEvent.AutostartErrorNoReply

                AutostartEventCode.AUTOSTART_ERROR_UNKNOWN_ENGINE_STATE -> AutostartEvent.AutostartErrorUnknownEngineState

                AutostartEventCode.AUTOSTART_ERROR_NO_CAN_CONNECTION -> AutostartEvent.AutostartErrorNoCanConnection

                AutostartEventCode.AUTOSTART_SERVER_ERROR_TIMEOUT -> AutostartEvent.AutostartServerErrorTimeout

                // Both an explicit 0xFF code and any byte with no matching AutostartEventCode land
                // here.
                AutostartEventCode.AUTOSTART_WRONG_EVENT_PACKET, null -> AutostartEvent.AutostartWrongEventPacket
            }
        }

    // A 4-byte packet starting with the compass extra byte carries the event code after it
    private fun getSignificantData(): ByteArray =
        if (data.size == COMPASS_DATA_SIZE && data.first() == COMPASS_FIRST_EXTRA_BYTE) {
            // For [0x30, 0x13, 0x02, 0x00] this yields [0x13, 0x02, 0x00], so the code 0x13 and
            // its detail byte 0x02 are read at indices 0 and 1.
            data.drop(1).toByteArray()
        } else data

    /**
     * Exhaustive over AutostartEvent with no else branch, so a new event type must get a text here
     * before this compiles.
     */
    override fun toString(context: Context): String {
        // Binding `state` locally parses the packet once per call and lets the `is` branches
        // smart-cast to read their reason, command or duration.
        return when (val state = state) {
            AutostartEvent.AutostartBegin -> context.getString(R.string.event_gsm_autostart_begin)

            is AutostartEvent.AutostartEngineStarted -> {
                // Null means the packet had no detail byte; it is shown with the DEFAULT started
                // text.
                val reason = state.reason ?: EngineStartReason.DEFAULT
                eventDescriptionForUnit(reason, AutostartLaunchUnit.ENGINE, context)
            }

            is AutostartEvent.AutostartPreheaterStarted -> {
                val reason = state.reason ?: EngineStartReason.DEFAULT
                // Reuses the engine's reason set but selects the preheater resource family.
                eventDescriptionForUnit(reason, AutostartLaunchUnit.PREHEATER, context)
            }

            AutostartEvent.AutostartFinishedNormal -> context.getString(R.string.event_gsm_autostart_finished_normal)

            AutostartEvent.AutostartFinishedIgnCaptured -> context.getString(R.string.event_gsm_autostart_finished_ign_captured)

            AutostartEvent.AutostartFinishedNoPower -> context.getString(R.string.event_gsm_autostart_finished_no_power)

            is AutostartEvent.AutostartFinishedByCommand -> toString(state.command, context)

            AutostartEvent.AutostartFinishedByTimer -> context.getString(R.string.event_gsm_autostart_finished_by_timer)

            AutostartEvent.AutostartFinishedByError -> context.getString(R.string.event_gsm_autostart_finished_by_error)

            AutostartEvent.AutostartFinishedLowFuel -> context.getString(R.string.events_autostart_finished_low_fuel)

            AutostartEvent.AutostartFinishedEngineWarmedUp -> context.getString(R.string.events_autostart_engine_warmed_up)

            AutostartEvent.AutostartFinishedInteriorWarmedUp -> context.getString(R.string.events_autostart_interior_warmed_up)

            AutostartEvent.AutostartPreheaterFinishedEarly -> context.getString(R.string.event_autostart_preheater_finished_early)

            is AutostartEvent.AutostartFinishedByPerimeter -> toString(state.reason, context)

            is AutostartEvent.AutostartFinishedByWrongCarState -> toString(state.reason, context)

            is AutostartEvent.AutostartActivatedByExtModule -> context.getString(
                R.string.event_gsm_autostart_activated_by_ext_module, state.duration
            )

            AutostartEvent.AutostartFinishedResetSoftwareNeutral -> context.getString(R.string.events_autostart_software_neutral_reset)

            AutostartEvent.AutostartErrorTryCount -> context.getString(R.string.event_gsm_autostart_error_try_count)

            // The device name is filled into the resource's placeholder with String.format, using
            // the default locale, instead of through getString's format arguments as the
            // ext-module branch does.
            AutostartEvent.AutostartErrorIglaConnection -> String.format(
                context.getString(R.string.event_gsm_autostart_error_igla_connection),
                deviceNameProcessor.process()
            )

            AutostartEvent.AutostartErrorNoReply -> context.getString(R.string.event_gsm_autostart_error_no_reply)

            AutostartEvent.AutostartErrorUnknownEngineState -> context.getString(R.string.event_gsm_autostart_error_unknown_engine_state)

            AutostartEvent.AutostartErrorNoCanConnection -> context.getString(R.string.event_gsm_autostart_error_error_no_can_connection)

            AutostartEvent.AutostartServerErrorTimeout -> context.getString(R.string.event_gsm_autostart_error_server_timeout)

            AutostartEvent.AutostartWrongEventPacket -> context.getString(R.string.event_gsm_autostart_error_wrong_event_packet)
        }
    }

    /**
     * Private overloads are picked by argument type, one per detail type. Each `when` lacks an
     * else branch, so it must name every value of its type; a new value needs a string here.
     */
    private fun toString(reason: AutostartPerimeterReason, context: Context) = when (reason) {
        AutostartPerimeterReason.DEFAULT -> context.getString(R.string.events_autostart_engine_stopped_security_zone_default)
        AutostartPerimeterReason.FRONT_LEFT_DOOR -> context.getString(R.string.events_autostart_engine_stopped_security_zone_front_left_door)
        AutostartPerimeterReason.FRONT_RIGHT_DOOR -> context.getString(R.string.events_autostart_engine_stopped_security_zone_front_right_door)
        AutostartPerimeterReason.REAR_LEFT_DOOR -> context.getString(R.string.events_autostart_engine_stopped_security_zone_rear_left_door)
        AutostartPerimeterReason.REAR_RIGHT_DOOR -> context.getString(R.string.events_autostart_engine_stopped_security_zone_rear_right_door)
        AutostartPerimeterReason.HOOD -> context.getString(R.string.events_autostart_engine_stopped_security_zone_hood)
        AutostartPerimeterReason.TRUNK -> context.getString(R.string.events_autostart_engine_stopped_security_zone_trunk)
        AutostartPerimeterReason.ACCELERATOR -> context.getString(R.string.events_autostart_engine_stopped_security_zone_accelerator)
        AutostartPerimeterReason.SPEED -> context.getString(R.string.events_autostart_engine_stopped_security_zone_speed)
        AutostartPerimeterReason.BRAKE -> context.getString(R.string.events_autostart_engine_stopped_security_zone_brake)
        AutostartPerimeterReason.IGNITION -> context.getString(R.string.events_autostart_engine_stopped_security_zone_ignition)
        AutostartPerimeterReason.LAUNCHED_ENGINE -> context.getString(R.string.events_autostart_engine_stopped_security_zone_launched_engine)
        AutostartPerimeterReason.HANDBRAKE -> context.getString(R.string.events_autostart_engine_stopped_security_zone_handbrake)
        AutostartPerimeterReason.PARKING_GEAR -> context.getString(R.string.events_autostart_engine_stopped_security_zone_parking_gear)
        // The last four values use resources from a different naming family than the security-zone
        // ones above.
        AutostartPerimeterReason.ACCEL_ROLLING -> context.getString(R.string.event_autostart_finished_by_accel_rolling_sensor)
        AutostartPerimeterReason.PANIC_MODE -> context.getString(R.string.event_autostart_finished_by_security_subsystem_panic)
        AutostartPerimeterReason.CAN_SHORT_CIRCUIT -> context.getString(R.string.event_autostart_finished_by_can_short_circuit)
        AutostartPerimeterReason.ACCEL_TILT -> context.getString(R.string.event_autostart_finished_by_accel_tilt_sensor)
    }

    /**
     * DEFAULT shares its text with the plain wrong-car-state case, so a missing detail byte and an
     * unrecognized reason read the same when fromByte maps that reason to DEFAULT.
     */
    private fun toString(reason: AutostartCarWrongStateReason, context: Context) = when (reason) {
        AutostartCarWrongStateReason.DEFAULT -> context.getString(R.string.event_autostart_finished_by_wrong_car_state)
        AutostartCarWrongStateReason.LOW_FUEL_LEVEL -> context.getString(R.string.event_autostart_finished_by_low_fuel_level)
        AutostartCarWrongStateReason.LOW_OIL_PRESSURE -> context.getString(R.string.event_autostart_finished_by_low_oil_pressure)
        AutostartCarWrongStateReason.ENGINE_OVERHEATING -> context.getString(R.string.event_autostart_finished_by_engine_overheating)
        AutostartCarWrongStateReason.LOW_BATTERY -> context.getString(R.string.event_autostart_finished_by_low_battery)
    }

    /**
     * Reached only with the non-null type produced at parse time, so no null fallback is needed
     * here.
     */
    private fun toString(command: AutostartEngineStopCommandType, context: Context) = when (command) {
        AutostartEngineStopCommandType.DEFAULT -> context.getString(R.string.events_autostart_engine_stopped_default)
        AutostartEngineStopCommandType.MOBILE_APP_COMMAND -> context.getString(R.string.events_autostart_engine_stopped_mobile_app_command)
        AutostartEngineStopCommandType.KEY_FOB_BUTTON_PRESSED -> context.getString(R.string.events_autostart_engine_stopped_key_fob_button_pressed)
        AutostartEngineStopCommandType.EXTERNAL_DEVICE_COMMAND -> context.getString(R.string.events_autostart_engine_stopped_external_device_command)
        AutostartEngineStopCommandType.TAG_BUTTON_PRESSED -> context.getString(R.string.events_autostart_engine_stopped_tag_button_pressed)
        AutostartEngineStopCommandType.WEB_PORTAL_COMMAND -> context.getString(R.string.events_autostart_engine_stopped_web_portal_command)
    }

    /**
     * Two nested `when`s give each start reason one resource per launch unit. A reason added to
     * EngineStartReason must be mapped in both blocks.
     */
    private fun eventDescriptionForUnit(
        reason: EngineStartReason,
        unit: AutostartLaunchUnit,
        context: Context
    ): String = when (unit) {
        // Engine texts all come from the events_autostart_engine_started_* resources.
        AutostartLaunchUnit.ENGINE -> when (reason) {
            EngineStartReason.DEFAULT -> context.getString(R.string.events_autostart_engine_started_default)
            EngineStartReason.KEY_FOB_BUTTON_PRESSED -> context.getString(R.string.events_autostart_engine_started_key_fob_button_pressed)
            EngineStartReason.MOBILE_APP_COMMAND -> context.getString(R.string.events_autostart_engine_started_mobile_app_command)
            EngineStartReason.EXTERNAL_DEVICE_COMMAND -> context.getString(R.string.events_autostart_engine_started_external_device_command)
            EngineStartReason.TIMER -> context.getString(R.string.events_autostart_engine_started_timer)
            EngineStartReason.LOW_BATTERY_LEVEL -> context.getString(R.string.events_autostart_engine_started_low_battery_level)
            EngineStartReason.ENGINE_TEMPERATURE_THRESHOLD -> context.getString(R.string.events_autostart_engine_started_engine_temperature_threshold)
            EngineStartReason.TAG_BUTTON_PRESSED -> context.getString(R.string.events_autostart_engine_started_tag_button_pressed)
            EngineStartReason.WEB_PORTAL_COMMAND -> context.getString(R.string.events_autostart_engine_started_web_portal_command)
        }

        // The preheater DEFAULT text uses event_autostart_preheater_started, not a *_default
        // resource like the engine block does.
        AutostartLaunchUnit.PREHEATER -> when (reason) {
            EngineStartReason.DEFAULT -> context.getString(R.string.event_autostart_preheater_started)
            EngineStartReason.KEY_FOB_BUTTON_PRESSED -> context.getString(R.string.events_autostart_preheater_started_key_fob_button_pressed)
            EngineStartReason.MOBILE_APP_COMMAND -> context.getString(R.string.events_autostart_preheater_started_mobile_app_command)
            EngineStartReason.EXTERNAL_DEVICE_COMMAND -> context.getString(R.string.events_autostart_preheater_started_external_device_command)
            EngineStartReason.TIMER -> context.getString(R.string.events_autostart_preheater_started_timer)
            EngineStartReason.LOW_BATTERY_LEVEL -> context.getString(R.string.events_autostart_preheater_started_low_battery_level)
            EngineStartReason.ENGINE_TEMPERATURE_THRESHOLD -> context.getString(R.string.events_autostart_preheater_started_engine_temperature_threshold)
            EngineStartReason.TAG_BUTTON_PRESSED -> context.getString(R.string.events_autostart_preheater_started_tag_button_pressed)
            EngineStartReason.WEB_PORTAL_COMMAND -> context.getString(R.string.events_autostart_preheater_started_web_portal_command)
        }
    }

    /**
     * Exists only to choose the resource family in eventDescriptionForUnit; it never appears in
     * the parsed state.
     */
    private enum class AutostartLaunchUnit { ENGINE, PREHEATER }

    /**
     * Codes cluster by first hex digit: 0x0_ for starts, 0x1_ and 0x2_ for finishes, 0x3_ for
     * module activation and neutral reset, 0xF_ for errors. Values must stay unique, since
     * fromByte returns the first match.
     */
    private enum class AutostartEventCode(private val code: Int) {
        AUTOSTART_BEGIN(0x00),
        AUTOSTART_ENGINE_STARTED(0x01),
        AUTOSTART_PREHEATER_STARTED(0x02),

        AUTOSTART_FINISHED_NORMAL(0x10),
        AUTOSTART_FINISHED_IGN_CAPTURED(0x11),
        AUTOSTART_FINISHED_NO_POWER(0x12),
        AUTOSTART_FINISHED_BY_COMMAND(0x13),
        AUTOSTART_FINISHED_BY_TIMER(0x14),
        AUTOSTART_FINISHED_BY_ERROR(0x15),
        AUTOSTART_FINISHED_LOW_FUEL(0x16),
        AUTOSTART_FINISHED_ENGINE_WARMED_UP(0x17),
        AUTOSTART_FINISHED_INTERIOR_WARMED_UP(0x18),
        AUTOSTART_PREHEATER_FINISHED_EARLY(0x19),
        AUTOSTART_FINISHED_BY_PERIMETER(0x20),
        AUTOSTART_FINISHED_BY_WRONG_CAR_STATE(0x21),
        AUTOSTART_ACTIVATED_BY_EXT_MODULE(0x30),
        AUTOSTART_FINISHED_RESET_SOFTWARE_NEUTRAL(0x31),

        /**
         * Error codes sit above 0x7F, so as signed bytes they are negative; fromByte's mask is
         * what lets them match.
         */
        AUTOSTART_ERROR_TRY_COUNT(0xF0),
        AUTOSTART_ERROR_IGLA_CONNECTION(0xF1),
        AUTOSTART_ERROR_NO_REPLY(0xF2),
        AUTOSTART_ERROR_UNKNOWN_ENGINE_STATE(0xF3),
        AUTOSTART_ERROR_NO_CAN_CONNECTION(0xF4),

        AUTOSTART_SERVER_ERROR_TIMEOUT(0xFA),
        AUTOSTART_WRONG_EVENT_PACKET(0xFF);

        companion object {
            /**
             * The byte is widened and masked to 0..255 before comparison; for example 0xF1 is -15
             * as a Byte and becomes 241, matching AUTOSTART_ERROR_IGLA_CONNECTION. A value not
             * listed returns null.
             */
            fun fromByte(value: Byte): AutostartEventCode? {
                // A linear scan over all entries on every call; with this few entries it runs once
                // per parse.
                return entries.find { it.code == (value.toInt() and 0xFF) }
            }
        }
    }
}
