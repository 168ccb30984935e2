/*
 * Declares the single method that injects a SportyMediaActivity's members.
 */
package com.dorrimex.android.sportymedia.ui;

public interface SportyMediaActivityInjector
{
    void inject(SportyMediaActivity activity);
}
