package com.elnetia.plugin.webcontainer.activities;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.elnetia.android.account.AccountActivation;
import com.elnetia.android.account.RegistrationKYC;

/**
 * Results a web page reports back to its screen (through WebViewActivityUtils).
 */
public class WebViewViewModel extends ViewModel {
    public final MutableLiveData<RegistrationKYC.Result> registrationKYCResult = new MutableLiveData<>();
    public final MutableLiveData<AccountActivation.Data> accountActivationResult = new MutableLiveData<>();
}
