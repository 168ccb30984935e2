/*
 * Binds a list of lobby entries into rows that show a title, an online-player count and a picture
 * fetched by the image service. Each bound row stores its item in the row view's tag, so the
 * nested holder's click handler reads the entry back from the tag rather than from the adapter's
 * list. A tap on the play control or the picture logs a content view named after the title,
 * navigates to the entry's action and then tells the app container that a game was launched.
 */
package app.britera;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.eldevia.AppContainer;
import app.util.ServiceLocator;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.data.LobbyItem;
import com.elnetia.plugin.elmelio.widget.AspectRatioImageView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LobbyAdapter2 extends RecyclerView.Adapter<LobbyAdapter2.LobbyViewHolder> {
    private List<LobbyItem> lobbyItems;
    private Context context;

    public LobbyAdapter2(Context context) {
        this.context = context;
        setItems(new ArrayList<>());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, since setItems stores whatever reference it receives.
        return lobbyItems != null ? lobbyItems.size() : 0;
    }

    /**
     * Keeps the caller's list by reference and redraws every row; later changes to that list
     * appear only after another notify.
     */
    public void setItems(List<LobbyItem> items) {
        lobbyItems = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final LobbyViewHolder viewHolder, int index) {
        LobbyItem item = lobbyItems.get(index);
        // The tag carries the bound item to LobbyViewHolder.onClick, which casts it back to
        // LobbyItem.
        viewHolder.itemView.setTag(item);
        viewHolder.gameTitle.setText(item.name);
        // A count of zero hides the label; otherwise the count is grouped with US separators and
        // no decimals, e.g. 12345 becomes "12,345" inside the localized string.
        if (item.onlineNum == 0) {
            viewHolder.onlineNum.setVisibility(View.GONE);
        } else {
            viewHolder.onlineNum.setVisibility(View.VISIBLE);
            viewHolder.onlineNum.setText(context.getString(R.string.app_common__online_players, String.format(Locale.US, "%,.0f", BigDecimal.valueOf(item.onlineNum))));
        }
        viewHolder.gamePic.setAspectRatio(0.5f);

        ServiceLocator.getImageService().loadImageInto(
                item.imageUrl,
                viewHolder.gamePic,
                R.drawable.sporty_game_default_place_holder,
                R.drawable.sporty_game_default_place_holder
        );
    }

    @Override
    public LobbyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.lobby_item, parent, false);
        LobbyViewHolder lobbyViewHolder = new LobbyViewHolder(v);
        return lobbyViewHolder;
    }

    static class LobbyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        AspectRatioImageView gamePic;
        TextView onlineNum;
        TextView gameTitle;

        public LobbyViewHolder(View itemView) {
            super(itemView);
            gamePic = (AspectRatioImageView) itemView.findViewById(R.id.game_pic);
            onlineNum = (TextView) itemView.findViewById(R.id.online_num);
            gameTitle = (TextView) itemView.findViewById(R.id.game_title);
            // The play control and the picture share one listener; onClick tells them apart by
            // view id.
            itemView.findViewById(R.id.play).setOnClickListener(this);
            itemView.findViewById(R.id.game_pic).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            LobbyItem item = (LobbyItem) itemView.getTag();
            int id = v.getId();
            if (id == R.id.game_pic || id == R.id.play) {
                // The report label is the visible title lower-cased with spaces turned to
                // underscores, e.g. "Super Slots" becomes "super_slots".
                ServiceLocator.getReportHelperService().logContentView(
                        "game_entrance", gameTitle.getText().toString().toLowerCase(Locale.US).replace(" ", "_"), null
                );
                ServiceLocator.getPiService().navigate(item.action);
                AppContainer.getInstance().onGameLaunched();
            }
        }
    }
}
