/*
 * Login callback that, once an account is obtained, has the live header handler open the streaming
 * view; a null account does nothing.
 */
package com.elnetia.plugin.elmelio.activities;

import android.accounts.Account;

import com.elnetia.android.auth.LoginResultListener;

class EventLoginListener implements LoginResultListener {

    private final LiveHeaderActionHandler handler;

    EventLoginListener(LiveHeaderActionHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onLoginResult(Account account, boolean isGuest) {
        if (account != null) {
            handler.showStreamingTab();
        }
    }
}
