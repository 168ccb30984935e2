/*
 * Dispatches integer events from a flow to fragment handlers. 40 and 90 share one handler, 30 and
 * 99 each have their own, and any other value is ignored.
 */
package com.elnetia.feature.profile

import kotlinx.coroutines.flow.FlowCollector

internal class ProfileEventCollector(
    private val fragment: ProfileFragment,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        handleEvent(value)
    }

    private fun handleEvent(it: Int) {
        when (it) {
            40,
            90,
            -> fragment.onEventFortyOrNinety()

            30 -> fragment.onEventThirty()
            99 -> fragment.onEventNinetyNine()
        }
    }
}
