/*
 * Fills each contest row from the ContestItem's Contest, prefixing money with the session's
 * currency symbol taken from SessionHolder. The join button's text follows a priority: already
 * joined comes before the fee, and a fee of zero or less shows as free. Join and breakdown taps go
 * to the same listener with the clicked view, which is how the listener tells the two apart. The
 * item list is the caller's and is not copied.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrimex.fantasy.api.data.Contest;
import com.elnetia.android.gp.R;

import java.util.List;

import items.ContestItem;
import session.SessionHolder;
import util.CreditFormatter;

/** An event's contests: name, entrants, prize, the fee on the join button (joined ones marked). */
public class ContestAdapter extends RecyclerView.Adapter<ContestAdapter.Holder> {
    public final List<ContestItem> items;

    public ContestAdapter(List<ContestItem> items) {
        this.items = items;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView attenders;
        final TextView reward;
        final TextView join;
        final View breakdown;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.contest_name);
            attenders = view.findViewById(R.id.attendersText);
            reward = view.findViewById(R.id.rewardText2);
            join = view.findViewById(R.id.joinButton);
            breakdown = view.findViewById(R.id.priceBreakdownButton);
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ft_item_contest, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ContestItem item = items.get(position);
        Contest contest = item.contest;
        holder.name.setText(contest.displayName);
        // The format string receives the current entrants first, then the maximum.
        holder.attenders.setText(holder.itemView.getContext().getString(R.string.ft_attenders, contest.currentAttenders, contest.maxAttenders));
        // The reward goes to CreditFormatter as its String.valueOf text, so a value of 500 is
        // passed as "500" before formatting.
        holder.reward.setText(SessionHolder.get().getCurrencySymbol() + " " + CreditFormatter.formatAmount(String.valueOf(contest.rewardAmount)));
        // Joined is checked first, so a paid contest the user has joined shows the joined label,
        // not its fee.
        if (contest.alreadyJoined) {
            holder.join.setText(R.string.ft_joined);
        } else if (contest.fee > 0) {
            holder.join.setText(SessionHolder.get().getCurrencySymbol() + " " + CreditFormatter.formatAmount(String.valueOf(contest.fee)));
        } else {
            holder.join.setText(R.string.ft_free);
        }
        holder.join.setOnClickListener(v -> item.listener.onClick(v, item));
        holder.breakdown.setOnClickListener(v -> item.listener.onClick(v, item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
