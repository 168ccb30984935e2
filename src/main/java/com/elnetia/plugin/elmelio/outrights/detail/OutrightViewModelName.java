/*
 * Constant fully qualified class name of OutrightViewModel, used as its key.
 */
package com.elnetia.plugin.elmelio.outrights.detail;

public final class OutrightViewModelName {
  public static String getViewModelClassName() {
    return "com.elnetia.plugin.elmelio.outrights.detail.OutrightViewModel";
  }
}
