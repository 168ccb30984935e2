/*
 * Holds the status of one deposit history entry; only state can be reassigned after construction.
 */
package com.elnetia.android.brimetix.data

data class DepositHistoryStatusData(
        var state: Int,
        val phoneNo: String?,
        val payCh: String?,
        val payRecordStatus: Int,
        val editable: Boolean?,
)
