package errors

/**
 * The device answered with a value or an encoding the app cannot read.
 */
class UnexpectedResponseException(message: String? = null) : IllegalStateException(message)
