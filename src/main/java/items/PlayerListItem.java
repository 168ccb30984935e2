package items;

import model.PlayerItem;

/** A row of a role's player list. */
public class PlayerListItem {
    public final PlayerItem playerItem;

    public PlayerListItem(PlayerItem playerItem) {
        this.playerItem = playerItem;
    }
}
