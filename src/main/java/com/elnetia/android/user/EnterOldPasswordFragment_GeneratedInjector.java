package com.elnetia.android.user;

/** Injects the current-password step of the password change (its Hilt base calls it). */
public interface EnterOldPasswordFragment_GeneratedInjector {
    void inject(EnterOldPasswordFragment fragment);
}
