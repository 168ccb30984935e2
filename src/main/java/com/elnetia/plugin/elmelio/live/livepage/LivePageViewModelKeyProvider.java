package com.elnetia.plugin.elmelio.live.livepage;

import at.c_2;

public final class LivePageViewModelKeyProvider implements ou.a_2 {
  /**
   * Key derived from the view model class name, so both stay in step.
   */
  public static String getViewModelKey() {
    return c_2.d(LivePageViewModelName.getViewModelClassName());
  }
}
