/*
 * Returns the fully qualified view model class name used by ResetPwdViewModelKey.
 */
package com.elnetia.android.account.international.resetpwd;

public final class ResetPwdViewModelName {
    static public String viewModelName() {
        return "com.elnetia.android.account.international.resetpwd.ResetPwdViewModel";
    }
}
