package com.elnetia.android.account;

/**
 * Injects SendSmsFragment (Hilt_SendSmsFragment asks the fragment component for it).
 */
public interface SendSmsComponent {
    void inject(SendSmsFragment fragment);
}
