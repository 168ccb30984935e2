package com.elnetia.feature.inappreview;

/** Injects the review prompt's review manager (its Hilt base calls it). */
public interface InAppReviewDialogActivity_GeneratedInjector {
    void injectInAppReviewDialogActivity(InAppReviewDialogActivity activity);
}
