/*
 * Declares the component method that injects INTSignUpEmailFragment, called from
 * INTSignUpEmailBaseFragment.
 */
package com.elnetia.android.account.international.registration.email;

public interface INTSignUpEmailComponent {
    void inject(INTSignUpEmailFragment _fragment);
}
