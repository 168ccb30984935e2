package model;

import com.dorrimex.fantasy.api.data.Room;

/** A row of the rooms the player's teams joined. */
public class ContestRoomItem {
    public interface Listener {
        void onRoomClick(ContestRoomItem item);
    }

    public Room room;
    public Listener listener;

    public ContestRoomItem(Room room, Listener listener) {
        this.room = room;
        this.listener = listener;
    }
}
