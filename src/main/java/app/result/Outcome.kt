/*
 * An operation state: loading, success, or a failure that is either a network error with an id or
 * a generic error.
 */
package app.result

sealed class Outcome
{
    object Success : Outcome()

    sealed class Failure : Outcome()
    {
        data class NetworkError(val errorId: Int) : Failure()
        object GenericError : Failure()
    }

    object Loading : Outcome()
}
