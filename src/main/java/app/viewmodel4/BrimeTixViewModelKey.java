package app.viewmodel4;

import provider.KeyProvider;

import util.KeyUtils;

public final class BrimeTixViewModelKey implements KeyProvider {

  /**
   * Key for the global pay view model, passed through {@link KeyUtils#checkNotNull}.
   */
  public static String getKey() {
    // The key is resolved on every call, and nothing here caches the result.
    return KeyUtils.checkNotNull(BrimeTixViewModelClass.getClassName());
  }
}
