package errors

/** The failure's class and message, as logged with an OTP result. */
fun Throwable.toCauseString(): String = "${javaClass.simpleName}: ${message.orEmpty()}"
