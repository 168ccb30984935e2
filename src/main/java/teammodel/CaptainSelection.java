package teammodel;

import com.dorrimex.fantasy.api.data.Player;

import java.util.ArrayList;
import java.util.List;

/** The team's players with their captain marks; complete once a captain and a vice captain are chosen. */
public class CaptainSelection {
    public List<Player> players = new ArrayList<>();
    public boolean complete;

    public CaptainSelection(List<Player> players) {
        this.players = players;
    }
}
