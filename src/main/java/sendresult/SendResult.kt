package sendresult

/** The outcome of an OTP request: the server's reply, or the failure that stopped it. */
sealed class SendResult {
    data class Success(val response: Any?) : SendResult()
    data class Failure(val throwable: Throwable) : SendResult()
}
