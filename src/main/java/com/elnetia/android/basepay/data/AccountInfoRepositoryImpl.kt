package com.elnetia.android.basepay.data

import account.AccountHelper2
import data.source.AccountInfoSource
import payment2.AccountInfo2

class AccountInfoRepositoryImpl(
    private val accountHelper: AccountHelper2
) : AccountInfoSource {

    override fun getAccountInfo(): AccountInfo2? {
        // Null when no account is available; only the name (the phone number) is carried into AccountInfo2.
        return accountHelper.getAccount()?.run {
            AccountInfo2(name, accountHelper.userId)
        }
    }
}
