package response

/** Hands the value back unchanged; marks a response field read where only its presence matters. */
fun <T> consumeValue(value: T): T = value
