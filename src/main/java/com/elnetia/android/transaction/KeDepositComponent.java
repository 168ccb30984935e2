package com.elnetia.android.transaction;

/** Injector that Hilt_KeDepositActivity casts its activity component to. */
public interface KeDepositComponent {
    void injectKeDepositActivity(KeDepositActivity activity);
}
