package data.source;

import kotlinx.coroutines.flow.Flow;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface PopupDismissStore {
  Flow<Boolean> needShow(String str);

  /**
   * closeForever suspends, while needShow is observed through Flow without suspending.
   */
  Object closeForever(String str, Continuation<? super Unit> continuation);
}
