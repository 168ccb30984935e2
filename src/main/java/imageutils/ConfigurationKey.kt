package imageutils

import android.content.res.Configuration

/** The part of a configuration a resource image depends on: its night mode. */
fun Configuration.configurationKey(): Int = uiMode and Configuration.UI_MODE_NIGHT_MASK
