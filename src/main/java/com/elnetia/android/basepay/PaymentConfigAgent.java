/*
 * Keeps the signed-in account's deposit and withdrawal limits in one process-wide instance, filled
 * by two remote calls. refreshPaymentConfig asks for four risk config keys, at most once per five
 * minutes after a success. When CountryManager.isIntCountry() is false, the reply becomes
 * paymentConfig; when it is true, the raw array goes into configArray and loadDefaultLimit starts
 * fetching per-user defaults. recomputeLimits then merges fixed fallbacks, those defaults and the
 * matching array entries into paymentLimits. Both calls finish asynchronously, so recomputeLimits
 * only sees data that has already arrived when it runs.
 */
package com.elnetia.android.basepay;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.elnetia.android.auth.AccountHelper;
import com.elnetia.android.data.SimpleConverterResponseWrapper;
import com.elnetia.android.data.SimpleResponseWrapper;
import com.elnetia.android.brimetix.data.DefaultLimitAmountData;
import com.elnetia.android.brimetix.data.BrimeTixLimit;

import app.config.prefix.ConfigUtils;
import app.country.CountryManager;
import app.service.ApiServices;
import logging.Logger;

import java.util.List;
import java.util.Locale;

/**
 * Agent class to synchronize payment limit configs from remote server.
 * Singleton.
 */

public class PaymentConfigAgent {

    /**
     * Per-user defaults from loadDefaultLimit. This is null before any reply and after a failed
     * call, and then recomputeLimits keeps its fixed fallbacks.
     */
    private DefaultLimitAmountData defaultLimit;

    /**
     * Replaced as a whole by recomputeLimits, and the four double getters read from it; until the
     * first recompute these constructor values apply.
     */
    private Bounds paymentLimits = new Bounds(1_000, 1_000, 0.01, 0.01);
    /**
     * Read from the current country's config when the singleton is built, and replaced by
     * refreshPaymentConfig on success. The four *Scaled getters return its fields.
     */
    private PaymentConfig paymentConfig = CountryManager.getCurrentConfig().getPaymentMethod();

    /**
     * The field is volatile so the unlocked null check in getInstance never sees a half-built
     * instance published by another thread.
     */
    private static volatile PaymentConfigAgent instance;
    /**
     * A value of -1 means there has been no successful refresh. It is set only in onSuccessData,
     * so failed requests never start the five-minute skip window.
     */
    private long lastRefreshTime = -1;
    /**
     * Raw config reply, read by index in recomputeLimits: 0 deposit min, 1 deposit max, 2 withdraw
     * min, 3 withdraw max, matching the order of keys added in refreshPaymentConfig.
     */
    private JsonArray configArray;

    private PaymentConfigAgent() {
    }

    public static PaymentConfigAgent getInstance() {
        // Double-checked locking: the second check inside the lock stops two threads that both saw
        // null from each building an instance.
        if (null == instance) {
            synchronized (PaymentConfigAgent.class) {
                if (null == instance) {
                    instance = new PaymentConfigAgent();
                }
            }
        }
        return instance;
    }

    /**
     * Stores the reply in defaultLimit but does not recompute, so recomputeLimits must run after
     * the reply to use it.
     */
    public void loadDefaultLimit() {
        ApiServices.INSTANCE.getPocketApiService()
                .getDefaultLimitAmount(AccountHelper.getInstance().getUserId(), AccountHelper.getInstance().getCurrencyCode())
                .enqueue(new SimpleResponseWrapper<DefaultLimitAmountData>() {
                    @Override
                    public void onSuccess(DefaultLimitAmountData data) {
                        defaultLimit = data;
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        defaultLimit = null;
                    }
                });
    }

    /**
     * The double getters read paymentLimits as recomputeLimits last built it, while the *Scaled
     * getters read paymentConfig from the last successful refresh.
     */
    public double getDepositMin() {
        return paymentLimits.getTop();
    }

    public long getDepositMaxScaled() {
        return paymentConfig.maxDeposit;
    }

    public double getDepositMax() {
        return paymentLimits.getBottom();
    }

    public long getWithdrawMaxScaled() {
        return paymentConfig.maxWithdraw;
    }

    public double getWithdrawMin() {
        return paymentLimits.getLeft();
    }

    public long getDepositMinScaled() {
        return paymentConfig.minDeposit;
    }

    public double getWithdrawMax() {
        return paymentLimits.getRight();
    }

    public long getWithdrawMinScaled() {
        return paymentConfig.minWithdraw;
    }

    /**
     * Precedence rises in three steps: fixed fallbacks (0.01 min, 1000 max), then positive values
     * from defaultLimit, then entries from configArray that match the account's currency and
     * country.
     */
    public void recomputeLimits() {

        // Lowercasing with Locale.US keeps the codes independent of the device's default locale.
        String finalCurrencyCode = AccountHelper.getInstance().getCurrencyCode().toLowerCase(Locale.US);
        String finalCountryCode = AccountHelper.getInstance().getCountryCode().toLowerCase(Locale.US);

        double deposit_min = 0.01;
        double deposit_max = 1000;
        double withdraw_min = 0.01;
        double withdraw_max = 1000;

        if (defaultLimit != null) {
            // Only a positive value replaces a fallback. A minimum deposit of 0 or null leaves
            // 0.01, and a maximum of 0 leaves 1000.
            deposit_min = defaultLimit.getMinimumDepositAmount() != null &&
                    defaultLimit.getMinimumDepositAmount().doubleValue() > 0 ?
                    defaultLimit.getMinimumDepositAmount().doubleValue() :
                    0.01;

            withdraw_min = defaultLimit.getMinimumWithdrawalAmount() != null &&
                    defaultLimit.getMinimumWithdrawalAmount().doubleValue() > 0 ?
                    defaultLimit.getMinimumWithdrawalAmount().doubleValue() :
                    0.01;

            deposit_max = defaultLimit.getMaximumDepositAmount() != null &&
                    defaultLimit.getMaximumDepositAmount().doubleValue() > 0 ?
                    defaultLimit.getMaximumDepositAmount().doubleValue() :
                    1000;

            withdraw_max = defaultLimit.getMaximumWithdrawalAmount() != null &&
                    defaultLimit.getMaximumWithdrawalAmount().doubleValue() > 0 ?
                    defaultLimit.getMaximumWithdrawalAmount().doubleValue() :
                    1000;

        }

        // The index picks both the config slot and the limit it overrides, so it must follow the
        // key order used in refreshPaymentConfig.
        for (int idx = 0; idx < 4; idx++) {
            String val = ConfigUtils.getString(idx, configArray, null);
            // The TypeToken keeps the generic List element type at runtime. Gson returns null for
            // a null string, which the check below skips.
            List<BrimeTixLimit> list = new Gson().fromJson(val, new TypeToken<List<BrimeTixLimit>>() {
            }.getType());
            if (list != null && !list.isEmpty()) {
                for (BrimeTixLimit limit : list) {
                    // Each entry matching both currency and country overwrites the slot, so the
                    // last match in a list wins.
                    if (limit != null &&
                            limit.currency.equalsIgnoreCase(finalCurrencyCode) &&
                            limit.country.equalsIgnoreCase(finalCountryCode)) {
                        switch (idx) {
                            case 0:
                                // Amounts are stored times 10000, so an amount of 500000 gives a
                                // limit of 50.0.
                                deposit_min = limit.amount / 10000D;
                                break;
                            case 1:
                                deposit_max = limit.amount / 10000D;
                                break;
                            case 2:
                                withdraw_min = limit.amount / 10000D;
                                break;
                            case 3:
                                withdraw_max = limit.amount / 10000D;
                                break;
                        }
                    }
                }
            }
        }

        // All four values are assigned together, so readers never see a mix of old and new limits.
        paymentLimits = new Bounds(deposit_min, deposit_max, withdraw_min, withdraw_max);
    }

    public void refreshPaymentConfig() {
        // The window is 1000 * 60 * 5 = 300000 ms, counted from the last successful refresh.
        if (lastRefreshTime != -1 && System.currentTimeMillis() - lastRefreshTime < 1000 * 60 * 5) {
            Logger.tag("SB_CONFIG").log("skip refreshing payment config");
            return;
        }

        JsonArray keys = new JsonArray();
        // The int-country branch uses the "composed." keys and queryCommonConfigV2. Both branches
        // add min and max for deposit, then for withdraw, and the reply is read by that position.
        if (CountryManager.isIntCountry()) {
            keys.add(new ConfigUtils.ConfigKeyBuilder("pocket", "application", "composed.risk.deposit.min", CountryManager.getCountryCode()).build());
            keys.add(new ConfigUtils.ConfigKeyBuilder("pocket", "application", "composed.risk.deposit.max", CountryManager.getCountryCode()).build());
            keys.add(new ConfigUtils.ConfigKeyBuilder("pocket", "application", "composed.risk.withdraw.min", CountryManager.getCountryCode()).build());
            keys.add(new ConfigUtils.ConfigKeyBuilder("pocket", "application", "composed.risk.withdraw.max", CountryManager.getCountryCode()).build());
        } else {
            keys.add(new ConfigUtils.ConfigKeyBuilder("pocket", "application", "risk.deposit.min", CountryManager.getCountryCode()).build());
            keys.add(new ConfigUtils.ConfigKeyBuilder("pocket", "application", "risk.deposit.max", CountryManager.getCountryCode()).build());
            keys.add(new ConfigUtils.ConfigKeyBuilder("pocket", "application", "risk.withdraw.min", CountryManager.getCountryCode()).build());
            keys.add(new ConfigUtils.ConfigKeyBuilder("pocket", "application", "risk.withdraw.max", CountryManager.getCountryCode()).build());
        }
        (CountryManager.isIntCountry()
                ? ApiServices.INSTANCE.getInstance().queryCommonConfigV2(keys.toString())
                : ApiServices.INSTANCE.getInstance().queryCommonConfig(keys.toString()))
                .enqueue(new SimpleConverterResponseWrapper<Object, PaymentConfig>() {
            // Runs on the raw reply array. For int countries it keeps the array and starts
            // loadDefaultLimit, and it returns no PaymentConfig.
            @Override
            public PaymentConfig convert(JsonArray jsonArray) {
                if (CountryManager.isIntCountry()) {
                    configArray = jsonArray;
                    loadDefaultLimit();
                    return null;
                }
                // Each default is the current value times 10000, so a missing key gives back the
                // current value after the division. For example, minDeposit 5 gives a default of
                // 50000, and 50000 / 10000 is 5. Integer division drops remainders, so 125000
                // becomes 12.
                return new PaymentConfig.Builder().minDeposit(ConfigUtils.getLong(0, jsonArray, paymentConfig.minDeposit * 10000L) / 10000L)
                        .maxDeposit(ConfigUtils.getLong(1, jsonArray, paymentConfig.maxDeposit * 10000L) / 10000L)
                        .minWithdraw(ConfigUtils.getLong(2, jsonArray, paymentConfig.minWithdraw * 10000L) / 10000L)
                        .maxWithdraw(ConfigUtils.getLong(3, jsonArray, paymentConfig.maxWithdraw * 10000L) / 10000L)
                        .build();

            }

            @Override
            public void onSuccessData(PaymentConfig data) {
                // The refresh time is stamped only here, so only a converted, successful reply
                // starts the skip window.
                paymentConfig = data;
                lastRefreshTime = System.currentTimeMillis();
            }

            @Override
            public String getIdentifier() {
                return PaymentConfig.class.getSimpleName();
            }

            @Override
            public void onResponse() {
                // toString shows only paymentConfig, so these logs do not show paymentLimits.
                Logger.tag("SB_CONFIG").log("payment config before sync: %s", PaymentConfigAgent.getInstance().toString());
            }

            @Override
            public void onResponseComplete() {
                Logger.tag("SB_CONFIG").log("payment config after sync: %s", PaymentConfigAgent.getInstance().toString());
            }
        });
    }

    @Override
    public String toString() {
        return "PaymentConfigAgent{" +
                "paymentConfig=" + paymentConfig +
                '}';
    }
}
