package com.elnetia.android.account;

/** Marks a screen that reloads what it shows when the account's assets are refreshed. */
public interface AccountRefreshListener {
}
