package com.elnetia.android.account;

/** Marks a screen that follows the account (the crash report declares it and needs no callback). */
public interface AccountListener {
}
