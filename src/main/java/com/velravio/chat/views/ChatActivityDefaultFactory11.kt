/*
 * Each call returns the given activity's default ViewModelProvider.Factory as a zero-argument
 * function, read from the activity at call time rather than stored.
 */
package com.velravio.chat.views

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class ChatActivityDefaultFactory11(val activity: ComponentActivity) : Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
