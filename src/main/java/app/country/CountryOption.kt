package app.country

import com.dorrimex.android.common.util.Text
import com.elnetia.android.gp.R

/**
 * The site choices of the international config; the saved choice is the enum name.
 */
enum class CountryOption {
    INTERNATIONAL,
    BRAZIL;

    /** The option's name as shown in the country picker. */
    fun text(): Text = when (this) {
        INTERNATIONAL -> Text.resource(R.string.register_login_int__international)
        BRAZIL -> Text.resource(R.string.country_option__brazil)
    }

    companion object {
        /** An unknown or missing name gives INTERNATIONAL. */
        fun fromName(name: String?): CountryOption = entries.firstOrNull { it.name == name } ?: INTERNATIONAL

        /** The currency label shown for Brazil, padded like the other configs' currencies. */
        fun brazilText(): Text = Text.constant(" BRL ")
    }
}
