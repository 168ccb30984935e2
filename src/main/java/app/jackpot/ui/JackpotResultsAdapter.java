/*
 * Lists jackpot match results in a RecyclerView, with one title row at position 0 followed by one
 * row per JackpotElement showing index, time, teams, score and outcome. The header offset shapes
 * every method: getItemCount adds one, getItemViewType splits at position 0, and ResultViewHolder
 * reads element position - 1. Void results store a tips PopupWindow in the result view's tag, and
 * the row's click handler toggles that popup.
 */
package app.jackpot.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DrawableTint;

import com.elnetia.android.App;
import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.data.JackpotElement;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class JackpotResultsAdapter extends RecyclerView.Adapter<JackpotResultsAdapter.BindableViewHolder> {
    private List<JackpotElement> jackpotElements;
    /**
     * One formatter is shared by all rows; Locale.US keeps digits Western, while the device
     * default time zone still applies.
     */
    private SimpleDateFormat dateFormat;

    public JackpotResultsAdapter(List<JackpotElement> elements) {
        jackpotElements = elements;
        dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US);
    }

    @Override
    public int getItemCount() {
        // The title row is counted only when results exist, so 3 elements give 4 rows and an empty
        // list gives 0 rows, not a lone header.
        return jackpotElements.size() > 0 ? jackpotElements.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // View type 0 is the title row; every other position is a result row.
        return position == 0 ? 0 : 1;
    }

    public void setData(List<JackpotElement> elements) {
        // Only swaps the list; no notify call is made here, so rows refresh only after a separate
        // notify call on the adapter.
        jackpotElements = elements;
    }

    @Override
    public void onBindViewHolder(BindableViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 inflates the title layout; any other type gets a result row.
        return viewType != 0
                ? new ResultViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.jackpot_results_item, parent, false))
                : new WinningsTitleViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.jackpot_winnings_title, parent, false));
    }

    /**
     * Lets onBindViewHolder call bind without knowing which row kind it holds.
     */
    abstract static class BindableViewHolder extends RecyclerView.ViewHolder {
        public BindableViewHolder(View view) {
            super(view);
        }

        public abstract void bind(int position);
    }

    /**
     * Shows a fixed title layout, so there is nothing to bind.
     */
    private class WinningsTitleViewHolder extends BindableViewHolder {
        private WinningsTitleViewHolder(View view) {
            super(view);
        }

        @Override
        public void bind(int position) {
        }
    }

    private class ResultViewHolder extends BindableViewHolder implements View.OnClickListener {
        private TextView indexView, timeView, homeView, awayView, scoreView, resultView;

        @SuppressLint("InflateParams")
        @Override
        public void bind(int position) {
            // Position 0 is the title row, so position 1 reads element 0 and shows index "1".
            JackpotElement element = jackpotElements.get(position - 1);
            indexView.setText(String.valueOf(position));
            // Date(long) takes milliseconds since the epoch.
            Date date = new Date(element.date);
            homeView.setText(element.home);
            awayView.setText(element.away);
            timeView.setText(dateFormat.format(date));
            String matchResult;
            boolean isVoid = false;
            // Codes 1, 2 and 3 map to the 1/X/2 outcome labels, 0 shows "-:-", 4 marks a void
            // result, and any other code leaves the label empty.
            switch (element.result) {
                case 0:
                    matchResult = "-:-";
                    break;
                case 1:
                    matchResult = "1";
                    break;
                case 2:
                    matchResult = "X";
                    break;
                case 3:
                    matchResult = "2";
                    break;
                case 4:
                    matchResult = "";
                    isVoid = true;
                    break;
                default:
                    matchResult = "";
                    break;
            }

            resultView.setText(matchResult);
            // A void row shows the void text in both the result and score views, with the score in
            // white.
            if (isVoid) {
                resultView.setText(scoreView.getContext().getString(R.string.bet_history__void));
                scoreView.setText(scoreView.getContext().getString(R.string.bet_history__void));
                scoreView.setTextColor(Color.parseColor("#ffffff"));
            } else if (!TextUtils.isEmpty(element.homeScore) && !TextUtils.isEmpty(element.awayScore)) {
                // Both scores must be non-empty; they are stacked home over away, for example
                // "2\n1".
                scoreView.setText(element.homeScore + "\n" + element.awayScore);
                scoreView.setTextColor(Color.parseColor("#32ce62"));
            } else {
                scoreView.setText("");
            }

            // Void results get an info icon whose tap toggles a tips popup (see onClick)
            if (isVoid) {
                // Uses the application context because the row context is not needed to inflate a
                // detached popup.
                Context context = App.getInstance();
                Drawable info = DrawableTint.tintResource(context, R.drawable.spr_info, Color.parseColor("#32ce62"));
                resultView.setCompoundDrawablesWithIntrinsicBounds(null, null, info, null);
                PopupWindow popup = new PopupWindow(LayoutInflater.from(context).inflate(R.layout.spr_layout_show_tips2, null)
                        , context.getResources().getDimensionPixelSize(R.dimen.cmn_tip_pop_bg_width)
                        , context.getResources().getDimensionPixelSize(R.dimen.tip_pop_bg_height_2));
                // A transparent background together with outside-touchable and focusable lets a
                // tap outside the popup close it.
                popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                popup.setAnimationStyle(R.style.cmn_ShowTipsAnimation);
                popup.setFocusable(true);
                popup.setOutsideTouchable(true);
                // Holders are recycled, so the popup travels on the view tag and is cleared for
                // non-void rows; otherwise a reused row would still open an old popup.
                resultView.setTag(popup);
            } else {
                resultView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                resultView.setTag(null);
            }
        }

        private ResultViewHolder(View view) {
            super(view);
            indexView = (TextView) view.findViewById(R.id.result_index);
            timeView = (TextView) view.findViewById(R.id.result_time);
            homeView = (TextView) view.findViewById(R.id.home_team_name);
            awayView = (TextView) view.findViewById(R.id.away_team_name);
            scoreView = (TextView) view.findViewById(R.id.result_score);
            resultView = (TextView) view.findViewById(R.id.result_result);
            // One listener is set per holder; whether a tap does anything depends on the tag set
            // in bind.
            resultView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v instanceof TextView) {
                PopupWindow popup = (PopupWindow) ((TextView) v).getTag();
                if (popup != null) {
                    if (popup.isShowing()) {
                        popup.dismiss();
                    } else {
                        // The popup is shifted left by twice the view width minus 5 and up by 1.5
                        // heights; a view 40 px wide and 20 px high gives offsets of -75 and -30.
                        popup.showAsDropDown(v, 0 - v.getMeasuredWidth() * 2 + 5, 0 - v.getMeasuredHeight() * 3 / 2);
                    }
                }
            }
        }
    }
}
