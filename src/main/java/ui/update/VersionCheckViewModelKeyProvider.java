package ui.update;

/**
* Provides the key used to identify the view model.
*/
public final class VersionCheckViewModelKeyProvider implements provider.KeyProvider {
  public static String getViewModelKey() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(VersionCheckViewModelName.getViewModelName());
  }
}
