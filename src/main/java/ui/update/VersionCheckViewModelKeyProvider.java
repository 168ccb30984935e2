package ui.update;

/**
* Provides the key used to identify the view model.
*/
public final class VersionCheckViewModelKeyProvider implements ou.a_2 {
  public static String getViewModelKey() {
    return at.c_2.d(VersionCheckViewModelName.getViewModelName());
  }
}
