/*
 * Builds a Handler on the main looper, used as a lazy initializer.
 */
package com.dorrimex.android.chat

import android.os.Handler
import android.os.Looper

internal class MainHandlerFactory : () -> Handler {
    override fun invoke(): Handler = Handler(Looper.getMainLooper())
}
