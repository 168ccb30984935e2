package app.country

import androidx.annotation.DrawableRes

/**
 * The entries of the change-region list (RegionAdapter), built by RegionList: a site, shown by its
 * name, or a country option of the international site, shown by its currency.
 */
sealed class ConfigItem {

    sealed class Item(
        private val code: String,
        @DrawableRes private val icon: Int,
        val isSelected: Boolean,
    ) : ConfigItem() {
        /** The site code the app relaunches with ("int" for the international options). */
        fun getCode(): String = code

        @DrawableRes
        fun iconRes(): Int = icon

        class Text(code: String, private val text: String, @DrawableRes icon: Int, selected: Boolean) :
            Item(code, icon, selected) {
            fun text(): String = text
        }

        class Country(
            private val option: CountryOption,
            /** The option's currency, which the list shows. */
            val currency: String,
            @DrawableRes icon: Int,
            selected: Boolean,
        ) : Item("int", icon, selected) {
            fun country(): Country = this

            /** The option's name, as InternationalCountry stores it. */
            fun getCountryCode(): String = option.name
        }
    }
}
