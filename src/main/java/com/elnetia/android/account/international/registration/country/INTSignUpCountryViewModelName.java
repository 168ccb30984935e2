/*
 * Supplies a fixed string naming INTSignUpCountryViewModel, used by INTSignUpCountryViewModelKey
 * as its key.
 */
package com.elnetia.android.account.international.registration.country;

public final class INTSignUpCountryViewModelName {
    public static String getViewModelName() {
        return "com.elnetia.android.account.international.registration.country.INTSignUpCountryViewModel";
    }
}
