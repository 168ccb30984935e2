/*
 * Gives LiveTournamentViewModel's fully qualified class name as a constant string.
 */
package com.elnetia.plugin.elmelio.live.livetournament;

public final class LiveTournamentViewModelName {
  public static String getViewModelClassName() {
    return "com.elnetia.plugin.elmelio.live.livetournament.LiveTournamentViewModel";
  }
}
