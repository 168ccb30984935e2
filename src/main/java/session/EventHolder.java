package session;

import com.dorrimex.fantasy.api.data.Event;
import com.dorrimex.fantasy.api.data.Player;
import com.dorrimex.fantasy.api.data.Room;

import java.util.ArrayList;
import java.util.List;

/**
 * The event the player is building a team for or entering a contest of: the event, the picked
 * players, the chosen team and its join token.
 */
public class EventHolder {
    private static final EventHolder INSTANCE = new EventHolder();

    public Event event;
    public Room room;
    public String myTeamId;
    public List<Player> players = new ArrayList<>();
    public List<Player> selectedTeam = new ArrayList<>();
    public List<Object> selections = new ArrayList<>();
    public String joinToken = "";

    /** What a contest entry came to: status "success", "duplicated", "full", "balance_not_enough", "login_required" or another. */
    public interface JoinResultListener {
        void onJoinResult(String status, String statusMessage, Room joinResult, int joinId);
    }

    public static EventHolder get() {
        return INSTANCE;
    }

    public static EventHolder getInstance() {
        return INSTANCE;
    }

    public boolean hasEvent() {
        return event != null;
    }

    /** An event is chosen and a team of it (its id as the join token) is picked for the entry. */
    public boolean isValid() {
        return event != null && myTeamId != null;
    }

    public void clear() {
        event = null;
        room = null;
        myTeamId = null;
        players = new ArrayList<>();
        selectedTeam = new ArrayList<>();
        selections.clear();
        joinToken = "";
    }
}
