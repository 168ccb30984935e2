/*
 * Declares the entry point that fills in a LanguagePreferenceActivity's injected members for
 * LanguagePreferenceTalroTo.
 */
package com.elnetia.android.activity;

public interface LanguagePreferenceComponent {

    void inject(LanguagePreferenceActivity activity);
}
