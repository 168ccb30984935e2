/*
 * Supplies LivePageViewModel's fully qualified class name as a fixed string.
 */
package com.elnetia.plugin.elmelio.live.livepage;

public final class LivePageViewModelName {
  public static String getViewModelClassName() {
    return "com.elnetia.plugin.elmelio.live.livepage.LivePageViewModel";
  }
}
