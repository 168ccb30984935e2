package com.elnetia.android.account;

/** Marks a screen that takes the registration KYC page's result (RegistrationKYCActivity). */
public interface RegistrationKYCListener {
}
