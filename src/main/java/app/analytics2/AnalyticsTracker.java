/*
 * Contract for an analytics tracker that exposes session, device, locale, environment and version
 * values, records named or enum-typed events with Bundle parameters, and manages
 * AccountEventListener callbacks.
 */
package app.analytics2;

import android.os.Bundle;

import app.session.AccountEventListener;
import app.session.UserSession;

public interface AnalyticsTracker {
  void addCallback(AccountEventListener callback);

  void clearSession();

  String getCountryCode();

  String getDeviceId();

  Environment getEnvironment();

  String getLanguageCode();

  String getSessionId();

  UserSession getUserProfile();

  int getVersionCode();

  void removeCallback(AccountEventListener callback);

  void logEvent(String eventName, Bundle params);

  void trackEvent(TrackingEvent event, Bundle params);

}
