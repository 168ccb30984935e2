package com.elnetia.android.auth;

/**
 * Called when a profile load finishes, with the cached profile (null when none) and the last
 * known nickname and avatar path.
 */
public interface AccountInfoListener {
    void onAccountInfoChanged(AccountInfo info, String nickName, String avatarUrl);
}
