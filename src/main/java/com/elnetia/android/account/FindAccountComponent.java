/*
 * Declares an injection entry point that takes a FindAccountFragment.
 */
package com.elnetia.android.account;

public interface FindAccountComponent {

    void inject(FindAccountFragment fragment);
}
