/*
 * Declares one suspending call that completes with an Outcome2 wrapping a list of
 * DisablePaymentData.
 */
package data.source;

import com.elnetia.android.basepay.data.DisablePaymentData;

import java.util.List;

import app.util3.Outcome2;

import kotlin.coroutines.Continuation;

public interface DisablePaymentSource {
  Object getDisablePaymentDataList(Continuation<? super Outcome2<List<DisablePaymentData>>> continuation);
}
