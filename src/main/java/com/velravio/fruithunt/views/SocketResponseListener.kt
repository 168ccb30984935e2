/*
 * Suspending block that collects the fragment's socket connection flow with a SocketErrorCollector
 * and stays suspended while collection runs.
 */
package com.velravio.fruithunt.views

import kotlinx.coroutines.CoroutineScope

internal class SocketResponseListener(
    private val fragment: FruitHuntFragment
): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(
        scope: CoroutineScope
    ) {
        fragment.socketViewModel.fruitsSocketConnection.collect(
            SocketErrorCollector(fragment)
        )
    }
}
