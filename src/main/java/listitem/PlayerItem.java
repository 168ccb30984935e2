package listitem;

import android.view.View;

import com.dorrimex.fantasy.api.data.Player;

/** A row of the choose-captain list: the player and what a tap on its captain buttons does. */
public class PlayerItem {
    public interface OnItemClickListener {
        void onItemClick(View view, PlayerItem item);
    }

    /** What the row shows. */
    public static class Model {
        public final Player player;

        public Model(Player player) {
            this.player = player;
        }
    }

    public final Model model;
    public final OnItemClickListener listener;

    public PlayerItem(Player player, OnItemClickListener listener) {
        this.model = new Model(player);
        this.listener = listener;
    }
}
