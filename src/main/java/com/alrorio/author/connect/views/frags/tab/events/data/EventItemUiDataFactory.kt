/*
 * Maps each kind of AuthorEvent to the Android drawable resource id used as its icon. The single
 * method dispatches on the event's runtime type with a when expression. Inside each branch it
 * refines the choice from that event's own fields: its alarm flag, an on/off or open/closed flag,
 * an enum, or a nested sealed state. The class holds no state, so calls need no set order and any
 * instance gives the same result. Events not matched by type go to a check of their numeric code
 * and then to a generic icon.
 */
package com.alrorio.author.connect.views.frags.tab.events.data

import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.events.AuthorEvent
import com.alrorio.author.connect.core.events.AuthorEventCodes
import com.alrorio.author.connect.core.events.EventCompassAnalogInput
import com.alrorio.author.connect.core.events.EventFuelLevel
import com.alrorio.author.connect.core.events.EventMileage
import com.alrorio.author.connect.core.events.ServiceModeState
import com.alrorio.author.connect.core.events.autostart.AutostartCarWrongStateReason
import com.alrorio.author.connect.core.events.autostart.AutostartEvent
import com.alrorio.author.connect.core.events.autostart.AutostartPerimeterReason
import com.alrorio.author.connect.core.events.autostart.EventGSMAutostart
import com.alrorio.author.connect.core.events.gsm.EventGSMFactoryReset
import com.alrorio.author.connect.core.events.gsm.EventGSMFirmwareUpdate
import com.alrorio.author.connect.core.events.gsm.EventGSMJammingDetection
import com.alrorio.author.connect.core.events.gsm.EventGSMRoaming
import com.alrorio.author.connect.core.events.gsm.EventGSMSystemReset
import com.alrorio.author.connect.core.events.gsm.EventGSMTimeSync
import com.alrorio.author.connect.core.events.gsm.analog.EventGSMIOAutostart
import com.alrorio.author.connect.core.events.gsm.analog.EventGSMIOIgnition
import com.alrorio.author.connect.core.events.gsm.analog.EventGSMIOValet
import com.alrorio.author.connect.core.events.gsm.sensors.EventGSMTemperature
import com.alrorio.author.connect.core.events.gsm.sensors.EventGSMTemperatureEngine
import com.alrorio.author.connect.core.events.gsm.sensors.EventGSMVoltage
import com.alrorio.author.connect.core.events.igla.info.EventIGLAInfoEngine
import com.alrorio.author.connect.core.events.igla.info.EventIGLAInfoIgnition
import com.alrorio.author.connect.core.events.igla.info.EventIGLAInfoTagLowVoltage
import com.alrorio.author.connect.core.events.igla.info.door.EventIGLAInfoDoorAllPassengers
import com.alrorio.author.connect.core.events.igla.info.door.EventIGLAInfoDoorBackLeft
import com.alrorio.author.connect.core.events.igla.info.door.EventIGLAInfoDoorBackRight
import com.alrorio.author.connect.core.events.igla.info.door.EventIGLAInfoDoorDriver
import com.alrorio.author.connect.core.events.igla.info.door.EventIGLAInfoDoorHood
import com.alrorio.author.connect.core.events.igla.info.door.EventIGLAInfoDoorPassenger
import com.alrorio.author.connect.core.events.igla.info.door.EventIGLAInfoDoorTrunk
import com.alrorio.author.connect.core.events.igla.security.EventIGLAAuthorized
import com.alrorio.author.connect.core.events.igla.security.EventIGLASecAlarm
import com.alrorio.author.connect.core.events.igla.security.EventIGLASecAntiHiOff
import com.alrorio.author.connect.core.events.igla.security.EventIGLASecCentralLock
import com.alrorio.author.connect.core.events.igla.security.EventIGLASecChangePIN
import com.alrorio.author.connect.core.events.igla.security.EventIGLASecDefenceOff
import com.alrorio.author.connect.core.events.igla.security.EventIGLASecDefenceOn
import com.alrorio.author.connect.core.events.igla.security.EventIGLASecKeyInjection
import com.alrorio.author.connect.core.events.igla.security.EventIGLASecPhone
import com.alrorio.author.connect.core.events.igla.security.EventIGLASecRewriteTags
import com.alrorio.author.connect.core.events.igla.security.EventIGLASecServiceMode
import com.alrorio.author.connect.core.events.igla.security.EventIglaBlock
import com.alrorio.author.connect.core.events.igla.security.EventIglaSecUnlockingTrunkQuariZo

/**
 * Has no fields and no constructor arguments, so every instance maps events the same way.
 */
class EventItemUiDataFactory {

    /**
     * Returns an R.drawable id and never null, because the when is an expression ending in an else
     * branch. Branches are tested top to bottom and the first matching is-check wins. If one
     * listed event class extended another, the earlier branch would take it. Example: an
     * EventIGLAInfoDoorTrunk with isAlarm false and isOpened true returns
     * vector_event_igla_info_door_trunk_open.
     */
    fun buildImageResForEvent(event: AuthorEvent): Int {
        // Read once and reused by most branches. The central lock, authorized and trunk unlocking
        // branches read event.isAlarm again instead of using this local.
        val isAlarmItem = event.isAlarm
        // Each is-branch smart-casts event, so the branch can read its subclass's fields, such as
        // isEngineStarted, isOpened or state, without an explicit cast.
        return when (event) {
            is EventIGLAInfoEngine -> {
                // The alarm flag is checked before the state. An alarm engine event gets the
                // orange icon whatever isEngineStarted holds. The ignition, GSM ignition and door
                // branches below follow the same order.
                if (isAlarmItem) {
                    R.drawable.vector_event_igla_info_engine_on_alarm_orange
                } else {
                    // Outside an alarm, a started engine gives the green icon and a stopped one
                    // the black icon.
                    if (event.isEngineStarted) R.drawable.vector_event_igla_info_engine_on_green else R.drawable.vector_event_igla_info_engine_off_black
                }
            }
            is EventIGLAInfoTagLowVoltage -> {
                // Low tag voltage has one icon and ignores the alarm flag.
                R.drawable.vector_event_igla_info_tag_alarm
            }
            is EventIGLAInfoIgnition -> {
                // Example: isAlarm false with isIgnitionOn true gives
                // vector_event_igla_info_ignition_on, and isAlarm true gives the alarm variant
                // whatever isIgnitionOn holds.
                if (isAlarmItem) {
                    R.drawable.vector_event_igla_info_ignition_on_alarm
                } else {
                    if (event.isIgnitionOn) R.drawable.vector_event_igla_info_ignition_on else R.drawable.vector_event_igla_info_ignition_off
                }
            }
            is EventIGLAInfoDoorDriver -> {
                // The door pattern is alarm, then a door-specific alarm icon, then a door-specific
                // open icon. A closed door falls to vector_event_door_driver_closed, which all
                // seven door branches share.
                if (isAlarmItem) {
                    R.drawable.vector_event_igla_info_door_driver_open_alarm
                } else {
                    if (event.isOpened) R.drawable.vector_event_igla_info_door_driver_open else R.drawable.vector_event_door_driver_closed
                }
            }
            is EventIGLAInfoDoorPassenger -> {
                if (isAlarmItem) {
                    R.drawable.vector_event_igla_info_door_pass_open_alarm
                } else {
                    if (event.isOpened) R.drawable.vector_event_igla_info_door_pass_open else R.drawable.vector_event_door_driver_closed
                }
            }
            is EventIGLAInfoDoorBackRight -> {
                if (isAlarmItem) {
                    R.drawable.vector_event_igla_info_door_br_open_alarm
                } else {
                    if (event.isOpened) R.drawable.vector_event_igla_info_door_br_open else R.drawable.vector_event_door_driver_closed
                }
            }
            is EventIGLAInfoDoorBackLeft -> {
                if (isAlarmItem) {
                    R.drawable.vector_event_igla_info_door_bl_open_alarm
                } else {
                    if (event.isOpened) R.drawable.vector_event_igla_info_door_bl_open else R.drawable.vector_event_door_driver_closed
                }
            }
            is EventIGLAInfoDoorAllPassengers -> {
                if (isAlarmItem) {
                    R.drawable.vector_event_igla_info_door_all_pass_open_alarm
                } else {
                    if (event.isOpened) R.drawable.vector_event_igla_info_door_all_pass_open else R.drawable.vector_event_door_driver_closed
                }
            }
            is EventIGLAInfoDoorTrunk -> {
                if (isAlarmItem) {
                    R.drawable.vector_event_igla_info_door_trunk_open_alarm
                } else {
                    if (event.isOpened) R.drawable.vector_event_igla_info_door_trunk_open else R.drawable.vector_event_door_driver_closed
                }
            }
            is EventIGLAInfoDoorHood -> {
                if (isAlarmItem) {
                    R.drawable.vector_event_igla_info_door_hood_open_alarm
                } else {
                    if (event.isOpened) R.drawable.vector_event_igla_info_door_hood_open else R.drawable.vector_event_door_driver_closed
                }
            }
            is EventGSMIOIgnition -> {
                // GSM ignition events reuse the IGLA ignition drawables, so both sources show
                // identical icons for the same alarm and on/off values.
                if (isAlarmItem) {
                    R.drawable.vector_event_igla_info_ignition_on_alarm
                } else {
                    if (event.isIgnitionOn) R.drawable.vector_event_igla_info_ignition_on
                    else R.drawable.vector_event_igla_info_ignition_off
                }
            }
            is EventGSMIOAutostart -> {
                // Only the alarm flag is read here; no other field of the event affects the icon.
                if (isAlarmItem) R.drawable.vector_event_gsm_autostart_begin_orange else R.drawable.vector_event_gsm_autostart_begin_green
            }
            is EventGSMIOValet -> {
                // The orange valet icon appears both for an alarm and for a pressed valet. Black
                // is returned only when neither holds. Example: isAlarm false, isValetPressed true
                // gives vector_event_gsm_io_valet_orange.
                if (isAlarmItem) {
                    R.drawable.vector_event_gsm_io_valet_orange
                } else {
                    if (event.isValetPressed) R.drawable.vector_event_gsm_io_valet_orange else R.drawable.vector_event_gsm_io_valet_black
                }
            }
            is EventGSMAutostart -> {
                // This nested when is used as a value and has no else branch, so the compiler
                // requires it to cover every subtype of the state's sealed type. Adding an
                // AutostartEvent subtype stops compilation until a branch is added here.
                when (event.state) {
                    is AutostartEvent.AutostartEngineStarted,
                    is AutostartEvent.AutostartPreheaterStarted,
                    is AutostartEvent.AutostartBegin-> {
                        // Engine started, preheater started and begin all use the green begin
                        // icon, the same one EventGSMIOAutostart shows when not an alarm.
                        R.drawable.vector_event_gsm_autostart_begin_green
                    }
                    is AutostartEvent.AutostartFinishedEngineWarmedUp,
                    is AutostartEvent.AutostartFinishedInteriorWarmedUp,
                    is AutostartEvent.AutostartFinishedNormal -> {
                        // Warmed-up engine, warmed-up interior and normal finish share one icon.
                        R.drawable.vector_event_gsm_autostart_finished_normal
                    }
                    is AutostartEvent.AutostartFinishedLowFuel -> {
                        // A low-fuel finish uses the generic autostart error icon.
                        // AutostartPreheaterFinishedEarly and the error group further down use it
                        // too.
                        R.drawable.vector_event_gsm_autostart_error
                    }
                    is AutostartEvent.AutostartFinishedIgnCaptured -> {
                        R.drawable.vector_event_gsm_autostart_finished_ign_captured
                    }
                    is AutostartEvent.AutostartFinishedNoPower -> {
                        R.drawable.vector_event_gsm_autostart_finished_no_power
                    }
                    is AutostartEvent.AutostartFinishedByTimer -> {
                        R.drawable.vector_event_gsm_autostart_finished_by_timer
                    }
                    is AutostartEvent.AutostartFinishedByCommand -> {
                        // Finishing by command reuses the normal-finish icon.
                        R.drawable.vector_event_gsm_autostart_finished_normal
                    }
                    is AutostartEvent.AutostartFinishedByError -> {
                            R.drawable.vector_event_gsm_autostart_finished_by_error
                    }
                    is AutostartEvent.AutostartPreheaterFinishedEarly -> {
                        R.drawable.vector_event_gsm_autostart_error
                    }
                    is AutostartEvent.AutostartFinishedByPerimeter -> {
                        // Reads event.state again and casts it to the type this branch matched, to
                        // reach its reason. The enum when is exhaustive without else. Only
                        // rolling, tilt and CAN short circuit get dedicated icons; DEFAULT and the
                        // listed reasons get the generic perimeter icon. Example: reason HOOD
                        // returns vector_event_gsm_autostart_finished_by_perimeter.
                        when ((event.state as AutostartEvent.AutostartFinishedByPerimeter).reason){
                            AutostartPerimeterReason.DEFAULT -> R.drawable.vector_event_gsm_autostart_finished_by_perimeter
                            AutostartPerimeterReason.ACCEL_ROLLING -> R.drawable.ic_event_autostart_stop_motion_sensor
                            AutostartPerimeterReason.ACCEL_TILT -> R.drawable.ic_event_autostart_stop_tilt_sensor
                            AutostartPerimeterReason.CAN_SHORT_CIRCUIT -> R.drawable.ic_event_autostart_stop_can_short_circuit
                            // Because every constant is named and there is no else, a new
                            // AutostartPerimeterReason constant is a compile error here rather
                            // than silently receiving the generic icon.
                            AutostartPerimeterReason.FRONT_LEFT_DOOR,
                            AutostartPerimeterReason.FRONT_RIGHT_DOOR,
                            AutostartPerimeterReason.REAR_LEFT_DOOR,
                            AutostartPerimeterReason.REAR_RIGHT_DOOR,
                            AutostartPerimeterReason.HOOD,
                            AutostartPerimeterReason.TRUNK,
                            AutostartPerimeterReason.ACCELERATOR,
                            AutostartPerimeterReason.SPEED,
                            AutostartPerimeterReason.BRAKE,
                            AutostartPerimeterReason.IGNITION,
                            AutostartPerimeterReason.LAUNCHED_ENGINE,
                            AutostartPerimeterReason.HANDBRAKE,
                            AutostartPerimeterReason.PARKING_GEAR,
                            AutostartPerimeterReason.PANIC_MODE -> {
                                R.drawable.vector_event_gsm_autostart_finished_by_perimeter
                            }
                        }
                    }
                    is AutostartEvent.AutostartFinishedByWrongCarState -> {
                        // Same cast pattern as the perimeter branch. Each wrong-car-state reason
                        // has its own icon, DEFAULT gets the general wrong-state icon, and the
                        // when must stay exhaustive over the enum.
                        when ((event.state as AutostartEvent.AutostartFinishedByWrongCarState).reason) {
                            AutostartCarWrongStateReason.DEFAULT -> R.drawable.ic_event_autostart_stop_wrong_car_state
                            AutostartCarWrongStateReason.LOW_FUEL_LEVEL -> R.drawable.ic_event_autostart_stop_low_fuel
                            AutostartCarWrongStateReason.LOW_OIL_PRESSURE -> R.drawable.ic_event_autostart_stop_low_oil_pressure
                            AutostartCarWrongStateReason.ENGINE_OVERHEATING -> R.drawable.ic_event_autostart_stop_engine_overheating
                            AutostartCarWrongStateReason.LOW_BATTERY -> R.drawable.ic_event_autostart_stop_heating_low_battery
                        }
                    }
                    is AutostartEvent.AutostartFinishedResetSoftwareNeutral,
                    is AutostartEvent.AutostartErrorIglaConnection,
                    is AutostartEvent.AutostartErrorNoCanConnection,
                    is AutostartEvent.AutostartErrorNoReply,
                    is AutostartEvent.AutostartErrorTryCount,
                    is AutostartEvent.AutostartErrorUnknownEngineState,
                    is AutostartEvent.AutostartServerErrorTimeout,
                    is AutostartEvent.AutostartWrongEventPacket-> {
                        // Resets, connection failures, missing replies, retry limits, unknown
                        // engine state, server timeouts and bad packets all share the generic
                        // autostart error icon.
                        R.drawable.vector_event_gsm_autostart_error
                    }
                    is AutostartEvent.AutostartActivatedByExtModule -> {
                        // Activation by an external module has its own icon.
                        R.drawable.vector_event_gsm_autostart_activated_by_ext_module
                    }
                }
            }
            is EventGSMFactoryReset -> {
                // Factory reset, system reset, time sync, jamming, temperature sensor and voltage
                // sensor events each map to one fixed icon, whatever their fields hold.
                R.drawable.vector_event_gsm_factory_reset_app
            }
            is EventGSMRoaming -> {
                // roamingEnabled() true gives the go-to-roaming icon; false gives the home network
                // icon.
                if (event.roamingEnabled()) {
                    R.drawable.vector_event_go_to_roaming
                } else {
                    R.drawable.vector_event_go_to_home_network
                }
            }
            is EventGSMSystemReset -> {
                R.drawable.vector_event_gsm_system_reset
            }
            is EventGSMTimeSync -> {
                R.drawable.vector_event_gsm_time_sync
            }
            is EventGSMJammingDetection -> {
                R.drawable.vector_event_gsm_jumming
            }
            is EventGSMTemperature -> {
                R.drawable.vector_event_gsm_sensor_t
            }
            is EventGSMVoltage -> {
                R.drawable.vector_event_gsm_sensor_u
            }
            is EventIGLASecRewriteTags -> {
                // action is nullable, and the null case is listed as a branch. PAIRING and REMOVAL
                // get their own icons, and a missing action gets the general rewrite icon. Adding
                // a QuarizoRewriteAction constant would need a branch here.
                when (event.action) {
                    EventIGLASecRewriteTags.QuarizoRewriteAction.PAIRING -> R.drawable.vector_event_igla_sec_pair_tags
                    EventIGLASecRewriteTags.QuarizoRewriteAction.REMOVAL -> R.drawable.vector_event_igla_sec_unpair_tags
                    null -> R.drawable.vector_event_igla_sec_rewrite_tags
                }
            }
            is EventIGLASecPhone -> {
                if (event.isPhoneAdded) {
                    R.drawable.vector_event_igla_sec_phone_add
                } else {
                    // Events where isPhoneAdded is false reuse the rewrite-tags icon rather than a
                    // phone-specific one.
                    R.drawable.vector_event_igla_sec_rewrite_tags
                }
            }
            is EventIGLASecDefenceOn -> {
                // This defence icon is also returned for a non-alarm EventIGLAAuthorized whose
                // isAuthorized is false.
                R.drawable.vector_event_igla_sec_defence
            }
            is EventIGLASecDefenceOff -> {
                // Defence off has no condition and returns the _off_alarm drawable whatever the
                // alarm flag holds.
                R.drawable.vector_event_igla_sec_defence_off_alarm
            }
            is EventIGLASecAlarm -> {
                // The icon comes from a drawableId property on the enum values, not from this
                // factory. Changing an alarm icon means editing those enum types. SECURITY_ZONE
                // defers to the finer-grained securityZoneEvents value.
                when (event.alarmEvent) {
                    EventIGLASecAlarm.Events.SECURITY_ZONE -> event.securityZoneEvents.drawableId
                    else -> event.alarmEvent.drawableId
                }
            }
            is EventIGLASecCentralLock -> {
                // An alarm takes precedence and gives svg_voscl, the same icon as the final
                // fallback. Otherwise unlocked() true gives the central_lock_on drawable and false
                // gives central_lock_off.
                if (!event.isAlarm) {
                    if (event.unlocked()) R.drawable.vector_event_igla_sec_central_lock_on else R.drawable.vector_event_igla_sec_central_lock_off
                } else {
                    R.drawable.svg_voscl
                }
            }
            is EventIGLASecServiceMode -> {
                // Service and transport modes share the "on" icon and OFF has its own. The when is
                // exhaustive over ServiceModeState, so a new mode needs a branch.
                when (event.state) {
                    ServiceModeState.SERVICE,
                    ServiceModeState.TRANSPORT -> R.drawable.vector_event_igla_sec_service_on
                    ServiceModeState.OFF -> R.drawable.vector_event_igla_sec_service_off
                }
            }
            is EventIGLASecKeyInjection -> {
                // Key injection and PIN change each have a single fixed icon.
                R.drawable.vector_event_igla_sec_key_injection
            }
            is EventIGLASecChangePIN -> {
                R.drawable.vector_event_igla_sec_change_pin
            }
            is EventIGLAAuthorized -> {
                // An alarm gives svg_voscl. Otherwise isAuthorized selects between the
                // authorization icons and the defence icon.
                if (!event.isAlarm) {
                    if (event.isAuthorized) {
                        if (event.isAuthorized || event.isAuthorizedByTagActual || event.isAuthorizedByTag || event.isAuthorizedByPINActual || event.isAuthorizedByPIN) {
                            R.drawable.vector_event_igla_sec_auth
                        } else {
                            R.drawable.vector_event_igla_sec_auth_clear
                        }
                    } else {
                        R.drawable.vector_event_igla_sec_defence
                    }
                } else {
                    R.drawable.svg_voscl
                }
            }
            is EventIGLASecAntiHiOff -> {
                // Anti-hijack off has one fixed icon.
                R.drawable.vector_event_igla_sec_antihijack_off
            }
            is EventIglaSecUnlockingTrunkQuariZo -> {
                // Trunk unlocking reuses the IGLA trunk door drawables: the alarm variant when
                // isAlarm is true, else the plain open icon. There is no closed variant.
                if (event.isAlarm) {
                    R.drawable.vector_event_igla_info_door_trunk_open_alarm
                } else {
                    R.drawable.vector_event_igla_info_door_trunk_open
                }
            }
            is EventIglaBlock -> {
                // Exhaustive over EventIglaBlock.State: ON gives the blocked icon and OFF the
                // unblocked one.
                when (event.state){
                    EventIglaBlock.State.ON -> R.drawable.ic_event_car_blocked_on
                    EventIglaBlock.State.OFF -> R.drawable.ic_event_car_blocked_off
                }
            }
            is EventCompassAnalogInput -> {
                // Analog input changes pick the on or off icon from isTurnOn alone; the alarm flag
                // is not read.
                if (event.isTurnOn) R.drawable.vector_event_analog_changes_on else R.drawable.vector_event_analog_changes_off
            }
            is EventGSMFirmwareUpdate ->{
                // Each firmware update type (positive, neutral, error) has its own icon, and the
                // when must cover every EventType constant.
                when(event.type){
                    EventGSMFirmwareUpdate.EventType.POSITIVE -> R.drawable.ic_event_gsm_firmware_update_positive
                    EventGSMFirmwareUpdate.EventType.NEUTRAL -> R.drawable.ic_event_gsm_firmware_update_neutral
                    EventGSMFirmwareUpdate.EventType.ERROR -> R.drawable.ic_event_gsm_firmware_update_error
                }
            }
            is EventMileage -> {
                // Mileage, engine temperature and fuel level events each have one fixed icon;
                // their measured values do not change it.
                R.drawable.ic_event_mileage
            }
            is EventGSMTemperatureEngine -> {
                R.drawable.ic_event_engine_temperature
            }
            is EventFuelLevel -> {
                R.drawable.ic_event_fuel
            }
            else -> {
                // Reached by any AuthorEvent whose class matched no branch above. Example: an
                // event whose code() equals AuthorEventCodes.GSM_STATE_SYNC.code gets
                // vector_event_gsm_time_sync. Any other unmatched event gets svg_voscl.
                if (event.code() == AuthorEventCodes.GSM_STATE_SYNC.code) {
                    R.drawable.vector_event_gsm_time_sync
                } else {
                    // svg_voscl is the catch-all icon. It is also returned for alarm central lock
                    // and alarm authorized events, so changing it affects all three cases.
                    R.drawable.svg_voscl
                }
            }
        }
    }
}
