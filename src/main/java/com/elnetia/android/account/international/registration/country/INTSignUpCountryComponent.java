/*
 * Declares the component method that injects INTSignUpCountryFragment, called from
 * INTSignUpCountryHiltFragment.
 */
package com.elnetia.android.account.international.registration.country;

public interface INTSignUpCountryComponent {
    void inject(INTSignUpCountryFragment _fragment);
}
