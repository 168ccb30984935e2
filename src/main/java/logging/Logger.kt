package logging

import android.util.Log

/**
 * The app's logger: pick a tag, then write a message at a level through android.util.Log. A
 * message with arguments is formatted with String.format, one without is written as it is.
 */
object Logger {
    @JvmStatic
    fun tag(tag: String): TaggedLogger = TaggedLogger(tag)

    /** A message under the logger's own tag. */
    @JvmStatic
    fun log(message: String, vararg args: Any?) = TaggedLogger("Logger").log(message, *args)

    /** A throwable alone, written at error level under the logger's own tag. */
    @JvmStatic
    fun e(t: Throwable) = TaggedLogger("Logger").e(t)

    /** The logger itself, for callers that reach it as an instance. */
    @JvmStatic
    val instance: Logger
        get() = this

    class TaggedLogger(private val tag: String) {
        fun debug(message: String, vararg args: Any?) {
            Log.d(tag, format(message, args))
        }

        fun info(message: String, vararg args: Any?) {
            Log.i(tag, format(message, args))
        }

        fun warn(message: String, vararg args: Any?) {
            Log.w(tag, format(message, args))
        }

        fun warn(t: Throwable) {
            Log.w(tag, t)
        }

        fun error(message: String, vararg args: Any?) {
            Log.e(tag, format(message, args))
        }

        /** An error with its throwable, whose stack trace goes to the log after the message. */
        @JvmOverloads
        fun error(t: Throwable, message: String = "", vararg args: Any?) {
            Log.e(tag, format(message, args), t)
        }

        @JvmOverloads
        fun logError(t: Throwable, message: String = "") {
            Log.e(tag, message, t)
        }

        /** A throwable alone, written at error level with its stack trace. */
        fun e(t: Throwable) {
            Log.e(tag, "", t)
        }

        fun log(t: Throwable) {
            Log.e(tag, "", t)
        }

        /** A plain log line, written at debug level. */
        fun log(message: String, vararg args: Any?) {
            Log.d(tag, format(message, args))
        }

        private fun format(message: String, args: Array<out Any?>): String =
            if (args.isEmpty()) message else String.format(message, *args)
    }
}
