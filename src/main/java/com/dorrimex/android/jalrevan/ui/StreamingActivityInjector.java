package com.dorrimex.android.jalrevan.ui;

/** The activity component's inject method for {@link StreamingActivity}. */
public interface StreamingActivityInjector {
  void inject(StreamingActivity activity);
}
