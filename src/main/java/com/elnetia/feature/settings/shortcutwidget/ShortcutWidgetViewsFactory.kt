/*
 * Builds the widget list's rows from a fixed table of title and link host. Each row only fills in
 * its link; the click template comes from SportyShortcutAppWidgetProvider.
 */
package com.elnetia.feature.settings.shortcutwidget

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.elnetia.android.gp.R

/**
 * The shortcut widget's rows: each opens one of the app's pages by its link; the first (home)
 * carries the count of new notifications when there are any.
 */
class ShortcutWidgetViewsFactory(private val context: Context, private val notificationCount: Int) :
    RemoteViewsService.RemoteViewsFactory {

    /**
     * The row order is the list order, and only index 0 gets the notification count.
     */
    private val shortcuts = listOf(
        R.string.p03_widget_shortcut_home to "home",
        R.string.p03_widget_shortcut_live to "live",
        R.string.p03_widget_shortcut_open_bets to "openBets",
        R.string.p03_widget_shortcut_deposit to "deposit",
    )

    override fun onCreate() {}

    override fun onDataSetChanged() {}

    override fun onDestroy() {}

    override fun getCount(): Int = shortcuts.size

    override fun getViewAt(position: Int): RemoteViews {
        val (title, host) = shortcuts[position]
        return RemoteViews(context.packageName, R.layout.widget_shortcut_item).apply {
            setTextViewText(R.id.shortcut_title, context.getString(title))
            // With notificationCount 3, row 0 shows "3" and rows 1 to 3 hide their badge; a count
            // of 0 or less hides it on every row.
            val count = if (position == 0) notificationCount else 0
            setTextViewText(R.id.shortcut_count, count.toString())
            setViewVisibility(R.id.shortcut_count, if (count > 0) View.VISIBLE else View.GONE)
            setOnClickFillInIntent(R.id.shortcut_item, Intent().setData(Uri.parse("elnetia://$host")))
        }
    }

    override fun getLoadingView(): RemoteViews? = null

    override fun getViewTypeCount(): Int = 1

    /**
     * Positions serve as stable ids because the list never changes.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun hasStableIds(): Boolean = true
}
