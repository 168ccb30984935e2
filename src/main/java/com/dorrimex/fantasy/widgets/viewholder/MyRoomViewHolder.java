/*
 * Binds a ContestRoomItem's Room into a row: the contest name, the room number, the team's name
 * and a rank line, and passes a tap to the item's listener.
 */
package com.dorrimex.fantasy.widgets.viewholder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrimex.fantasy.api.data.Room;
import com.elnetia.android.gp.R;

import model.ContestRoomItem;

/** A row of a joined room: the contest, the room number, the team in it, its rank and points. */
public class MyRoomViewHolder extends BaseViewHolder {
    private final TextView contestName;
    private final TextView roomIdText;
    private final TextView teamName;
    private final TextView rankText;

    public MyRoomViewHolder(View itemView) {
        super(itemView);
        contestName = itemView.findViewById(R.id.contest_name);
        roomIdText = itemView.findViewById(R.id.room_id_text);
        teamName = itemView.findViewById(R.id.my_team_name);
        rankText = itemView.findViewById(R.id.rank_text);
    }

    public void setData(ContestRoomItem item) {
        Room room = item.room;
        contestName.setText(room.contestName);
        roomIdText.setText(itemView.getContext().getString(R.string.ft_room_number, room.roomId));
        teamName.setText(room.myTeamName);
        // The arguments go in this order: ranking, attenders and scorePoints, an int, an int and a
        // double; the string resource's placeholders must take them in that order or formatting
        // throws.
        rankText.setText(itemView.getContext().getString(R.string.ft_rank_points,
                room.ranking, room.attenders, room.scorePoints));
        // The room is read from the item once at bind time; a null listener makes the tap do
        // nothing.
        itemView.setOnClickListener(v -> {
            if (item.listener != null) {
                item.listener.onRoomClick(item);
            }
        });
    }
}
