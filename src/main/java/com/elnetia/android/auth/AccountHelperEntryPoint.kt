package com.elnetia.android.auth

import account.AccountHelper

/**
 * Lets code that is not injected by Hilt reach the AccountHelper.
 */
interface AccountHelperEntryPoint {
    val accountHelper: AccountHelper
}
