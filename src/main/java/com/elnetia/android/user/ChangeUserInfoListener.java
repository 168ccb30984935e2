/*
 * Callback that receives a ChangeUserInfoActivity when its user info is reported changed.
 */
package com.elnetia.android.user;

public interface ChangeUserInfoListener {
    void onUserInfoChanged(ChangeUserInfoActivity activity);
}
