/*
 * Declares one suspending call that completes with an Outcome2 wrapping a Boolean.
 */
package data.source;

import app.util3.Outcome2;

import kotlin.coroutines.Continuation;

public interface MelvaRioPopupSource {
  Object getMelvaRioPopupDeposit(Continuation<? super Outcome2<Boolean>> continuation);
}
