/*
 * Sets ChangeAvatarActivity's avatarSaver field to AccountHelper's shared instance.
 * injectAvatarSaver only does the assignment, so any AccountHelper2 can be set through it.
 */
package com.elnetia.android.user.avatar;

import dagger.MembersInjector;

import account.AccountHelper2;

public final class ChangeAvatarSaverInjector implements MembersInjector<ChangeAvatarActivity> {
    @Override
    public void injectMembers(ChangeAvatarActivity instance) {
        injectAvatarSaver(instance, com.elnetia.android.auth.AccountHelper.getInstance());
    }

    public static void injectAvatarSaver(ChangeAvatarActivity activity, AccountHelper2 avatarSaver) {
        activity.avatarSaver = avatarSaver;
    }

}
