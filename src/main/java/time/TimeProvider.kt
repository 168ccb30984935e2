package time

/** The current time, in milliseconds since the epoch. */
object TimeProvider {
    @JvmStatic
    fun now(): Long = System.currentTimeMillis()
}
