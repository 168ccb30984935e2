/*
 * Component contract through which a ChangeUserInfoFragment receives its injected members.
 */
package com.elnetia.android.user;

public interface ChangeUserInfoFragmentComponent {
    void injectChangeUserInfo(ChangeUserInfoFragment changeUserInfoFragment);
}
