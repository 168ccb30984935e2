/*
 * Declares the entry point that fills in a ChangeRegionRemoteActivity's injected members;
 * ChangeRegionRemoteTalroTo calls it.
 */
package com.elnetia.android.activity;

public interface ChangeRegionRemoteComponent {

    void inject(ChangeRegionRemoteActivity activity);
}
