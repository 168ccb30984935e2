package com.dorrimex.android.common.base;

/** Marks an activity whose lifecycle the app follows. */
public interface ActivityLifecycleListener {
}
