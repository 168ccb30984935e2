/*
 * Binds a MyTeamItem into a row: the team name, the captain and vice captain found among its
 * players, its score points, and a selected state on the select button compared with the item
 * given as selected. Preview and select taps report the row's current adapter position and the
 * item to the item's listener.
 */
package com.dorrimex.fantasy.widgets.viewholder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrimex.fantasy.api.data.Player;
import com.elnetia.android.gp.R;

import model.MyTeamItem;

/** A row of the player's teams: its name, captain and vice captain, its points; preview and select. */
public class MyTeamViewHolder extends BaseViewHolder {
    private final TextView teamName;
    private final TextView captainName;
    private final TextView viceCaptainName;
    private final TextView pointsText;
    private final View previewButton;
    private final View selectButton;

    public MyTeamViewHolder(View itemView) {
        super(itemView);
        teamName = itemView.findViewById(R.id.my_team_name);
        captainName = itemView.findViewById(R.id.captain_name);
        viceCaptainName = itemView.findViewById(R.id.vice_captain_name);
        pointsText = itemView.findViewById(R.id.points_text);
        previewButton = itemView.findViewById(R.id.preview_button);
        selectButton = itemView.findViewById(R.id.select_button);
    }

    /** The row shows selected when it is the given selected team. */
    public void setData(MyTeamItem item, MyTeamItem selected) {
        teamName.setText(item.myTeam.myTeamName);
        String captain = "";
        String viceCaptain = "";
        // Walks all players: if several are marked, the last one wins, and a player marked both
        // captain and vice captain counts only as captain; with no marked player the text stays
        // empty.
        for (Player player : item.myTeam.players) {
            if (player.isCaptain) {
                captain = player.name;
            } else if (player.isViceCaptain) {
                viceCaptain = player.name;
            }
        }
        captainName.setText(captain);
        viceCaptainName.setText(viceCaptain);
        pointsText.setText(String.valueOf(item.myTeam.scorePoints));
        // Uses MyTeamItem's equals; a null selected gives false.
        selectButton.setSelected(item.equals(selected));
        previewButton.setOnClickListener(v -> {
            // Read at tap time, so a row that has moved reports its new position; it can be
            // RecyclerView.NO_POSITION (-1) if the row was removed.
            int position = getAdapterPosition();
            if (item.listener != null) {
                item.listener.onPreviewClick(position, item);
            }
        });
        selectButton.setOnClickListener(v -> {
            int position = getAdapterPosition();
            if (item.listener != null) {
                item.listener.onSelectClick(position, item);
            }
        });
    }
}
