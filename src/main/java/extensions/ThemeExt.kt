package extensions

import android.content.Context
import android.content.res.Configuration

/** 1 in the dark theme, 0 in the light one (the index of a themed art pair). */
val Context.appThemeIndex: Int
    get() = if (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) 1 else 0
