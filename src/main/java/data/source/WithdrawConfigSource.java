/*
 * Declares one suspending call that completes with an Outcome2 wrapping CommonWithdrawBOConfig.
 */
package data.source;

import com.elnetia.android.data.CommonWithdrawBOConfig;

import app.util3.Outcome2;

import kotlin.coroutines.Continuation;

public interface WithdrawConfigSource {
  Object getWithdrawConfig(Continuation<? super Outcome2<CommonWithdrawBOConfig>> continuation);
}
