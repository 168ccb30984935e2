package com.elnetia.android.account;

/** The injector `Hilt_AccountActivationResultFragment` casts its component to. */
public interface AccountActivationResultFragment_GeneratedInjector {
    void inject(AccountActivationResultFragment fragment);
}
