/*
 * Turns service status code strings into enum constants and falls back to UNKNOWN.
 */
package app.holder2

enum class ServiceStatus(val code: String) {
    ENABLED("ENABLED"),
    BLOCKED("BLOCKED"),
    DISABLED("DISABLED"),
    UNKNOWN("UNKNOWN");

    companion object Lookup {
        fun fromCode(name: String): ServiceStatus {
            // Matching is exact and case-sensitive, so an unmatched code yields UNKNOWN instead of
            // throwing.
            return values().firstOrNull { it.code == name } ?: UNKNOWN
        }
    }
}
