package com.dorrimex.android.platform.features.loyalty;

/** Hilt's member injector for LoyaltyActivity; the app component implements it. */
public interface LoyaltyActivity_GeneratedInjector {
    void injectLoyaltyActivity(LoyaltyActivity activity);
}
