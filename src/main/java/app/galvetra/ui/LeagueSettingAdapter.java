/*
 * Shows league preferences as rows of up to five fixed slots. Each slot carries a tag from 0 to 4
 * that selects the option at that index in the row, and slots past the row's option count are
 * hidden. Tapping a visible slot flips isPreferred on that option object itself, reports the
 * option to the SettingListener, and rebinds the row so the slot's selected state matches.
 */
package app.galvetra.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.galvetra.settings.SettingListener;
import app.util.ServiceLocator;

import com.elnetia.android.gp.R;
import com.elnetia.android.service.ImageService;
import com.elnetia.plugin.elmelio.data.GalveTraOptions;

import java.util.ArrayList;
import java.util.List;

public class LeagueSettingAdapter extends RecyclerView.Adapter<LeagueSettingAdapter.LeagueViewHolder> {

    private SettingListener listener;

    private List<LeagueItem> items = new ArrayList<>();

    class LeagueViewHolder extends RecyclerView.ViewHolder {

        public View firstItem;
        public View secondItem;
        public View thirdItem;
        public View fourthItem;
        public View fifthItem;
        public TextView firstLeagueName;
        public TextView secondLeagueName;
        public TextView thirdLeagueName;
        public TextView fourthLeagueName;
        public TextView fifthLeagueName;

        public ImageView firstLeagueIcon;
        public ImageView secondLeagueIcon;
        public ImageView thirdLeagueIcon;
        public ImageView fourthLeagueIcon;
        public ImageView fifthLeagueIcon;

        /**
         * Three parallel lists in slot order: entry i of each belongs to the slot tagged i.
         */
        public List<View> optionViews = new ArrayList<>();
        public List<TextView> leagueNameViews = new ArrayList<>();
        public List<ImageView> leagueIconViews = new ArrayList<>();

        public LeagueViewHolder(View itemView) {
            super(itemView);

            firstItem = itemView.findViewById(R.id.item_1);
            firstItem.setTag(0);

            secondItem = itemView.findViewById(R.id.item_2);
            secondItem.setTag(1);

            thirdItem = itemView.findViewById(R.id.item_3);
            thirdItem.setTag(2);

            fourthItem = itemView.findViewById(R.id.item_4);
            fourthItem.setTag(3);

            fifthItem = itemView.findViewById(R.id.item_5);
            fifthItem.setTag(4);

            optionViews.add(firstItem);
            optionViews.add(secondItem);
            optionViews.add(thirdItem);
            optionViews.add(fourthItem);
            optionViews.add(fifthItem);

            firstLeagueName = itemView.findViewById(R.id.league_1);
            secondLeagueName = itemView.findViewById(R.id.league_2);
            thirdLeagueName = itemView.findViewById(R.id.league_3);
            fourthLeagueName = itemView.findViewById(R.id.league_4);
            fifthLeagueName = itemView.findViewById(R.id.league_5);

            leagueNameViews.add(firstLeagueName);
            leagueNameViews.add(secondLeagueName);
            leagueNameViews.add(thirdLeagueName);
            leagueNameViews.add(fourthLeagueName);
            leagueNameViews.add(fifthLeagueName);

            firstLeagueIcon = itemView.findViewById(R.id.league_icon_1);
            secondLeagueIcon = itemView.findViewById(R.id.league_icon_2);
            thirdLeagueIcon = itemView.findViewById(R.id.league_icon_3);
            fourthLeagueIcon = itemView.findViewById(R.id.league_icon_4);
            fifthLeagueIcon = itemView.findViewById(R.id.league_icon_5);

            leagueIconViews.add(firstLeagueIcon);
            leagueIconViews.add(secondLeagueIcon);
            leagueIconViews.add(thirdLeagueIcon);
            leagueIconViews.add(fourthLeagueIcon);
            leagueIconViews.add(fifthLeagueIcon);
        }
    }

    public LeagueSettingAdapter(SettingListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Adds the rows after any already held and redraws all rows.
     */
    public void setData(List<LeagueItem> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull LeagueViewHolder holder, int position) {

        ImageService imageService = ServiceLocator.getImageService();

        LeagueItem item = items.get(position);
        // Example: a row with 3 options shows the slots tagged 0 to 2 and hides those tagged 3 and
        // 4.
        int itemCount = item.options.size();

        for (int index = 0; index < holder.optionViews.size(); index++) {

            View view = holder.optionViews.get(index);
            int idx = (int) view.getTag();
            // Hide slots beyond the options available in this row
            if (idx > itemCount - 1) {
                view.setVisibility(View.GONE);
                continue;
            }

            GalveTraOptions option = item.options.get(idx);

            view.setVisibility(View.VISIBLE);
            // Selected state drawn from the option's flag; the click below inverts the flag, then
            // rebinds to redraw it.
            view.setSelected(option.isPreferred);
            // The listener goes on the whole slot view and captures this option, so the change
            // lands on the shared option object held in the row's list.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    option.isPreferred = !option.isPreferred;
                    getListener(LeagueSettingAdapter.this).onLeagueOptionChanged(option);
                    // Uses the holder's current position so the right row is redrawn even if rows
                    // have shifted since binding.
                    notifyItemChanged(holder.getBindingAdapterPosition());
                }
            });

            holder.leagueNameViews.get(index).setText(option.name);
            ImageView iconView = holder.leagueIconViews.get(index);
            // The default league icon resource is passed for both fallback arguments.
            imageService.loadImageInto(option.leagueIcon, iconView, R.drawable.ic_galvetra_default_league, R.drawable.ic_galvetra_default_league);
        }
    }

    @NonNull
    @Override
    public LeagueViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_swipe_bet_league_setting, parent, false);
        return new LeagueViewHolder(view);
    }

    /**
     * Static accessor through which the click listener reaches the adapter's listener.
     */
    static SettingListener getListener(LeagueSettingAdapter adapter) {
        return adapter.listener;
    }
}
