package logging

import android.util.Log

/**
 * The app's logger: pick a tag, then write a message at a level through android.util.Log. A
 * message with arguments is formatted with String.format, one without is written as it is.
 */
object Logger {
    @JvmStatic
    fun tag(tag: String): TaggedLogger = TaggedLogger(tag)

    @JvmStatic
    fun withTag(tag: String): TaggedLogger = TaggedLogger(tag)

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

        fun error(message: String, vararg args: Any?) {
            Log.e(tag, format(message, args))
        }

        /** A plain log line, written at debug level. */
        fun log(message: String, vararg args: Any?) {
            Log.d(tag, format(message, args))
        }

        private fun format(message: String, args: Array<out Any?>): String =
            if (args.isEmpty()) message else String.format(message, *args)
    }
}
