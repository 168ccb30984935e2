/*
 * Maps integer codes to display modes, and falls back to MODE_BUTTONS when the code is null or
 * unknown.
 */
package app.mibevex.item

enum class DisplayMode(val code: Int) {
    MODE_BUTTONS(0),
    MODE_COUNTERS(1);

    companion object {
        fun fromCode(code: Int?): DisplayMode {
            return values().singleOrNull { it.code == code } ?: MODE_BUTTONS
        }
    }
}
