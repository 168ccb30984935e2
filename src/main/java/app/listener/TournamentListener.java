/*
 * Callback for a selected tournament, with a toggle flag passed alongside.
 */
package app.listener;

import com.elnetia.plugin.elmelio.data.Tournament;

public interface TournamentListener {

	void onTournamentSelected(Tournament tournament, boolean toggle);
}
