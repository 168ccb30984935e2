package data.source;

import com.elnetia.android.data.CommonWithdrawBOConfig;

import app.util3.Outcome2;

import uu.d_2;

public interface WithdrawConfigSource {
  /**
   * Suspends; the config arrives through the continuation inside Outcome2.
   */
  Object getWithdrawConfig(d_2<? super Outcome2<CommonWithdrawBOConfig>> continuation);
}
