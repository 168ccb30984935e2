package com.elnetia.android.user.avatar;

import dagger.MembersInjector;

import profile.AvatarStorage;

public final class ChangeAvatarSaverInjector implements MembersInjector<ChangeAvatarActivity> {
    /**
     * Writes the package-visible field directly. Being static, it needs no injector instance.
     */
    public static void injectAvatarSaver(ChangeAvatarActivity activity, AvatarStorage avatarSaver) {
        activity.avatarSaver = avatarSaver;
    }

}
