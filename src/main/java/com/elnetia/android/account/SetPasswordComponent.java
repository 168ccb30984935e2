package com.elnetia.android.account;

/**
 * Injects SetPasswordFragment (Hilt_SetPasswordFragment asks the fragment component for it).
 */
public interface SetPasswordComponent {
    void inject(SetPasswordFragment fragment);
}
