package app.viewmodel4;

import provider.KeyProvider;

import util.KeyUtils;

public final class AstroPayViewModelKey implements KeyProvider {

  /**
   * Key for the AstroPay view model, passed through {@link KeyUtils#checkNotNull}.
   */
  public static String getKey() {
    // The key is resolved on every call, and nothing here caches the result.
    return KeyUtils.checkNotNull(AstroPayViewModelClass.getClassName());
  }
}
