/*
 * Returns the view model's fully qualified class name, used by INTVerifyViewModelKey.
 */
package com.elnetia.android.account.international.verify;

public final class INTVerifyViewModelName {
    static public String viewModelName() {
        return "com.elnetia.android.account.international.verify.INTVerifyViewModel";
    }
}
