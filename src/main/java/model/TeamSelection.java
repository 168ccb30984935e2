/*
 * Holds an event with the player's teams; the constructor replaces the starting empty list with
 * the caller's list.
 */
package model;

import com.dorrimex.fantasy.api.data.Event;
import com.dorrimex.fantasy.api.data.MyTeam;

import java.util.ArrayList;
import java.util.List;

/** The player's teams for an event. */
public class TeamSelection {
    public Event event;
    public List<MyTeam> teams = new ArrayList<>();

    public TeamSelection(Event event, List<MyTeam> teams) {
        this.event = event;
        this.teams = teams;
    }
}
