/*
 * Binds each prize level of a settled jackpot round to one row. Rows are counted from the list
 * given to the constructor or to setData, and each bind fills the row's three text views: correct
 * picks and winners through formatted strings, and the prize as given. The list is read on every
 * count and bind, so it must not be null.
 */
package app.jackpot.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.data.Winnings;

import java.util.List;

/** The prize levels of a settled jackpot round: correct picks, winners and each winner's prize. */
public class WinningsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Winnings> winnings;

    public WinningsAdapter(List<Winnings> winnings) {
        this.winnings = winnings;
    }

    /** Swaps the list; the caller notifies. */
    public void setData(List<Winnings> winnings) {
        this.winnings = winnings;
    }

    @Override
    public int getItemCount() {
        return winnings.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The anonymous subclass is needed because RecyclerView.ViewHolder is abstract; rows are
        // inflated with false so the RecyclerView attaches them itself.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.p13_jackpot_winnings_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Winnings w = winnings.get(position);
        // The holder keeps no view references, so each bind looks the views up again.
        View row = holder.itemView;
        ((TextView) row.findViewById(R.id.winnings_correct)).setText(
                row.getContext().getString(R.string.p13_jackpot__correct, w.correct));
        ((TextView) row.findViewById(R.id.winnings_winners)).setText(
                row.getContext().getString(R.string.p13_jackpot__winners, w.winners));
        ((TextView) row.findViewById(R.id.winnings_prize)).setText(w.prize);
    }
}
