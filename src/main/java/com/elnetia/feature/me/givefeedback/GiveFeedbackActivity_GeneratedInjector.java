package com.elnetia.feature.me.givefeedback;

/** Injects the feedback page's router and help opener (its Hilt base calls it). */
public interface GiveFeedbackActivity_GeneratedInjector {
    void injectGiveFeedbackActivity(GiveFeedbackActivity activity);
}
