/*
 * Contract the component implements to inject CommonDepositActivity; CommonDepositActivityBase
 * casts its component to this type.
 */
package com.elnetia.android.basepay.ui;

public interface CommonDepositActivityInjector {
  void injectCommonDepositActivity(CommonDepositActivity activity);
}
