package com.dorrimex.fantasy.api.data;

import androidx.annotation.Keep;

import java.util.List;

/** The body of a new team: the event and the picked players with the captain marks. */
@Keep
public class TeamToCreate {
    public String eventId;
    public List<Player> players;

    public TeamToCreate(String eventId, List<Player> players) {
        this.eventId = eventId;
        this.players = players;
    }
}
