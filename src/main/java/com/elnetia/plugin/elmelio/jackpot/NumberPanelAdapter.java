/*
 * Binds each round number to one grid cell. It marks the cell equal to the selected round and
 * reports a tap on a cell to the listener with that round's number.
 */
package com.elnetia.plugin.elmelio.jackpot;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnetia.android.gp.R;

import java.util.List;

/** The round numbers of the jackpot's round picker (NumberPanel); a tap picks one, the selected one is marked. */
public class NumberPanelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface Listener {
        void onItemClick(String periodNumber);

        void dismissPanel();
    }

    private final List<String> periods;
    /**
     * When this is null, no cell is marked, because equals() is called on the period.
     */
    private final String selected;
    private final Listener listener;

    public NumberPanelAdapter(List<String> periods, String selected, Listener listener) {
        this.periods = periods;
        this.selected = selected;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return periods.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the inflated
        // cell.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.jackpot_numbers_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String period = periods.get(position);
        TextView text = holder.itemView.findViewById(R.id.number_text);
        text.setText(period);
        text.setSelected(period.equals(selected));
        // A recycled cell gets a fresh click listener on each bind, so a tap always reports the
        // round now shown in it.
        text.setOnClickListener(v -> listener.onItemClick(period));
    }
}
