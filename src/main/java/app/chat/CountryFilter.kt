/*
 * Maps a stored integer to a country filter choice.
 */
package app.chat

enum class CountryFilter(val value: Int) {
    AllCountries(0),
    MyCountry(1);

    companion object CountryFilterCompanion {
        /**
         * Scans every constant in turn. An unknown value such as 5 returns defaultValue.
         */
        fun fromValue(value: Int, defaultValue: CountryFilter): CountryFilter {
            for (
            v in values()) {
                if (v.value == value) {
                    return v
                }
            }
            return defaultValue
        }
    }
}
