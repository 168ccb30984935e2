/*
 * Supplies a fixed string naming INTSignUpEmailViewModel, used by INTSignUpEmailViewModelKey as
 * its key.
 */
package com.elnetia.android.account.international.registration.email;

public final class INTSignUpEmailViewModelName {
    public static String getViewModelName() {
        return "com.elnetia.android.account.international.registration.email.INTSignUpEmailViewModel";
    }
}
