package com.velravio.chat

import androidx.activity.ComponentActivity
import androidx.lifecycle.h1_2

/**
 * Reads the factory from the activity each time this is invoked.
 */
class ChatActivityDefaultFactory4(private val activity: ComponentActivity) : () -> h1_2.b_2 {
    override fun invoke(): h1_2.b_2 {
        return activity.defaultViewModelProviderFactory
    }
}
