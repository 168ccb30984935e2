/*
 * Returns the fixed class name string that LiveSectionViewModelKey builds its key from.
 */
package app.viewmodel5;

public final class LiveSectionViewModelName {
  public static String getName() {
    return "com.elnetia.plugin.elmelio.prematch.stateholder.LiveSectionViewModel";
  }
}
