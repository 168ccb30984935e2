package data.source;

import sv.i_2;

import qu.w_2;

import uu.d_2;

public interface PopupDismissStore {
  i_2<Boolean> needShow(String str);

  /**
   * closeForever suspends, while needShow is observed through i_2 without suspending.
   */
  Object closeForever(String str, d_2<? super w_2> continuation);
}
