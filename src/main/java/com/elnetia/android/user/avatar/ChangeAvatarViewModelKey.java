package com.elnetia.android.user.avatar;

import at.c_2;

import ou.a_2;

public final class ChangeAvatarViewModelKey implements a_2 {
    /**
     * The key is derived only from the name string in ChangeAvatarViewModelName.
     */
    public static String getKey() {
        return c_2.d(ChangeAvatarViewModelName.getClassName());
    }
}
