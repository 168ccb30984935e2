package com.elnetia.feature.settings.shortcutwidget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.RemoteViews
import com.elnetia.android.gp.R

/**
 * The home-screen shortcut widget: a list of the app's pages (rows from SportyShortcutWidgetService),
 * a tap opens the row's link in the app. An update that carries "count_changed" passes the new
 * notification count on to the rows.
 */
class SportyShortcutAppWidgetProvider : AppWidgetProvider() {
    private var notificationCount = 0

    override fun onReceive(context: Context, intent: Intent) {
        notificationCount = intent.getIntExtra("count_changed", 0)
        super.onReceive(context, intent)
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (id in appWidgetIds) {
            val rows = Intent(context, SportyShortcutWidgetService::class.java)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
                .putExtra("count_changed", notificationCount)
            // Each widget and count its own adapter intent, so the launcher does not reuse old rows.
            rows.data = Uri.parse(rows.toUri(Intent.URI_INTENT_SCHEME))
            val open = PendingIntent.getActivity(context, id, Intent(Intent.ACTION_VIEW).setPackage(context.packageName),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
            val views = RemoteViews(context.packageName, R.layout.widget_shortcut).apply {
                setRemoteAdapter(R.id.shortcut_list, rows)
                setPendingIntentTemplate(R.id.shortcut_list, open)
            }
            appWidgetManager.updateAppWidget(id, views)
        }
    }
}
