/*
 * Declares the reporting calls used across the app: content views, crashes, CDN status, account
 * and sign-up steps, deposits, the user id and generic events. ImageServiceCallback calls
 * logCDNStatus with "source, message" as the status and the message alone as the extra.
 */
package com.elnetia.android.service;

import android.os.Bundle;

public interface ReportHelperService {

    void logContentView(String contentType, String contentId, String customAttributes);

    void logCrash(String message);

    void logCDNStatus(String status, String extra);

    void logAccountSuccess(String methodName, String account, int openCountry);

    void logSignUp(String method, String account);

    void logRegistrationStarted();

    void firstTimeDeposit();

    void depositConfirmName(String name, String amount);

    void logRegStart();

    void logRegComplete();

    void setUserId(String userId);

    void logEvent(String event);

    void logEvent(String event, Bundle params);

    void logEvent(String event, String param);

    void logEventWithDeviceInfo(String event);

    void logGlobalDeposit(String currency);

}
