package com.velravio.chat

import androidx.activity.ComponentActivity
import androidx.lifecycle.l1_2

/**
 * Reads the store from the activity each time this is invoked.
 */
class ChatActivityViewModelStore3(private val activity: ComponentActivity) : () -> l1_2 {
    override fun invoke(): l1_2 {
        return activity.viewModelStore
    }
}
