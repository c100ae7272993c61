/*
 * Defines an event to send, made up of a system command plus its payload bytes.
 */
package com.alrorio.author.connect.core.datalayer.bluetooth

import alarm.protocol.SystemCommand

interface SendEventCommand {
    val event : SystemCommand
    val data : ByteArray
}
