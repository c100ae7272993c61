/*
 * Keeps the latest open state of each door, the trunk and the hood as observable booleans, fed by
 * events through the MQTT reader's device events listener. Each recognised door event sets exactly
 * one flag; every other event returns early, so only door events are logged. Because this is a
 * single shared object, all observers see the same flags, which read false until a matching event
 * arrives.
 */
package com.alrorio.author.connect.core

import androidx.databinding.ObservableBoolean
import com.alrorio.author.connect.core.events.AuthorEvent
import com.alrorio.author.connect.core.events.igla.info.door.EventIGLAInfoDoorAllPassengers
import com.alrorio.author.connect.core.events.igla.info.door.EventIGLAInfoDoorBackLeft
import com.alrorio.author.connect.core.events.igla.info.door.EventIGLAInfoDoorBackRight
import com.alrorio.author.connect.core.events.igla.info.door.EventIGLAInfoDoorDriver
import com.alrorio.author.connect.core.events.igla.info.door.EventIGLAInfoDoorHood
import com.alrorio.author.connect.core.events.igla.info.door.EventIGLAInfoDoorPassenger
import com.alrorio.author.connect.core.events.igla.info.door.EventIGLAInfoDoorTrunk
import logging.ErrorLogger

object DoorStateHolder : MqttReader.DeviceEventsListener {
    val driverOpen = ObservableBoolean(false)
    val passengerOpen = ObservableBoolean(false)
    val backLeftOpen = ObservableBoolean(false)
    val backRightOpen = ObservableBoolean(false)
    val allPassengersOpen = ObservableBoolean(false)
    val trunkOpen = ObservableBoolean(false)
    val hoodOpen = ObservableBoolean(false)

    /**
     * Picks the flag by the event's concrete type; ObservableBoolean.set notifies observers only
     * when the stored value actually changes.
     */
    override fun onEventReceived(event: AuthorEvent) {
        when (event) {
            is EventIGLAInfoDoorDriver -> {
                driverOpen.set(event.isOpened)
            }
            is EventIGLAInfoDoorPassenger -> {
                passengerOpen.set(event.isOpened)
            }
            is EventIGLAInfoDoorBackLeft -> {
                backLeftOpen.set(event.isOpened)
            }
            is EventIGLAInfoDoorBackRight -> {
                backRightOpen.set(event.isOpened)
            }
            is EventIGLAInfoDoorAllPassengers -> {
                allPassengersOpen.set(event.isOpened)
            }
            is EventIGLAInfoDoorTrunk -> {
                trunkOpen.set(event.isOpened)
            }
            is EventIGLAInfoDoorHood -> {
                hoodOpen.set(event.isOpened)
            }

            else -> {
                // Non-door events leave every flag untouched and skip the logging below.
                return
            }
        }

        // Logs the event, then a snapshot of all seven flags read after the update above.
        ErrorLogger.log("New door event $event")
        ErrorLogger.log(
            "MQTT Car state: Driver door open: ${
                driverOpen.get()
            },\n Passenger door open: ${
                passengerOpen.get()
            },\nBack left door open: ${
                backLeftOpen.get()
            },\n Back right door open: ${
                backRightOpen.get()
            },\nAll passenger's doors open: ${
                allPassengersOpen.get()
            },\n, Trunk open: ${
                trunkOpen.get()
            },\n, Hood open: ${hoodOpen.get()}"
        )
    }
}
