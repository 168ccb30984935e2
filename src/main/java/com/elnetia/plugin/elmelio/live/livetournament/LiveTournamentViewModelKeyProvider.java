/*
 * Returns LiveTournamentViewModelName's class name as the view-model key, throwing
 * NullPointerException when null.
 */
package com.elnetia.plugin.elmelio.live.livetournament;

import dagger.internal.Preconditions;

public final class LiveTournamentViewModelKeyProvider implements provider.KeyProvider {
  public static String getViewModelKey() {
    return Preconditions.checkNotNullFromProvides(LiveTournamentViewModelName.getViewModelClassName());
  }
}
