package com.dorrimex.android.platform.features.loyalty.upgradedialog;

/** Hilt's member injector for LoyaltyUpgradeActivity; the app component implements it. */
public interface LoyaltyUpgradeActivity_GeneratedInjector {
    void injectLoyaltyUpgradeActivity(LoyaltyUpgradeActivity activity);
}
