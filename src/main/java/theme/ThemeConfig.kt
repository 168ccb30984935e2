package theme

import androidx.appcompat.app.AppCompatDelegate

/** The app's colour theme choice and the night mode it stands for. */
enum class ThemeConfig(val nightMode: Int) {
    THEME_CONFIG_LIGHT(AppCompatDelegate.MODE_NIGHT_NO),
    THEME_CONFIG_DARK(AppCompatDelegate.MODE_NIGHT_YES),
    THEME_CONFIG_FOLLOW_SYSTEM(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM),
}
