package data.source;

import com.elnetia.android.data.AdsData;

import app.util3.Outcome2;

import uu.d_2;

public interface AdsSource {
  /**
   * The result arrives through the continuation, wrapped in Outcome2.
   */
  Object getAdsForBuyGiftWithdrawPage(d_2<? super Outcome2<AdsData>> continuation);
}
