/*
 * Supplies a fixed string naming INTLoginViewModel, read by INTLoginViewModelKey.
 */
package com.elnetia.android.account.international.login;

public final class INTLoginViewModelName {
    public static String getViewModelName() {
        return "com.elnetia.android.account.international.login.INTLoginViewModel";
    }
}
