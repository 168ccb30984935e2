/*
 * Adapts CallbackWrapper so that a 403 failure ends a logged-in session through AccountHelper and
 * the GiftNavigator, while any other failure goes to onOtherFailure. The completion and failure
 * handlers are final, and subclasses hook in through onCompleted and onOtherFailure, which do
 * nothing by default. onCompleted receives whether the last failure was a 403.
 */
package com.elnetia.plugin.torsavik.widgets;

import android.app.Activity;

import app.gift.navigation.GiftNavigator;
import app.eldevia.AppContainer;

import com.elnetia.android.App;
import com.elnetia.android.auth.AccountHelper;
import com.elnetia.android.data.CallbackWrapper;

public class UnauthorizedAwareCallback<T> extends CallbackWrapper<T> {

    private final GiftNavigator callback;
    /**
     * Set only by onResponseFailure; it stays false if completion arrives with no failure before
     * it.
     */
    private boolean unauthorized;

    public UnauthorizedAwareCallback(GiftNavigator callback) {
        this.callback = callback;
    }

    public UnauthorizedAwareCallback(Activity activity, GiftNavigator callback) {
        super(activity);
        this.callback = callback;
    }

    public void onCompleted(boolean unauthorized) {
        // does nothing
    }

    public void onOtherFailure(Throwable thr) {
        // does nothing
    }

    @Override public final void onResponseComplete() {
        onCompleted(unauthorized);
    }

    @Override public final void onResponseFailure(Throwable thr) {
        unauthorized = (403 == getHttpResponseCode());

        if (unauthorized) {
            // A 403 with no active session does nothing more, and it does not reach
            // onOtherFailure.
            if(AppContainer.getSession().isLoggedIn()) {
                AppContainer.getSession().setLoggedIn(false);
                AccountHelper.getInstance().logout();
                // Log out and ask for the login dialog to be shown
                callback.openGiftDetail(App.getInstance(), "action_show_login_dialog_in_event_match_page",false);
            }
        } else {
            onOtherFailure(thr);
        }
    }
}
