package com.elnetia.android.user.avatar;

import ps.a_2;

import profile.AvatarStorage;

public final class ChangeAvatarSaverInjector implements a_2<ChangeAvatarActivity> {
    /**
     * Writes the package-visible field directly. Being static, it needs no injector instance.
     */
    public static void injectAvatarSaver(ChangeAvatarActivity activity, AvatarStorage avatarSaver) {
        activity.avatarSaver = avatarSaver;
    }

}
