/*
 * Holds the live registration KYC result, which observers receive and which survives configuration
 * changes along with this ViewModel.
 */
package com.elnetia.android.widget;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.elnetia.android.account.RegistrationKYC;

public class RegistrationKycViewModel extends ViewModel {
    public final MutableLiveData<RegistrationKYC.Result> registrationResult = new MutableLiveData<>();

    public RegistrationKycViewModel() {
        super();
    }
}
