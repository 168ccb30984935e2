package com.elnetia.android.service;

/**
 * Told the account's assets after AccountHelper loads them; info may be null when nothing is
 * known yet.
 */
public interface AssetsChangeListener {
    void onAssetsChange(AssetsInfo info);
}
