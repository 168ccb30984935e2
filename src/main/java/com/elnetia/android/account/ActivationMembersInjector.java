package com.elnetia.android.account;

import com.elnetia.android.service.ReportHelperService;

import app.api2.PatronApi;

/**
 * Static setters write dependencies straight into AccountActivationActivity's fields, with no null checks.
 */
public final class ActivationMembersInjector {
  public static void injectReportHelper(AccountActivationActivity instance,
      ReportHelperService reportHelper) {
    instance.reportHelperService = reportHelper;
  }

  public static void injectCoreService(AccountActivationActivity instance, PatronApi coreService) {
    instance.patronApi = coreService;
  }
}
