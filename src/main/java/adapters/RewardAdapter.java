/*
 * Binds each RewardRow's ranking text as given, and its amount with the session currency symbol in
 * front, formatted by CreditFormatter from the amount's string form. The list is the caller's,
 * stored without copying, and the rows have no click handling.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elnetia.android.gp.R;

import java.util.List;

import items.RewardRow;
import session.SessionHolder;
import util.CreditFormatter;

/** A contest's price breakdown: each places' line and its reward. */
public class RewardAdapter extends RecyclerView.Adapter<RewardAdapter.Holder> {
    private final List<RewardRow> rows;

    public RewardAdapter(List<RewardRow> rows) {
        this.rows = rows;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView ranking;
        final TextView amount;

        Holder(View view) {
            super(view);
            ranking = view.findViewById(R.id.ranking_text);
            amount = view.findViewById(R.id.amount_text);
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ft_item_reward, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        RewardRow row = rows.get(position);
        holder.ranking.setText(row.ranking);
        // SessionHolder is read on every bind, so a changed currency symbol shows on rows bound
        // after the change.
        holder.amount.setText(SessionHolder.get().getCurrencySymbol() + " " + CreditFormatter.formatAmount(String.valueOf(row.amount)));
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}
