package com.elnetia.android.cashoutphase3

/**
 * The back office's version of the cash-out suspension rule, as the relay last loaded it; the
 * cash-out pages read it from here.
 */
class CashOutSuspendDeactivateVersion {
    var version: Int = 0
        private set

    fun update(version: Int) {
        this.version = version
    }
}
