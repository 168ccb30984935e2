package com.elnetia.android.payment.common.presentation.fragment;

/** The fragment component's inject method for {@link AddNewMobileNumberDialogFragment}. */
public interface AddNewMobileNumberDialogFragment_GeneratedInjector {
    void injectAddNewMobileNumberDialogFragment(AddNewMobileNumberDialogFragment fragment);
}
