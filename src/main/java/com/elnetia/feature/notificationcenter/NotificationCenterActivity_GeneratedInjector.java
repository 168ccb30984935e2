package com.elnetia.feature.notificationcenter;

/** The activity component's inject method for {@link NotificationCenterActivity}. */
public interface NotificationCenterActivity_GeneratedInjector {
  void injectNotificationCenterActivity(NotificationCenterActivity activity);
}
