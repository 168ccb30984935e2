/*
 * Injects a LanguagePreferenceActivity by assigning a LanguagePreferences object to its
 * languageUtil field. injectMembers builds a fresh instance on every call, and the static
 * injectPreferences does the assignment.
 */
package com.elnetia.android.activity;

import app.language.LanguagePreferences;

import dagger.MembersInjector;

public final class LanguagePreferenceActivityMembersInjector implements MembersInjector<LanguagePreferenceActivity> {
  @Override
  public void injectMembers(LanguagePreferenceActivity instance) {
    injectPreferences(instance, new LanguagePreferences());
  }

  public static void injectPreferences(LanguagePreferenceActivity instance,
      LanguagePreferences preferences) {
    instance.languageUtil = preferences;
  }
}
