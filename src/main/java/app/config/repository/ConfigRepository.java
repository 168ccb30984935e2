/*
 * Declares a source of the common config bundle, delivered as a Flow of Result and selected by a
 * MarkerType.
 */
package app.config.repository;

import app.util3.MarkerType;

import com.dorrimex.android.common.util.Result;

import com.elnetia.model.commonconfigs.CommonConfigsResponseBundle;

import kotlinx.coroutines.flow.Flow;

public interface ConfigRepository {
  Flow<Result<CommonConfigsResponseBundle>> getConfigBundle(MarkerType markerType);

  final class ConfigRepositoryDefaultsKt {
    public static Flow getConfigBundleDefault(
        ConfigRepository configRepository, MarkerType markerType, int mask, Object handler
    ) {
      // Mirrors a default-argument call. A non-null handler is rejected, and bit 0 of mask means
      // the caller omitted markerType, so mask 1 replaces any passed value with NoneMarker.
      if (handler != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getConfigBundle");
      }
      if ((mask & 1) != 0) {
        markerType = MarkerType.NoneMarker.INSTANCE;
      }
      return configRepository.getConfigBundle(markerType);
    }
  }
}
