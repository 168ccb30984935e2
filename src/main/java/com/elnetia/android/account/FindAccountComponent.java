package com.elnetia.android.account;

/**
 * Injects FindAccountFragment (Hilt_FindAccountFragment asks the fragment component for it).
 */
public interface FindAccountComponent {
    void inject(FindAccountFragment fragment);
}
