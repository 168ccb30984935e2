package com.elnetia.feature.loyal;

/** Hilt's member injector for LoyalRewardDialogActivity; the app component implements it. */
public interface LoyalRewardDialogActivity_GeneratedInjector {
    void injectLoyalRewardDialogActivity(LoyalRewardDialogActivity activity);
}
