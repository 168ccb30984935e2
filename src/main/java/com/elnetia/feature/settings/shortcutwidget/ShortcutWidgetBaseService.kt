package com.elnetia.feature.settings.shortcutwidget

import android.widget.RemoteViewsService

/** The service the launcher binds for the shortcut widget's rows. */
abstract class ShortcutWidgetBaseService : RemoteViewsService()
