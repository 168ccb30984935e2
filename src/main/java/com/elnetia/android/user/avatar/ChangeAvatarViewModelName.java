/*
 * Returns ChangeAvatarViewModel's fully qualified class name as fixed text.
 */
package com.elnetia.android.user.avatar;

public final class ChangeAvatarViewModelName {
    public static String getClassName() {
        return "com.elnetia.android.user.avatar.ChangeAvatarViewModel";
    }
}
