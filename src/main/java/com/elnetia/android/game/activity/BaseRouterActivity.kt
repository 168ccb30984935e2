/*
 * Base activity that makes sure an account is present. When accountHelper holds an account,
 * ensureAccount loads its info asynchronously through the listener; otherwise it calls the
 * listener with nulls at once. In both paths a null info makes the companion handler call
 * demandAccount.
 */
package com.elnetia.android.game.activity

import account.AccountHelper2 as AccountHelper
import com.elnetia.android.auth.AccountInfo
import com.elnetia.android.auth.AccountInfoListener
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
abstract class BaseRouterActivity : Hilt_BaseRouterActivity() {
    @Inject
    lateinit var accountHelper: AccountHelper

    companion object {
        private fun onAccountLoaded(
            activity: BaseRouterActivity,
            info: AccountInfo?,
            cookie: String?,
            subCookie: String?
        ) {
            // Only null info triggers demandAccount. Loaded info and the cookie values cause no
            // action here.
            if (info == null) {
                activity.accountHelper.demandAccount(activity, null)
            }
        }
    }

    fun ensureAccount() {
        val listener = AccountInfoListener { info, cookie, subCookie ->
            onAccountLoaded(this@BaseRouterActivity, info, cookie, subCookie)
        }

        if (accountHelper.account != null) {
            accountHelper.loadAccountInfo(listener)
        } else {
            // Calls the listener synchronously, so having no account takes the same path as a load
            // that returned no info.
            listener.onAccountInfoChanged(null, null, null)
        }
    }
}
