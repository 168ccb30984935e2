/*
 * Shows a short success toast when the launcher broadcasts that the widget was pinned, the
 * callback set up by AddWidgetsFragment.
 */
package com.elnetia.feature.settings.shortcutwidget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.elnetia.android.gp.R

class AppWidgetPinnedReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        Toast.makeText(
            context, context?.getString(R.string.app_widget__pin_widget_success), Toast.LENGTH_SHORT
        ).show()
    }
}
