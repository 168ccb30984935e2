/*
 * Runs as the widget's configuration step: it reads the widget id from the launching intent, shows
 * a save/cancel screen, and reports the outcome back to the host. The cancelled result is set up
 * front so leaving by back press drops the widget; save broadcasts an update to every instance of
 * the provider and returns OK.
 */
package com.elnetia.feature.settings.shortcutwidget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import dagger.hilt.android.AndroidEntryPoint
import theme.AppTheme
import ui.ConfigureScaffold
import javax.inject.Inject

@AndroidEntryPoint
class ShortcutWidgetConfigureActivity : Hilt_ShortcutWidgetConfigureActivity() {
    private var widgetId = 0

    @Inject
    lateinit var appWidgetManager: AppWidgetManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        widgetId = intent?.extras?.getInt(
            AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID
        ) ?: AppWidgetManager.INVALID_APPWIDGET_ID

        // Without a valid id there is nothing to configure, so the activity closes at once.
        if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish()
            return
        }

        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
        setResult(RESULT_CANCELED, intent)

        setContent {
            AppTheme {
                ConfigureScaffold(
                    saveAction = ::onSaveClicked,
                    cancelAction = ::onCancelClicked,
                )
            }
        }
    }

    private fun onCancelClicked() {
        // Repeats the cancelled result already set in onCreate, then closes.
        val resultValue = intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
        setResult(RESULT_CANCELED, resultValue)
        finish()
    }


    private fun onSaveClicked() {
        // It is the responsibility of the configuration activity to update the app widget
        val provider = ComponentName(this, SportyShortcutAppWidgetProvider::class.java)
        // Gets ids for all placed widgets of this provider, not only widgetId, so every instance
        // is refreshed.
        val ids = appWidgetManager.getAppWidgetIds(provider)

        val updateIntent = Intent(this, SportyShortcutAppWidgetProvider::class.java).apply {
            action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
        }

        sendBroadcast(updateIntent)

        // Return the updated widget ids with the result
        val resultValue = updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
        setResult(RESULT_OK, resultValue)
        // Guards against a second finish if the activity is already finishing.
        if (!isFinishing) {
            finish()
        }
    }
}
