package com.elnetia.android.account.international.verify;

import at.c_2;

public final class INTVerifyViewModelKey implements ou.a_2 {
    public static String viewModelKey() {
        // Returns the name passed through c_2.d, so renaming the class changes the key.
        return c_2.d(INTVerifyViewModelName.viewModelName());
    }
}
