package model;

import com.dorrimex.fantasy.api.data.Event;
import com.dorrimex.fantasy.api.data.GameRule;
import com.dorrimex.fantasy.api.data.MyTeam;

/** A team to preview: the event (or room) it plays in, the team, and the game rule naming its roles. */
public class TeamPreviewData {
    public Event room;
    public MyTeam myTeam;
    public GameRule gameRule;

    public TeamPreviewData(Event room, MyTeam myTeam, GameRule gameRule) {
        this.room = room;
        this.myTeam = myTeam;
        this.gameRule = gameRule;
    }
}
