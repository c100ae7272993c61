/*
 * Defines a Throwable with an optional message. createMismatch fills that message with the
 * expected and received data types.
 */
package app.vehicle.param

class ErrorFactory(message: String? = null) : Throwable(message) {

    override val message: String?
        get() = super.message

    companion object {
        /**
         * The message names both types in brackets, for example "Data type expected:
         * [DATA_2_BYTE], found: [none]".
         */
        fun createMismatch(typeExpected: String, typeReceived: String): ErrorFactory =
            ErrorFactory("Data type expected: [$typeExpected], found: [$typeReceived]")
    }
}
