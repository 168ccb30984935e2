/*
 * Declares one suspending call, using a Kotlin Continuation, that completes with an Outcome2
 * wrapping AdsData.
 */
package data.source;

import com.elnetia.android.data.AdsData;

import app.util3.Outcome2;

import kotlin.coroutines.Continuation;

public interface AdsSource {
  Object getAdsForBuyGiftWithdrawPage(Continuation<? super Outcome2<AdsData>> continuation);
}
