/*
 * Bundles a command with the device MAC, a UUID and an OutputMode for listening.
 */
package alarm.protocol

import com.alrorio.author.connect.core.datalayer.bluetooth.RawDataRepresentable
import java.util.UUID

class ListenRequest(val command: RawDataRepresentable, val mac: String, val uuid: UUID, val listenType: OutputMode)
