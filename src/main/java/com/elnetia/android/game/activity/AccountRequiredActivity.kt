/*
 * Makes subclasses demand an account when no usable info exists: checkAccount loads info through
 * the helper if an account is set, and handleAccountInfo calls demandAccount whenever that info is
 * null.
 */
package com.elnetia.android.game.activity

import account.AccountHelper2
import com.elnetia.android.auth.AccountInfo
import com.elnetia.android.auth.AccountInfoListener
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
abstract class AccountRequiredActivity : TalroToGameActivity() {

    @Inject
    lateinit var accountHelper: AccountHelper2

    fun checkAccount() {
        val listener = AccountInfoListener { info, _, _ ->
            handleAccountInfo(this, info)
        }
        if (accountHelper.account != null) {
            accountHelper.loadAccountInfo(listener)
        } else {
            // With no account, the listener gets nulls directly, so the demand path runs without
            // loading.
            listener.onAccountInfoChanged(null, null, null)
        }
    }

    private fun handleAccountInfo(activity: AccountRequiredActivity, info: AccountInfo?) {
        if (info == null) {
            activity.accountHelper.demandAccount(activity, null)
        }
    }
}
