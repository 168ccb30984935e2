package model;

import com.dorrimex.fantasy.api.data.Player;

import java.util.HashMap;

/** A player in the selection, with what keeps him from being picked now. */
public class PlayerItem {
    public Player player;
    public boolean selected;
    /** His credits are more than the budget left. */
    public boolean insufficientCredits;
    /** His role has all the players it can take. */
    public boolean roleFull;
    /** His team has all the players one team may have. */
    public boolean teamRestricted;
    /** The roles (id to count) still needing players before his role can take more. */
    public HashMap<String, Integer> missingRoles = new HashMap<>();

    public PlayerItem(Player player) {
        this.player = player;
    }
}
