package com.elnetia.android.service;

/**
 * Marks a screen that needs a signed-in account. BaseActivity2 asks a signed-out user to log in
 * and closes the screen when no account comes back.
 */
public interface IRequireAccount {
}
