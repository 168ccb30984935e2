package theming

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import theme.ThemeConfig

/** Applies a theme choice to the app: its night mode, unless it is already the one in force. */
class ThemeManager {
    fun applyTheme(context: Context, theme: ThemeConfig) {
        if (AppCompatDelegate.getDefaultNightMode() != theme.nightMode) {
            AppCompatDelegate.setDefaultNightMode(theme.nightMode)
        }
    }
}
