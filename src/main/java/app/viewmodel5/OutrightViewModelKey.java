/*
 * Provides the outright view model key: its name, passed through KeyUtils.checkNotNull.
 */
package app.viewmodel5;

import util.KeyUtils;
import provider.KeyProvider;

public final class OutrightViewModelKey implements KeyProvider {
  public static String getKey() {
    return KeyUtils.checkNotNull(OutrightViewModelName.getName());
  }
}
