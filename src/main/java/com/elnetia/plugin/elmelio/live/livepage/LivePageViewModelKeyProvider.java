/*
 * Returns the live page view-model class name as key, rejecting null with NullPointerException.
 */
package com.elnetia.plugin.elmelio.live.livepage;

import dagger.internal.Preconditions;

public final class LivePageViewModelKeyProvider implements provider.KeyProvider {
  public static String getViewModelKey() {
    return Preconditions.checkNotNullFromProvides(LivePageViewModelName.getViewModelClassName());
  }
}
