/*
 * Adds PixDepositFragment only on first creation. After recreation the fragment manager restores
 * the fragment already in the container, so a fresh form does not replace its state. The track
 * methods are public, and each writes one info line under the MultiDeposit tag.
 */
package com.elnetia.android.brimetix.velrivio

import android.os.Bundle
import com.elnetia.android.brimetix.BrimeTixBaseActivity
import com.elnetia.android.gp.R
import logging.Logger

/** Hosts the deposit forms in its fragment container, starting with Pix, and logs their events. */
class MultiDepositActivity : BrimeTixBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_multi_deposit)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, PixDepositFragment())
                .commit()
        }
    }

    fun trackDepositConfirmClick() {
        Logger.tag(TAG).info("deposit_confirm_click")
    }

    fun trackPixQrCodePageShow() {
        Logger.tag(TAG).info("pix_qr_code_page_show")
    }

    /**
     * A null order number is logged as an empty string.
     */
    fun trackShowPendingOrdersEvent(orderNo: String?) {
        Logger.tag(TAG).info("show_pending_orders %s", orderNo.orEmpty())
    }

    private companion object {
        const val TAG = "MultiDeposit"
    }
}
