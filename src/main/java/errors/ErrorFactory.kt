/*
 * Both message forms follow the same bracketed "expected / found" shape. ErrorFactory extends
 * Throwable directly rather than Exception, so a catch of Exception does not catch it.
 */
package errors

/**
 * Thrown when a device parameter answer has an unexpected field type or value.
 * Same shape as app.vehicle.param.ErrorFactory, under the name the protocol code imports.
 */
class ErrorFactory(message: String? = null) : Throwable(message) {

    companion object {
        /**
         * For example: "Data type expected: [DATA_1_BYTE], found: [none]".
         */
        @JvmStatic
        fun create(typeExpected: String, typeReceived: String): ErrorFactory =
            ErrorFactory("Data type expected: [$typeExpected], found: [$typeReceived]")

        /**
         * Forwards to create, so the two give identical messages.
         */
        @JvmStatic
        fun createMismatch(typeExpected: String, typeReceived: String): ErrorFactory =
            create(typeExpected, typeReceived)

        /**
         * For example: "Value expected: [ByteArray size 1], found: [ByteArray size 2]".
         */
        @JvmStatic
        fun unexpectedValue(valueExpected: String, valueReceived: String): ErrorFactory =
            ErrorFactory("Value expected: [$valueExpected], found: [$valueReceived]")
    }
}
