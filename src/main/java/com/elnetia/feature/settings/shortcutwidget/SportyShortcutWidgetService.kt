/*
 * Supplies the widget's list factory, passing the count extra from the binding intent, or 0 when
 * the intent or extra is missing.
 */
package com.elnetia.feature.settings.shortcutwidget

import android.content.Intent
import android.widget.RemoteViewsService

class SportyShortcutWidgetService : ShortcutWidgetBaseService() {

    override fun onGetViewFactory(intent: Intent?): RemoteViewsService.RemoteViewsFactory {
        val notificationCount = intent?.getIntExtra("count_changed", 0)
        return ShortcutWidgetViewsFactory(applicationContext, notificationCount ?: 0)
    }
}
