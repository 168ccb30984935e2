package app.viewmodel4;

import provider.KeyProvider;

import util.KeyUtils;

public final class PixViewModelKey implements KeyProvider {

  /**
   * Key for the Pix view model, passed through {@link KeyUtils#checkNotNull}.
   */
  public static String getKey() {
    // The key is resolved on every call, and nothing here caches the result.
    return KeyUtils.checkNotNull(PixViewModelClass.getClassName());
  }
}
