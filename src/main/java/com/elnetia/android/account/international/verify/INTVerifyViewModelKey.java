package com.elnetia.android.account.international.verify;

import dagger.internal.Preconditions;

public final class INTVerifyViewModelKey implements provider.KeyProvider {
    public static String viewModelKey() {
        // Returns the name passed through Preconditions.checkNotNullFromProvides, so renaming the class changes the key.
        return Preconditions.checkNotNullFromProvides(INTVerifyViewModelName.viewModelName());
    }
}
