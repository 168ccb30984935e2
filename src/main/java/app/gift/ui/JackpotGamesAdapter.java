/*
 * Shows a list of jackpot games, one row per JackpotElement, with its position number, kick-off
 * time, team names and three clickable outcome views. Each holder fills its row in bind from the
 * adapter's shared elements list and dateFormat. Each outcome view carries its Outcome object as a
 * tag. A click toggles that object's status in place, restyles the view and reports the game's
 * position to the optional listener. Because the Outcome objects are the ones held in the list, a
 * click changes the data itself, and later binds show the new status.
 */
package app.gift.ui;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.data.JackpotElement;
import com.elnetia.plugin.jackpot.data.Outcome;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class JackpotGamesAdapter extends RecyclerView.Adapter<JackpotGamesAdapter.BaseGameViewHolder> {
    /**
     * Row data read by every holder on bind. setData swaps it out, and getItemCount reports its
     * size.
     */
    private List<JackpotElement> elements;
    private SimpleDateFormat dateFormat;
    /**
     * Optional and may stay null, so onClick checks it before each call.
     */
    private OnOutcomeClickListener outcomeListener;

    /**
     * Lets onBindViewHolder hand the position to the holder, which reads its own data from the
     * adapter.
     */
    abstract static class BaseGameViewHolder extends RecyclerView.ViewHolder {

        public BaseGameViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void bind(int position);
    }

    private class GameViewHolder extends BaseGameViewHolder implements View.OnClickListener {
        private TextView indexView, timeView;
        private final TextView homeNameView;
        private final TextView awayNameView;
        /**
         * Slots 0, 1 and 2 hold the home, draw and away views, in the same order that bind reads
         * outcomes from the element.
         */
        private TextView[] outcomeViews = new TextView[3];

        private GameViewHolder(View itemview) {
            super(itemview);
            indexView = (TextView) itemview.findViewById(R.id.jackpot_index);
            timeView = (TextView) itemview.findViewById(R.id.jackpot_time);
            homeNameView = (TextView) itemView.findViewById(R.id.jackpot_home_name);
            awayNameView = (TextView) itemView.findViewById(R.id.jackpot_away_name);
            outcomeViews[0] = (TextView) itemview.findViewById(R.id.jackpot_home);
            outcomeViews[0].setOnClickListener(this);
            outcomeViews[1] = (TextView) itemview.findViewById(R.id.jackpot_draw);
            outcomeViews[1].setOnClickListener(this);
            outcomeViews[2] = (TextView) itemview.findViewById(R.id.jackpot_away);
            outcomeViews[2].setOnClickListener(this);
        }

        /**
         * Sets background, text colour and enabled state from the outcome's status. Status 2
         * disables the view so it gets no clicks. A status other than 0, 1 or 2 leaves the view
         * styled as it was before.
         */
        private void applyOutcomeStyle(TextView viewToStyle, Outcome outcome) {
            switch (outcome.status) {
                case 0:
                    viewToStyle.setBackgroundColor(Color.parseColor("#21d6ebdc"));
                    viewToStyle.setEnabled(true);
                    viewToStyle.setTextColor(Color.parseColor("#32ce62"));
                    break;
                case 1:
                    viewToStyle.setBackgroundColor(Color.parseColor("#33ea6a"));
                    viewToStyle.setEnabled(true);
                    viewToStyle.setTextColor(Color.BLACK);
                    break;
                case 2:
                    viewToStyle.setBackgroundColor(Color.parseColor("#26eaecef"));
                    viewToStyle.setEnabled(false);
                    viewToStyle.setTextColor(Color.parseColor("#9da0ab"));
                    break;
            }
        }

        @Override
        public void bind(int position) {
            JackpotElement element = elements.get(position);
            // The shown index is one-based, so position 0 displays "1".
            indexView.setText(String.valueOf(position + 1));
            long kickOffTime = element.date;
            // The element's date is taken as epoch milliseconds.
            Date date = new Date(kickOffTime);
            homeNameView.setText(element.home);
            awayNameView.setText(element.away);
            timeView.setText(dateFormat.format(date));
            List<Outcome> outcomes = element.outcomes;
            // Outcomes are shown only when there are exactly three. Any other count leaves the
            // outcome views untouched.
            if (outcomes.size() == outcomeViews.length) {
                for (int i = 0; i < outcomeViews.length; i++) {
                    Outcome outcome = outcomes.get(i);
                    TextView viewToStyle = outcomeViews[i];
                    viewToStyle.setText(outcome.odds);
                    // The tag carries the same Outcome object that sits in the element's list,
                    // which is how onClick finds and changes it.
                    viewToStyle.setTag(outcome);
                    applyOutcomeStyle(viewToStyle, outcome);
                }
            }
        }

        @Override
        public void onClick(View v) {
            if (!(v instanceof TextView)) {
                return;
            }
            Outcome outcome = (Outcome) v.getTag();
            if (outcome == null) {
                return;
            }
            // Toggle between statuses 0 and 1; other statuses stay as they are
            if (outcome.status == 0) {
                outcome.status = 1;
            } else if (outcome.status == 1) {
                outcome.status = 0;
            }
            // Restyles at once, because toggling the status does not rebind the row.
            applyOutcomeStyle((TextView) v, outcome);
            if (outcomeListener != null) {
                // Sends the game's current adapter position, not the outcome index. This is -1
                // (NO_POSITION) if the holder has no position at that moment.
                outcomeListener.onOutcomeClick(getAdapterPosition());
            }
        }
    }

    public interface OnOutcomeClickListener {
        void onOutcomeClick(int gamePosition);
    }

    public JackpotGamesAdapter(List<JackpotElement> elements) {
        this.elements = elements;
        // Day/month/year with a 24-hour time. A fixed US locale keeps the digits and layout the
        // same whatever the device locale.
        dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US);
    }

    @Override
    public BaseGameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.jap_jackpot_games_item, parent, false);

        GameViewHolder gameViewHolder = new GameViewHolder(view);
        return gameViewHolder;
    }

    @Override
    public void onBindViewHolder(BaseGameViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return elements.size();
    }

    public void setOutcomeListener(OnOutcomeClickListener listener) {
        this.outcomeListener = listener;
    }

    /**
     * Replaces the list without notifying, so the caller must notify the adapter for the rows to
     * redraw.
     */
    public void setData(List<JackpotElement> data) {
        this.elements = data;
    }
}
