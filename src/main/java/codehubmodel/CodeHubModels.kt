package codehubmodel

import android.accounts.Account

/** The Code Hub's tabs, in the order they show. */
enum class CodeHubTab { POPULAR_CODES, FOLLOWING_CODES, LOAD_CODES }

/** The signed-in account changed while the Code Hub was open (null once signed out). */
data class CodeHubAccountEvent(val account: Account?)
