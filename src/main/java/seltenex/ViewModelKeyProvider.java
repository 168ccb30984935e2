/*
 * Supplies the QuavoZo class-name string as a javax.inject Provider. Dagger's
 * checkNotNullFromProvides throws if that string is ever null.
 */
package seltenex;

import javax.inject.Provider;

public final class ViewModelKeyProvider implements Provider<String> {
  @Override
  public String get() {
    return viewModelKey();
  }

  public static String viewModelKey() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(QuavoZo.className());
  }
}
