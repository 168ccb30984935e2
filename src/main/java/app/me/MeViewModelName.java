/*
 * Returns MeViewModel's fully qualified class name for use as a key.
 */
package app.me;

public final class MeViewModelName {
  public static String getName() {
    return "com.elnetia.feature.me.MeViewModel";
  }
}
