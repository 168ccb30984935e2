/*
 * Contract that lets a component inject a MainActivity's fields.
 */
package com.elnetia.android.home;

public interface MainActivityInjector {
    void injectMainActivity(MainActivity mainActivity);
}
