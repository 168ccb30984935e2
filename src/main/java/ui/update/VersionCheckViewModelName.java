/*
 * Returns one constant string holding a fully qualified view-model class name.
 */
package ui.update;

public final class VersionCheckViewModelName {
  public static String getViewModelName() {
    return "com.elnetia.android.update.viewmodel.VersionCheckViewModel";
  }
}
