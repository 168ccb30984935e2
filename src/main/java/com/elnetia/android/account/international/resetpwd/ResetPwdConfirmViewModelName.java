/*
 * Supplies the view model's fully qualified class name, which ResetPwdConfirmViewModelKey returns
 * as its key.
 */
package com.elnetia.android.account.international.resetpwd;

public final class ResetPwdConfirmViewModelName {
    static public String viewModelName() {
        return "com.elnetia.android.account.international.resetpwd.ResetPwdConfirmViewModel";
    }
}
