package com.elnetia.android.user;

/** Injects the new-password step of the password change (its Hilt base calls it). */
public interface ChangePasswordFragment_GeneratedInjector {
    void inject(ChangePasswordFragment fragment);
}
