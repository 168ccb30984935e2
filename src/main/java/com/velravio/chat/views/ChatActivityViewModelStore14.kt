/*
 * Each call returns the given activity's ViewModelStore as a zero-argument function, read at call
 * time, not captured at construction.
 */
package com.velravio.chat.views

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

class ChatActivityViewModelStore14(val activity: ComponentActivity) : Lambda<ViewModelStore>(0), () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
