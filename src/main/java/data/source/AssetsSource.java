/*
 * Declares one suspending call that completes with an Outcome2 wrapping AssetsInfo.
 */
package data.source;

import com.elnetia.android.service.AssetsInfo;

import app.util3.Outcome2;

import kotlin.coroutines.Continuation;

public interface AssetsSource {
  Object getAssetsInfo(Continuation<? super Outcome2<AssetsInfo>> continuation);
}
