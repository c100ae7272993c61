/*
 * Models an operation's outcome as a closed hierarchy: Success either wraps a value or is Empty,
 * while Failure variants carry an optional message or a resource id. Failure extends
 * Result<Nothing>, so through the covariant T it fits wherever any Result<T> is expected.
 */
package com.alrorio.author.connect.core.result

sealed class Result<out T> {

    sealed class Success<T> : Result<T>() {

        object Empty : Success<Nothing>() {

            override val value: Nothing
                get() = error("No value")

            /**
             * Overridden because the inherited toString reads value, which throws for Empty.
             */
            override fun toString() = "Success"
        }

        class Value<T>(override val value: T) : Success<T>()

        override fun toString() = "Success($value)"

        abstract val value: T
    }

    sealed class Failure(open val errorMessage: String? = null) : Result<Nothing>() {

        class Error(override val errorMessage: String) : Failure(errorMessage)
        object EmptyError : Failure()
        open class AndroidResourceError : Failure() {
            /** The string resource of the message the screens show for this error; 0 when none. */
            open val errorId: Int
                get() = 0
        }
        open class NetworkError(override val errorMessage: String) : Failure(errorMessage)
        open class UserError : Failure()

        override fun toString() = "Failure($errorMessage)"
    }
}
