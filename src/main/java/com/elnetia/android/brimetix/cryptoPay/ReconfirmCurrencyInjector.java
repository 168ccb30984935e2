/*
 * ReconfirmCurrencyBaseActivity.inject casts the component to this before calling injectActivity.
 */
package com.elnetia.android.brimetix.cryptoPay;

public interface ReconfirmCurrencyInjector {
    void injectActivity(ReconfirmCurrencyActivity activity);
}
