package sharewin

/** Whether the share of a won order was accepted. */
sealed class ShareWinResult {
    object Success : ShareWinResult()
    object Failure : ShareWinResult()
}
