package com.elnetia.feature.gift.redeemcode;

/** Hilt's member injector for RedeemCodeActivity; the app component implements it. */
public interface RedeemCodeActivity_GeneratedInjector {
    void injectRedeemCodeActivity(RedeemCodeActivity activity);
}
