/*
 * Declares the one method the login component uses to inject INTLoginFragment.
 */
package com.elnetia.android.account.international.login;

public interface INTLoginFragmentComponent {
    void inject(INTLoginFragment _fragment);
}
