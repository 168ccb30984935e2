/*
 * Login callback bound to one tab position: with an account it applies that tab through the tab
 * listener, and without one it reselects the market group tab the activity has stored, so the
 * tapped tab is not kept.
 */
package com.elnetia.plugin.elmelio.activities;

import android.accounts.Account;

import com.elnetia.android.auth.LoginResultListener;

class EventTabLoginListener implements LoginResultListener {

    private final EventTabSelectedListener listener;
    private final int position;

    EventTabLoginListener(EventTabSelectedListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onLoginResult(Account account, boolean isGuest) {
        if (account != null) {
            listener.selectTab(position);
        } else {
            listener.selectMarketGroupTab();
        }
    }
}
