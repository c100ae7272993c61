/*
 * Reads the field type from a reply as a reusable function object, and throws ErrorFactory when
 * the reply has no type.
 */
package app.device3

import alarm.protocol.FieldType
import alarm.protocol.Response2
import errors.ErrorFactory

internal class AntiCarJackTypeMapper private constructor() : (Response2) -> FieldType {
    override fun invoke(response: Response2): FieldType =
        response.type ?: throw ErrorFactory()

    companion object {
        val instance = AntiCarJackTypeMapper()
    }
}
