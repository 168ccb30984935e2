/*
 * Keeps one process-wide selection manager on the application context. refresh posts a
 * LoadingEvent, then fetches the game rule for the held event's sport, then that event's players.
 * budget and selectionState are replaced only when both calls succeed, with stateOf building the
 * new state. Every event passes through post, which syncs the current state first. Pages read the
 * picks back through getSelectedTeam and computeTeamQuota.
 */
package players;

import android.content.Context;

import com.dorrimex.fantasy.api.data.Event;
import com.dorrimex.fantasy.api.data.GameRule;
import com.dorrimex.fantasy.api.data.Player;
import com.dorrimex.fantasy.api.data.Role;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.PlayerItem;
import model.SelectionState;
import network.ApiCallback;
import network.ApiClient;
import selection.ErrorEvent;
import selection.LoadingEvent;
import selection.NoDataEvent;
import selection.PlayerSelectedEvent;
import selection.SelectionChangedEvent;
import selection.SelectionEvent;
import selection.SelectionManager;
import session.EventHolder;

/**
 * The team being picked for EventHolder's event: loads the game rule and the event's players into
 * a {@link SelectionState} and tells the pages of each change.
 */
public class PlayerSelectionManager extends SelectionManager {
    private static PlayerSelectionManager instance;

    private final Context context;
    public SelectionState selectionState = new SelectionState();
    /** The game rule the team is picked under (its credits are the budget). */
    public GameRule budget;

    private PlayerSelectionManager(Context context) {
        // Only the application context is kept, so the singleton does not hold on to whichever
        // activity first asked for it.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so that concurrent first calls build one instance; once it exists, the context
     * passed by later calls is ignored.
     */
    public static synchronized PlayerSelectionManager get(Context context) {
        if (instance == null) {
            instance = new PlayerSelectionManager(context);
        }
        return instance;
    }

    public static PlayerSelectionManager getInstance(Context context) {
        return get(context);
    }

    /** Loads the rule and the players again; the picks start over. */
    public void refresh() {
        post(new LoadingEvent());
        Event event = EventHolder.get().event;
        // A null sportId falls back to the fixed id "sr:sport:1".
        ApiClient.getInstance(context).service().getGameRule(event.sportId == null ? "sr:sport:1" : event.sportId)
                .enqueue(new ApiCallback<GameRule>() {
                    @Override
                    public void onSuccess(GameRule rule) {
                        // Players load only after the rule arrives, because stateOf needs the
                        // rule's roles and credits.
                        loadPlayers(event, rule);
                    }

                    @Override
                    public void onError(Throwable t) {
                        post(new ErrorEvent(t.getMessage()));
                    }

                    @Override
                    public void onResponseError(com.dorrimex.fantasy.api.BaseResponse response) {
                        post(new ErrorEvent(response.message));
                    }
                });
    }

    private void loadPlayers(Event event, GameRule rule) {
        ApiClient.getInstance(context).service().getPlayers(event.eventId).enqueue(new ApiCallback<List<Player>>() {
            @Override
            public void onSuccess(List<Player> players) {
                // A failure in either call leaves the previous rule and picks in place.
                budget = rule;
                selectionState = stateOf(rule, players);
                if (players.isEmpty()) {
                    // An empty list still replaces the state before NoDataEvent is posted.
                    post(new NoDataEvent<>(selectionState));
                } else {
                    post(new SelectionChangedEvent<>(selectionState));
                }
            }

            @Override
            public void onError(Throwable t) {
                post(new ErrorEvent(t.getMessage()));
            }

            @Override
            public void onResponseError(com.dorrimex.fantasy.api.BaseResponse response) {
                post(new ErrorEvent(response.message));
            }
        });
    }

    static SelectionState stateOf(GameRule rule, List<Player> players) {
        SelectionState state = new SelectionState();
        // Roles are copied field by field, so the state's roles are separate objects from the
        // rule's.
        for (Role role : rule.role) {
            Role copy = new Role();
            copy.roleId = role.roleId;
            copy.displayName = role.displayName;
            copy.minPlayers = role.minPlayers;
            copy.maxPlayers = role.maxPlayers;
            state.rolesById.put(role.roleId, copy);
            // LinkedHashMap keeps each role's players in the order the server listed them.
            state.playersByRole.put(role.roleId, new java.util.LinkedHashMap<>());
        }
        for (Player player : players) {
            HashMap<String, PlayerItem> rolePlayers = state.playersByRole.get(player.roleId);
            // Players whose roleId matches none of the rule's roles are dropped.
            if (rolePlayers != null) {
                PlayerItem item = new PlayerItem(player);
                // With totalCredits 100, a player costing 101 is flagged, while one costing
                // exactly 100 is not.
                item.insufficientCredits = player.credits > rule.totalCredits;
                rolePlayers.put(player.playerId, item);
            }
        }
        state.totalSlots = rule.maxPlayers;
        // For example, maxPlayers 11 and maxPlayersPerTeam 7 give a reservedCount of 4.
        state.reservedCount = rule.maxPlayers - rule.maxPlayersPerTeam;
        state.budget = state.budgetLimit = state.remainingCredits = rule.totalCredits;
        return state;
    }

    /** How many picked players each team has. */
    public HashMap<String, Integer> computeTeamQuota(Event event) {
        HashMap<String, Integer> quota = new HashMap<>();
        for (Player player : getSelectedTeam()) {
            // Counts per teamId: three picks from team A and one from team B give {A=3, B=1}.
            Integer count = quota.get(player.teamId);
            quota.put(player.teamId, count == null ? 1 : count + 1);
        }
        return quota;
    }

    public List<Player> getSelectedTeam() {
        List<Player> team = new ArrayList<>();
        // Scans every role's players and keeps only those marked selected.
        for (Map<String, PlayerItem> rolePlayers : selectionState.playersByRole.values()) {
            for (PlayerItem item : rolePlayers.values()) {
                if (item.selected) {
                    team.add(item.player);
                }
            }
        }
        return team;
    }

    @Override
    public void post(SelectionEvent event) {
        // The state is synced before every event, loading and errors included, so listeners read
        // it after the sync.
        selectionState.sync();
        super.post(event);
    }
}
