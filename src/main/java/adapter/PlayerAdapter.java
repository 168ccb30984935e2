/*
 * Binds each PlayerItem to a row showing the name with the team abbreviation and two buttons. The
 * buttons' selected state mirrors the player's isCaptain and isViceCaptain flags. Both buttons
 * forward to the same item listener together with the clicked view, so the listener tells captain
 * from vice-captain by that view. The adapter keeps the caller's list itself, without copying it,
 * so changes to the list need a notify call from the caller.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrimex.fantasy.api.data.Player;
import com.elnetia.android.gp.R;

import java.util.List;

import listitem.PlayerItem;

/** The choose-captain list: each player with his "C" and "VC" buttons, the chosen one marked. */
public class PlayerAdapter extends RecyclerView.Adapter<PlayerAdapter.Holder> {
    public final List<PlayerItem> items;

    public PlayerAdapter(List<PlayerItem> items) {
        this.items = items;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView captain;
        final TextView viceCaptain;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.player_name);
            captain = view.findViewById(R.id.captain_button);
            viceCaptain = view.findViewById(R.id.vice_captain_button);
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ft_item_choose_captain, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        PlayerItem item = items.get(position);
        Player player = item.model.player;
        // A player named X of team ABC shows as "X (ABC)".
        holder.name.setText(player.name + " (" + player.teamAbbreviationName + ")");
        holder.captain.setSelected(player.isCaptain);
        holder.viceCaptain.setSelected(player.isViceCaptain);
        holder.captain.setOnClickListener(v -> item.listener.onItemClick(v, item));
        holder.viceCaptain.setOnClickListener(v -> item.listener.onItemClick(v, item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
