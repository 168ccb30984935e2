/*
 * Supplies MeViewModel's class name as a null-checked key.
 */
package app.me;

import util.KeyUtils;
import provider.KeyProvider;

public final class MeViewModelKey implements KeyProvider {
  public static String getKey() {
    return KeyUtils.checkNotNull(MeViewModelName.getName());
  }
}
