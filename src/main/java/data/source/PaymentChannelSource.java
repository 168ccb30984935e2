/*
 * Declares suspending queries for payment channels. Three of them return a list of PaymentChannel:
 * with no argument, by phone, or by channel name. The other two return deposit or withdraw
 * channels as an Outcome2 wrapping ChannelAsset.
 */
package data.source;

import com.elnetia.android.basepay.domain.model.PaymentChannel;
import com.elnetia.android.data.ChannelAsset;

import java.util.List;

import app.util3.Outcome2;

import kotlin.coroutines.Continuation;

public interface PaymentChannelSource {
  /**
   * Completes with a bare list, with no Outcome2 wrapper, unlike the two ChannelAsset methods.
   */
  Object getCurrentChannels(Continuation<? super List<PaymentChannel>> continuation);

  Object getSupportedDepositChannelList(Continuation<? super Outcome2<ChannelAsset>> continuation);

  Object getSupportedWithdrawChannelList(Continuation<? super Outcome2<ChannelAsset>> continuation);

  Object getChannelsByPhone(String phone, Continuation<? super List<PaymentChannel>> continuation);

  Object getChannelsByChannelName(String channelName, Continuation<? super List<PaymentChannel>> continuation);
}
