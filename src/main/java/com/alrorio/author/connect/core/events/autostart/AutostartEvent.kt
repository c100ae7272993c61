/*
 * Defines the closed set of autostart outcomes as one sealed hierarchy. Cases without a payload
 * are singleton objects compared by identity, while cases that carry decoded data are data classes
 * holding the enums from this package or plain Int values. Because the class is sealed, a when
 * over AutostartEvent with no else branch must list every case.
 */
package com.alrorio.author.connect.core.events.autostart

sealed class AutostartEvent {
    // Errors
    object AutostartErrorUnknownEngineState : AutostartEvent()
    object AutostartErrorIglaConnection : AutostartEvent()
    object AutostartErrorNoReply : AutostartEvent()
    object AutostartErrorNoCanConnection : AutostartEvent()
    object AutostartErrorTryCount : AutostartEvent()
    object AutostartFinishedByError : AutostartEvent()
    object AutostartWrongEventPacket : AutostartEvent()
    object AutostartServerErrorTimeout : AutostartEvent()

    object AutostartFinishedNormal : AutostartEvent()
    object AutostartFinishedNoPower : AutostartEvent()
    object AutostartFinishedLowFuel : AutostartEvent()
    object AutostartFinishedIgnCaptured : AutostartEvent()
    object AutostartFinishedResetSoftwareNeutral : AutostartEvent()
    object AutostartBegin : AutostartEvent()
    object AutostartFinishedEngineWarmedUp : AutostartEvent()
    object AutostartFinishedInteriorWarmedUp : AutostartEvent()
    object AutostartPreheaterFinishedEarly : AutostartEvent()

    data class AutostartActivatedByExtModule(val duration: Int, val remaining: Int) : AutostartEvent()
    /**
     * The reason is nullable, matching EngineStartReason.fromByte, so an unrecognised start byte
     * can still produce this event; the perimeter, car-state and command events below need a
     * resolved, non-null value.
     */
    data class AutostartEngineStarted(val reason: EngineStartReason?) : AutostartEvent()
    data class AutostartPreheaterStarted(val reason: EngineStartReason?) : AutostartEvent()

    // Finished events
    data class AutostartFinishedByWrongCarState(val reason: AutostartCarWrongStateReason) : AutostartEvent()
    object AutostartFinishedByTimer : AutostartEvent()
    data class AutostartFinishedByPerimeter(val reason: AutostartPerimeterReason) : AutostartEvent()

    data class AutostartFinishedByCommand(val command: AutostartEngineStopCommandType) : AutostartEvent()
}
