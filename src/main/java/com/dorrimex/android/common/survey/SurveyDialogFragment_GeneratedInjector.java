package com.dorrimex.android.common.survey;

/** Hilt's member injector for SurveyDialogFragment; the fragment component implements it. */
public interface SurveyDialogFragment_GeneratedInjector {
    void injectSurveyDialogFragment(SurveyDialogFragment fragment);
}
