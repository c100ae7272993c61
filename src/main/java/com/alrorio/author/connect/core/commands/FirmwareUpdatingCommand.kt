/*
 * Encodes a firmware update command as the path type code, then a length-prefixed path, wrapped by
 * the base command encoding.
 */
package com.alrorio.author.connect.core.commands

import com.alrorio.author.connect.core.Unsigned
import java.io.ByteArrayOutputStream

class FirmwareUpdatingCommand(
        id: Long = 0L,
        private val pathType: PathType = PathType.FULL_PATH_ALREADY_IN_DEVICE,
        private val path: String? = null
) : AuthorCommand(id, AuthorCommandCode.CC_UPDATE_FIRMWARE) {

    override fun toByteArray(): ByteArray {
        return ByteArrayOutputStream().use { baos ->
            baos.write(Unsigned.convertUnsignedByteToByteArray(pathType.code))
            // A null path is sent as a lone zero length byte.
            path?.let {
                val pathByteArray = it.toByteArray()
                // write(Int) keeps only the low eight bits, so a 300-byte path records length 44.
                baos.write(pathByteArray.size)
                baos.write(pathByteArray)
            } ?: baos.write(0)
            super.toByteArray(baos.toByteArray(), false)
        }
    }

    enum class PathType(val code: Int) {
        FULL_PATH_ALREADY_IN_DEVICE(0x01)
    }

}
