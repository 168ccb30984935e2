/*
 * Routes each BVNStatus emitted by a flow to fragment callbacks, choosing the branch by the
 * status's integer result code.
 */
package com.elnetia.feature.profile

import com.dorrimex.android.core.model.account.BVNStatus
import kotlinx.coroutines.flow.FlowCollector

internal class BvnStatusCollector(
    private val fragment: ProfileFragment,
) : FlowCollector<BVNStatus> {
    override suspend fun emit(value: BVNStatus) {
        handleBvnStatus(value)
    }

    private fun handleBvnStatus(it: BVNStatus) {
        // -1 is ignored; 103 shows its error, then runs the success and finish callbacks in that
        // order; 109 only refreshes; any other code shows its error, then refreshes.
        when (it.result) {
            -1 -> {
            }

            103 -> {
                fragment.showBvnError(it.result)
                fragment.onBvnSuccess()
                fragment.onBvnFinished()
            }

            109 -> {
                fragment.viewModel.refresh()
            }

            else -> {
                fragment.showBvnError(it.result)
                fragment.viewModel.refresh()
            }
        }
    }
}
