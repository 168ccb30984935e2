package com.elnetia.android.util

import android.app.Activity
import android.content.Context
import android.content.Intent

object ActivityUtils {

    /** Opens the activity class from the context (a new task when the context is no activity). */
    @JvmStatic
    fun startActivity(context: Context, target: Class<out Activity>) {
        val intent = Intent(context, target)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
