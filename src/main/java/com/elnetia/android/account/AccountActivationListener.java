/*
 * Callback with one method, which receives the activity whose activation has finished.
 */
package com.elnetia.android.account;

public interface AccountActivationListener {
    void onActivationFinished(AccountActivationActivity activity);
}
