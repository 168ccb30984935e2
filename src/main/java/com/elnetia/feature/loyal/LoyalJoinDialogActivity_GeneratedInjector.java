package com.elnetia.feature.loyal;

/** Hilt's member injector for LoyalJoinDialogActivity; the app component implements it. */
public interface LoyalJoinDialogActivity_GeneratedInjector {
    void injectLoyalJoinDialogActivity(LoyalJoinDialogActivity activity);
}
