package data.source;

import app.util3.Outcome2;

import uu.d_2;

public interface MelvaRioPopupSource {
  /**
   * The Boolean flag is delivered through the continuation, wrapped in Outcome2.
   */
  Object getMelvaRioPopupDeposit(d_2<? super Outcome2<Boolean>> continuation);
}
