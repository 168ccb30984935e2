/*
 * Turns a mixed list of RBetDataBase rows into one TextView per row. The text is picked by the
 * row's concrete type: ticket title, order winnings, round or max-winnings title, game, prize
 * tier, or the delete action. The activity supplies the strings and the delete confirmation. The
 * running flag is fixed at construction, so scores stay hidden for the adapter's whole life even
 * when updateItems brings new data.
 */
package adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AmountFormatter;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.data.JackpotElement;
import com.elnetia.plugin.elmelio.data.Winnings;
import com.elnetia.plugin.jackpot.activities.RSportsBetTicketDetailsActivity;
import com.elnetia.plugin.jackpot.data.RBetDataBase;
import com.elnetia.plugin.jackpot.data.RJackpotDTitleItem;
import com.elnetia.plugin.jackpot.data.RJackpotDeleteTicItem;
import com.elnetia.plugin.jackpot.data.RJackpotElementItem;
import com.elnetia.plugin.jackpot.data.RJackpotOrderWinningsItem;
import com.elnetia.plugin.jackpot.data.RJackpotPWinTitleItem;
import com.elnetia.plugin.jackpot.data.RJackpotPeriodWinningsItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a jackpot ticket's details, one line each. While the ticket runs (running) its games
 * show no results; the delete row asks the screen to confirm the deletion.
 */
public class TicketDetailsAdapter extends RecyclerView.Adapter<TicketDetailsAdapter.RowHolder> {

    private final RSportsBetTicketDetailsActivity activity;
    private final boolean running;
    /**
     * Filled by copying in the constructor and in updateItems, so later changes to the caller's
     * list do not reach the adapter.
     */
    private final List<RBetDataBase> items = new ArrayList<>();

    public TicketDetailsAdapter(RSportsBetTicketDetailsActivity activity, boolean running, List<RBetDataBase> items) {
        this.activity = activity;
        this.running = running;
        this.items.addAll(items);
    }

    public void updateItems(List<RBetDataBase> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RowHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        RBetDataBase item = items.get(position);
        TextView view = holder.text;
        // A recycled view may still carry a delete row's click handler, so it is cleared first;
        // only a delete row sets one again.
        view.setOnClickListener(null);
        if (item instanceof RJackpotDTitleItem) {
            RJackpotDTitleItem title = (RJackpotDTitleItem) item;
            String text = activity.getString(R.string.p13_jackpot_ticket__id, title.shortId);
            // Gift and refund lines appear only for a positive amount. toAmount turns the text
            // into a number for the check, while the line itself shows the original text.
            if (AmountFormatter.toAmount(title.favorAmount) > 0)
                text += "\n" + activity.getString(R.string.p13_jackpot_ticket__gift, title.favorAmount);
            if (AmountFormatter.toAmount(title.refundAmount) > 0)
                text += "\n" + activity.getString(R.string.p13_ticket__return, title.refundAmount);
            view.setText(text);
        } else if (item instanceof RJackpotOrderWinningsItem) {
            view.setText(prize(((RJackpotOrderWinningsItem) item).winnings));
        } else if (item instanceof RJackpotPWinTitleItem) {
            RJackpotPWinTitleItem title = (RJackpotPWinTitleItem) item;
            // One item type titles both ends of the period list: isBottom gives the max-winnings
            // line, otherwise the round number is shown.
            view.setText(title.isBottom
                    ? activity.getString(R.string.p13_jackpot_ticket__max_winnings, title.maxWinnings)
                    : activity.getString(R.string.p13_jackpot_ticket__round, title.periodNumber));
        } else if (item instanceof RJackpotElementItem) {
            JackpotElement element = ((RJackpotElementItem) item).element;
            String text = activity.getString(R.string.p13_open_bets__match, element.home, element.away);
            // Scores are added only once the ticket is no longer running and a home score exists;
            // for example, scores 2 and 1 append "  2:1" after the teams.
            if (!running && element.homeScore != null)
                text += "  " + element.homeScore + ":" + element.awayScore;
            view.setText(text);
        } else if (item instanceof RJackpotPeriodWinningsItem) {
            RJackpotPeriodWinningsItem row = (RJackpotPeriodWinningsItem) item;
            // Index 0 is the prize table's header, so its winnings are not read; later rows show
            // the tier and its winner count.
            view.setText(row.index == 0 ? activity.getString(R.string.p13_jackpot_ticket__prize_header)
                    : prize(row.winnings) + " · " + activity.getString(R.string.p13_jackpot__winners, row.winnings.winners));
        } else if (item instanceof RJackpotDeleteTicItem) {
            final String id = ((RJackpotDeleteTicItem) item).id;
            view.setText(R.string.common_feedback__delete);
            // The id is copied to a final local so the lambda keeps this row's id; the activity
            // shows a confirmation dialog before anything is deleted.
            view.setOnClickListener(v -> activity.showDeleteDialog(id));
        }
    }

    private String prize(Winnings winnings) {
        // Formats correct picks and prize into one line, shared by the order and period winnings
        // rows.
        return activity.getString(R.string.p13_jackpot_ticket__prize, winnings.correct, winnings.prize);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView text;

        RowHolder(TextView view) {
            super(view);
            text = view;
        }
    }
}
