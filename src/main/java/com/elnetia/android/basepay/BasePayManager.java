package com.elnetia.android.basepay;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Deposit and withdraw limits of the international payment screens, read from the remote config
 * keys int_deposit_min, int_deposit_max and int_withdraw_min. refresh fetches the config again.
 */
public class BasePayManager {

    private static final BasePayManager INSTANCE = new BasePayManager();

    public static BasePayManager getInstance() {
        return INSTANCE;
    }

    public void refresh() {
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
    }

    public long getMinAmount() {
        return FirebaseRemoteConfig.getInstance().getLong("int_deposit_min");
    }

    public long getMaxAmount() {
        return FirebaseRemoteConfig.getInstance().getLong("int_deposit_max");
    }

    public long getMinWithdrawAmount() {
        return FirebaseRemoteConfig.getInstance().getLong("int_withdraw_min");
    }
}
