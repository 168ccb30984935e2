/*
 * Creates the authenticator in onCreate and returns its binder on each bind.
 */
package com.elnetia.android.auth;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The service AccountManager binds for the app's account type (res/xml/account_authenticator.xml). */
public class AccountAuthenticatorService extends Service {
    private AccountAuthenticator authenticator;

    @Override
    public void onCreate() {
        super.onCreate();
        authenticator = new AccountAuthenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Relies on onCreate having set the authenticator, which the service lifecycle runs before
        // onBind.
        return authenticator.getIBinder();
    }
}
