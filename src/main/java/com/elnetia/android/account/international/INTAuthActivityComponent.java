/*
 * Declares the single injection method used by INTAuthHiltActivity for INTAuthActivity.
 */
package com.elnetia.android.account.international;

public interface INTAuthActivityComponent {
    void inject(INTAuthActivity _activity);
}
