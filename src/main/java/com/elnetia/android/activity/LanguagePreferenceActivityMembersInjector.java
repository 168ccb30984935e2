package com.elnetia.android.activity;

import app.language.LanguagePreferences;

import ps.a_2;

public final class LanguagePreferenceActivityMembersInjector implements a_2<LanguagePreferenceActivity> {
  /**
   * Writes the field directly, so languageUtil must stay visible within this package.
   */
  public static void injectPreferences(LanguagePreferenceActivity instance,
      LanguagePreferences preferences) {
    instance.languageUtil = preferences;
  }
}
