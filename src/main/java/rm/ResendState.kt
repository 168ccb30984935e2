package rm

/** Where the "resend code" line of a code dialog stands: counting down to the next allowed send, or ready. */
sealed class ResendState {
    class Counting(private val seconds: Int) : ResendState() {
        fun value() = seconds
    }

    object Ready : ResendState()
}
