package com.elnetia.android.service;

/**
 * Implemented by screens that show the account's assets. While the screen is resumed its base
 * class passes every assets change here; null when there is no account or the assets belong to
 * another account.
 */
public interface IGetAccountInfo {
    void onAccountInfoUpdate(AssetsInfo info);
}
