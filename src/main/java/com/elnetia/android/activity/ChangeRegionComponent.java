/*
 * Declares the entry point that fills in a ChangeRegionActivity's injected members;
 * ChangeRegionTalroTo calls it.
 */
package com.elnetia.android.activity;

public interface ChangeRegionComponent {

    void inject(ChangeRegionActivity activity);
}
