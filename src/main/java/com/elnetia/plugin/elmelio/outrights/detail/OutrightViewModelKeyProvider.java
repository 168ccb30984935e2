/*
 * Yields the outright view-model class name as key; a null name throws NullPointerException.
 */
package com.elnetia.plugin.elmelio.outrights.detail;

import dagger.internal.Preconditions;

public final class OutrightViewModelKeyProvider implements provider.KeyProvider {
  public static String getViewModelKey() {
    return Preconditions.checkNotNullFromProvides(OutrightViewModelName.getViewModelClassName());
  }
}
