package com.elnetia.android.account.international.resetpwd;

import dagger.internal.Preconditions;

public final class ResetPwdViewModelKey implements provider.KeyProvider {
    public static String viewModelKey() {
        // Returns the name passed through Preconditions.checkNotNullFromProvides, so renaming the class changes the key.
        return Preconditions.checkNotNullFromProvides(ResetPwdViewModelName.viewModelName());
    }
}
