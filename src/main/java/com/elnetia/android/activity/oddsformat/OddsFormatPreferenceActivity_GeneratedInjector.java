package com.elnetia.android.activity.oddsformat;

/** Injects the odds format list (its Hilt base calls it; the screen has no injected fields). */
public interface OddsFormatPreferenceActivity_GeneratedInjector {
    void injectOddsFormatPreferenceActivity(OddsFormatPreferenceActivity activity);
}
