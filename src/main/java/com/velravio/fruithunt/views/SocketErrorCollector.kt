/*
 * Flow collector that updates the progress meter and shows an already-connected error whenever an
 * emitted value equals the socket error code.
 */
package com.velravio.fruithunt.views

import kotlinx.coroutines.flow.FlowCollector

internal class SocketErrorCollector(
    private val fragment: FruitHuntFragment
): FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Values are cast to Int, so any other type throws here.
        if ((value as Int) == fragment.socketViewModel.socketError) {
            fragment.updateProgressMeter(true)
            fragment.showErrorAlreadyConnected()
        }
    }
}
