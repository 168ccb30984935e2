/*
 * Returns TxListViewModel's fully qualified class name for use as a key.
 */
package app.txlist;

public final class TxListViewModelName {
  public static String getName() {
    return "com.elnetia.android.transaction.ui.txlist.viewmodel.TxListViewModel";
  }
}
