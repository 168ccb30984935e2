package com.elnetia.android.basepay.data

import account.AccountHelper2
import data.source.AccountInfoSource
import model.AccountInfo

class AccountInfoRepositoryImpl(
    private val accountHelper: AccountHelper2
) : AccountInfoSource {

    override fun getAccountInfo(): AccountInfo? {
        // Null when no account is available; only the name is carried into AccountInfo.
        return accountHelper.getAccount()?.run {
            AccountInfo(name)
        }
    }
}
