package data.source;

import com.elnetia.android.basepay.domain.model.PaymentChannel;
import com.elnetia.android.data.ChannelAsset;

import java.util.List;

import app.util3.Outcome2;

import uu.d_2;

public interface PaymentChannelSource {
  /**
   * The current, phone and name lookups return bare lists; the deposit and withdraw lists come
   * wrapped in Outcome2.
   */
  Object getCurrentChannels(d_2<? super List<PaymentChannel>> continuation);

  Object getSupportedDepositChannelList(d_2<? super Outcome2<ChannelAsset>> continuation);

  Object getSupportedWithdrawChannelList(d_2<? super Outcome2<ChannelAsset>> continuation);

  Object getChannelsByPhone(String phone, d_2<? super List<PaymentChannel>> continuation);

  Object getChannelsByChannelName(String channelName, d_2<? super List<PaymentChannel>> continuation);
}
