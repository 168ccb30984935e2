/*
 * A no-argument callback that dismisses the fragment's alert request, passing null.
 */
package com.elnetia.android.payment.common.presentation.fragment

private class AlertDismissAction(private val fragment: BaseTradingFragment) : () -> Unit {
    override operator fun invoke() {
        fragment.alertRequest.dismiss(null)
    }
}
