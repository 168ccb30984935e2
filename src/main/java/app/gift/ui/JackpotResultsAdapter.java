/*
 * Shows jackpot match results in a RecyclerView, with one title row followed by one row per
 * JackpotElement. The item count, the view type and the holder choice all use position 0 as the
 * title, so the element for row n is at index n - 1. When a result row is void, bind builds a
 * PopupWindow and stores it as the tag of the result cell. onClick later reads that tag to show or
 * dismiss the popup.
 */
package app.gift.ui;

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

import tint.DrawableTinter;

import com.elnetia.android.App;
import com.elnetia.android.gp.R;
import com.elnetia.plugin.jackpot.data.JackpotElement;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Every row is either a TitleViewHolder (view type 0) or a ResultViewHolder (view type 1). Both
 * share BaseViewHolder2, so binding is one call.
 */
public class JackpotResultsAdapter extends RecyclerView.Adapter<JackpotResultsAdapter.BaseViewHolder2> {

    private List<JackpotElement> elements;
    /**
     * A single formatter is reused for every result row, and Locale.US fixes the digits and
     * formatting no matter what the device locale is.
     */
    private SimpleDateFormat dateFormat;

    public JackpotResultsAdapter(List<JackpotElement> data) {
        this.elements = data;
        dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US);
    }

    /**
     * Three elements give four rows. An empty list gives zero, so the title row is hidden as well.
     */
    @Override
    public int getItemCount() {
        // One extra row for the title when there is data
        return elements.size() > 0? elements.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // These type values must match the check in onCreateViewHolder: 0 inflates the title
        // layout and anything else inflates a result row.
        return position == 0 ? 0 : 1;
    }

    /**
     * The list is swapped without notifying observers, so rows already on screen only change after
     * a notify call or a rebind.
     */
    public void setData(List<JackpotElement> data) {
        this.elements = data;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder2 holder, int position) {
        holder.bind(position);
    }

    @Override
    public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int type) {
        if (type == 0) {
            return new TitleViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.jackpot_winnings_title, parent, false));
        }
        return new ResultViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.jackpot_results_item, parent, false));
    }

    /**
     * Each subclass binds from the adapter position, which lets onBindViewHolder stay a single
     * call.
     */
    abstract static class BaseViewHolder2 extends RecyclerView.ViewHolder {
        public BaseViewHolder2(View v) {
            super(v);
        }

        public abstract void bind(int pos);
    }

    private class TitleViewHolder extends BaseViewHolder2 {

        private TitleViewHolder(View v) {
            super(v);
        }

        /**
         * The title row has fixed content, so there is nothing to bind.
         */
        @Override
        public void bind(int pos) {

        }
    }

    private class ResultViewHolder extends BaseViewHolder2 implements View.OnClickListener {

        private TextView indexView, timeView, homeView, awayView, resultView, scoreView;

        private ResultViewHolder(View v){
            super(v);

            indexView = v.findViewById(R.id.result_index);
            timeView = v.findViewById(R.id.result_time);
            homeView = v.findViewById(R.id.home_team_name);
            awayView = v.findViewById(R.id.away_team_name);
            scoreView = v.findViewById(R.id.result_score);
            resultView = v.findViewById(R.id.result_result);

            // Only the result cell gets a click listener, and onClick acts only when bind has
            // stored a popup in that cell's tag.
            resultView.setOnClickListener(this);
        }

        @SuppressLint("InflateParams")
        @Override
        public void bind(int pos) {
            // The title row shifts indexes by one, so row 1 shows elements[0], and indexView shows
            // the row number starting from 1.
            JackpotElement element = elements.get(pos - 1);
            indexView.setText(String.valueOf(pos));
            // The Date constructor reads element.date as milliseconds since the epoch.
            Date date = new Date(element.date);

            homeView.setText(element.home);
            awayView.setText(element.away);
            timeView.setText(dateFormat.format(date));
            boolean isVoid = false;
            String scoreString = "";
            // Codes 1, 2 and 3 show "1", "X" and "2", and code 0 shows "-:-". Any other value
            // leaves the text empty and is not treated as void.
            switch (element.result) {
                case 0:
                    scoreString = "-:-" ;
                    break;
                case 1:
                    scoreString = "1";
                    break;
                case 2:
                    scoreString = "X";
                    break;
                case 3:
                    scoreString = "2";
                    break;
                case 4:
                    isVoid = true;
                    break;
            }

            resultView.setText(scoreString);

            // Void takes priority over scores. Otherwise the scores appear only when both are
            // non-empty, stacked on two lines, for example "2\n1".
            if (isVoid) {
                String voidText = scoreView.getContext().getString(R.string.bet_history__void);
                resultView.setText(voidText);
                scoreView.setText(voidText);
                scoreView.setTextColor(Color.parseColor("#ffffff"));
            } else if (!TextUtils.isEmpty(element.homeScore) && !TextUtils.isEmpty(element.awayScore)) {
                scoreString = element.homeScore + "\n" + element.awayScore;
                scoreView.setText(scoreString);
                scoreView.setTextColor(Color.parseColor("#32ce62"));
            } else {
                // Holders are recycled, so the score text must be cleared here, or it would keep a
                // previous row's score.
                scoreView.setText("");
            }

            // Each bind of a void row creates a new popup and adds an info icon to the right of
            // the result text.
            if (isVoid) {// Void
                Context context = App.getInstance();
                Drawable drawable = DrawableTinter.tintResource(context , R.drawable.spr_info, Color.parseColor("#9ca0ab"));
                resultView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                View content = LayoutInflater.from(context).inflate(R.layout.jap_layout_show_tips2, null);
                int w = context.getResources().getDimensionPixelSize(R.dimen.cmn_tip_pop_bg_width);
                int h = context.getResources().getDimensionPixelSize(R.dimen.tip_pop_bg_height_2);
                PopupWindow popup = new PopupWindow(content, w, h);
                popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                popup.setAnimationStyle(R.style.cmn_ShowTipsAnimation);

                popup.setFocusable(true);
                popup.setOutsideTouchable(true);

                resultView.setTag(popup);
            } else {
                resultView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                // Clearing the tag stops a recycled holder from opening the popup of a void row it
                // showed earlier.
                resultView.setTag(null);
            }

        }

        @Override
        public void onClick(View v) {
            // A click toggles the popup: it is dismissed if already showing, and shown otherwise.
            if (v instanceof TextView) {
                Object o = v.getTag();
                if (o != null) {
                    PopupWindow popup = (PopupWindow) o;
                    if (popup.isShowing()) {
                        popup.dismiss();
                    } else {
                        // The popup is moved left by twice the cell width minus 5 and up by 1.5
                        // heights. For a cell 100 by 40 pixels that is x = -195 and y = -60.
                        popup.showAsDropDown(v,-v.getMeasuredWidth() * 2 + 5, -v.getMeasuredHeight() * 3 / 2);
                    }
                }

            }
        }
    }

}
