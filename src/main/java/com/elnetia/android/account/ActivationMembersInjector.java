package com.elnetia.android.account;

import com.elnetia.android.service.ReportHelperService;

import app.api2.PatronApi;

import ps.a_2;

/**
 * Static setters write dependencies straight into AmountFormatter's fields, with no null checks.
 */
public final class ActivationMembersInjector implements a_2<AmountFormatter> {
  public static void injectReportHelper(AmountFormatter instance,
      ReportHelperService reportHelper) {
    instance.reportHelperService = reportHelper;
  }

  public static void injectCoreService(AmountFormatter instance, PatronApi coreService) {
    instance.patronApi = coreService;
  }
}
