package com.elnetia.plugin.elmelio.activities;

/** Injector that Hilt_OfflineRequestListActivity casts its activity component to. */
public interface OfflineRequestListActivity_GeneratedInjector {
  void injectOfflineRequestListActivity(OfflineRequestListActivity activity);
}
