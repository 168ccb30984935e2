package data.source;

import com.elnetia.android.service.AssetsInfo;

import app.util3.Outcome2;

import uu.d_2;

public interface AssetsSource {
  /**
   * The result arrives through the continuation, wrapped in Outcome2.
   */
  Object getAssetsInfo(d_2<? super Outcome2<AssetsInfo>> continuation);
}
