/*
 * Shows market preferences as rows of two fixed slots tagged 0 and 1. Each tag selects the option
 * at that index, and slots past the row's option count are hidden. Tapping a slot's name flips
 * isPreferred on that option, reports it to the SettingListener, and rebinds the row so the slot's
 * selected state follows.
 */
package app.galvetra.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.galvetra.settings.SettingListener;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.data.GalveTraOptions;

import java.util.ArrayList;
import java.util.List;

public class MarketSettingAdapter extends RecyclerView.Adapter<MarketSettingAdapter.MarketViewHolder> {

    private SettingListener listener;

    class MarketViewHolder extends RecyclerView.ViewHolder {

        public TextView market1Name;
        public TextView market2Name;

        public View firstItem;
        public View secondItem;
        /**
         * Parallel lists: the name view at index i belongs to the slot tagged i.
         */
        public List<View> optionViews = new ArrayList<>();
        public List<TextView> optionNameViews = new ArrayList<>();

        public MarketViewHolder(View itemView) {
            super(itemView);
            market1Name = itemView.findViewById(R.id.market_1);
            market2Name = itemView.findViewById(R.id.market_2);
            firstItem = itemView.findViewById(R.id.item_1);
            firstItem.setTag(0);
            secondItem = itemView.findViewById(R.id.item_2);
            secondItem.setTag(1);
            optionViews.add(firstItem);
            optionViews.add(secondItem);

            optionNameViews.add(market1Name);
            optionNameViews.add(market2Name);
        }
    }

    private List<MarketItem> items = new ArrayList<>();

    public MarketSettingAdapter(SettingListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Adds the rows after any already held and redraws all rows.
     */
    public void setData(List<MarketItem> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull MarketViewHolder holder, int position) {

        MarketItem item = items.get(position);
        // Example: a row with one option shows the slot tagged 0 and hides the one tagged 1.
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
            view.setSelected(option.isPreferred);

            TextView textView = holder.optionNameViews.get(index);
            textView.setText(option.name);

            // Only the name text is clickable here, while the selected state is drawn on the
            // enclosing slot view.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    option.isPreferred = !option.isPreferred;
                    getListener(MarketSettingAdapter.this).onMarketOptionChanged(option);
                    // Rebinds this row at its current position so the slot's selected state picks
                    // up the flipped flag.
                    notifyItemChanged(holder.getBindingAdapterPosition());
                }
            });
        }
    }

    @NonNull
    @Override
    public MarketViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_swipe_bet_market_setting, parent, false);
        return new MarketViewHolder(view);
    }

    static SettingListener getListener(MarketSettingAdapter adapter) {
        return adapter.listener;
    }
}
