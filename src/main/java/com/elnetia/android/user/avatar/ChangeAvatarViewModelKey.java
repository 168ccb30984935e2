/*
 * Supplies ChangeAvatarViewModel's class name as a key. get returns the same string as getKey,
 * which fails on null.
 */
package com.elnetia.android.user.avatar;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChangeAvatarViewModelKey implements Provider {
    public static String getKey() {
        return Preconditions.checkNotNullFromProvides(ChangeAvatarViewModelName.getClassName());
    }

    @Override
    public Object get() {
        return getKey();
    }
}
