/*
 * Declares an injection entry point that takes a SendSmsFragment.
 */
package com.elnetia.android.account;

public interface SendSmsComponent {

    void inject(SendSmsFragment fragment);
}
