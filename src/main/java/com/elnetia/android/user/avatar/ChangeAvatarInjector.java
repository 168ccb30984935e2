/*
 * Fills a ChangeAvatarActivity's injected fields for BaseChangeAvatarActivity.
 */
package com.elnetia.android.user.avatar;

public interface ChangeAvatarInjector {
    void injectMembers(ChangeAvatarActivity activity);
}
