package com.elnetia.plugin.elmelio.outrights.detail;

import at.c_2;

public final class OutrightViewModelKeyProvider implements ou.a_2 {
  public static String getViewModelKey() {
    // Key derived from the view model class name, so both stay in step.
    return c_2.d(OutrightViewModelName.getViewModelClassName());
  }
}
