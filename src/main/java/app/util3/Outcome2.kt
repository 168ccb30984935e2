package app.util3

/**
 * Represents the outcome of an operation, with an optional [value] and [message]
 */
sealed class Outcome2<out T : Any?>(val value: T? = null, val message: String? = null) {

    /**
     * An outcome with a successful result and a [value] of type [T]
     */
    class SuccessOutcome<out T>(value: T) : Outcome2<T>(value)

    /**
     * An outcome with a result indicating that an operation has failed, described by a [message]
     * and an optional [cause]
     */
    class ErrorOutcome<out T>(message: String, val cause: Throwable? = null, value: T? = null) :
        Outcome2<T>(value, message)
}
