/*
 * Formats a minute count as English text in hours and minutes, using singular or plural units.
 */
package app.time

object DurationFormatter {
    /**
     * Turns a minute count such as "90" into "1 hour 30 minutes".
     * Returns an empty string for null, empty or non-numeric input.
     */
    fun formatDuration(durationInMinutes: String?): String {
        if (durationInMinutes.isNullOrEmpty()) {
            return ""
        }
        var mins: Int
        try {
            mins = durationInMinutes.toInt()
        } catch (e: NumberFormatException) {
            return ""
        }

        // This uses integer division, so 90 gives 1 hour with 30 minutes left. A negative count
        // such as -90 gives -1 and -30, which fail both > 0 checks and return "".
        val hours = mins / 60
        if (hours != 0) {
            mins -= hours * 60
        }

        val result = StringBuilder()
        if (hours > 0) {
            result.append(hours)
            if (hours == 1) {
                result.append(" hour")
            } else {
                result.append(" hours")
            }
        }
        // A zero-minute part is skipped, so 60 gives "1 hour" and 0 gives "". The space is added
        // only after an hour part.
        if (mins > 0) {
            if (hours > 0) {
                result.append(" ")
            }
            result.append(mins)

            if (mins == 1) {
                result.append(" minute")
            } else {
                result.append(" minutes")
            }
        }

        return result.toString()
    }
}
