/*
 * Supplies TxListViewModel's class name as a null-checked key.
 */
package app.txlist;

import util.KeyUtils;
import provider.KeyProvider;

public final class TxListViewModelKey implements KeyProvider {
  public static String getKey() {
    return KeyUtils.checkNotNull(TxListViewModelName.getName());
  }
}
