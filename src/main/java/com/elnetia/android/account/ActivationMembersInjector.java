package com.elnetia.android.account;

import com.elnetia.android.service.ReportHelperService;

import app.api2.PatronApi;

import dagger.MembersInjector;

/**
 * Static setters write dependencies straight into AmountFormatter's fields, with no null checks.
 */
public final class ActivationMembersInjector implements MembersInjector<AmountFormatter> {
  public static void injectReportHelper(AmountFormatter instance,
      ReportHelperService reportHelper) {
    instance.reportHelperService = reportHelper;
  }

  public static void injectCoreService(AmountFormatter instance, PatronApi coreService) {
    instance.patronApi = coreService;
  }
}
