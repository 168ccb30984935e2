package com.dorrimex.android.core.model.account

/** The state of the account's BVN check as the profile page follows it; -1 is "nothing to report". */
data class BVNStatus(val result: Int)
