package model;

import com.dorrimex.fantasy.api.data.MyTeam;
import com.dorrimex.fantasy.api.data.Room;

import java.util.ArrayList;
import java.util.List;

/** A contest room and the player's teams that may enter it. */
public class ContestData {
    public Room room;
    public List<MyTeam> myTeams = new ArrayList<>();

    public ContestData(Room room, List<MyTeam> myTeams) {
        this.room = room;
        this.myTeams = myTeams;
    }
}
