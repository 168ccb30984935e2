package model;

import com.dorrimex.fantasy.api.data.Contest;
import com.dorrimex.fantasy.api.data.GameRule;
import com.dorrimex.fantasy.api.data.MyTeam;
import com.dorrimex.fantasy.api.data.Room;

/** A row of the player's teams: the team, the room/event it is for and the game rule it was built under. */
public class MyTeamItem {
    public interface OnItemClickListener {
        void onPreviewClick(int position, MyTeamItem data);

        void onSelectClick(int position, MyTeamItem data);
    }

    public int position;
    public Room room;
    public MyTeam myTeam;
    public Contest contest;
    public GameRule gameRule;
    public OnItemClickListener listener;

    public MyTeamItem(int position, Room room, MyTeam myTeam, Contest contest, GameRule gameRule,
                      OnItemClickListener listener) {
        this.position = position;
        this.room = room;
        this.myTeam = myTeam;
        this.contest = contest;
        this.gameRule = gameRule;
        this.listener = listener;
    }
}
