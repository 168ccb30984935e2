/*
 * Injection entry point the generated component is cast to for LiveTournamentActivity.
 */
package com.elnetia.plugin.elmelio.live.livetournament;

public interface LiveTournamentInjector {

    void inject(LiveTournamentActivity liveTournamentActivity);

}
