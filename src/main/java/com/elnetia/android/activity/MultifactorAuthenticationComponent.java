/*
 * Declares the entry point that fills in a MultifactorAuthenticationActivity's injected members
 * for its base class.
 */
package com.elnetia.android.activity;

public interface MultifactorAuthenticationComponent {

    void inject(MultifactorAuthenticationActivity activity);
}
