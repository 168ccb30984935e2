/*
 * Lists the shares a user bought in one round. Each row shows the share count, the first number,
 * the status, the time, the stake and any gift deduction, plus a cup icon when the numbers include
 * the winning number. When filterActive is false, the constructor removes every share whose
 * orderStatus is not 1, and each row hides its time, stake, gift and status fields. Rows with
 * several shares and a non-empty number list get a "more" control that flips a single expanded
 * flag. When that flag is set, the row fills a grid with its numbers, and the column count comes
 * from measuring one cell against the screen width.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.country.CountryManager;
import app.res.DrawableLoader;
import app.ui.util.ViewUtils;
import app.util.AmountFormatter;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.yyg.data.ParticipationDetailsData;
import com.elnetia.plugin.yyg.data.ShareData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class ParticipationSharesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The same list object as details.entityList, so removeInactiveShares also changes the
     * caller's data.
     */
    private List<ShareData> shares;
    private ParticipationDetailsData details;
    private boolean filterActive;

    private LayoutInflater inflater;
    private Context context;

    /**
     * A single flag for the whole adapter, not one per row. Toggling it in one row affects every
     * row bound afterwards.
     */
    private boolean expanded;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss.SSS", Locale.US);

    public ParticipationSharesAdapter(Context context, ParticipationDetailsData details, boolean filterActive) {
        this.context = context;
        this.details = details;
        this.shares = details.entityList;
        this.filterActive = filterActive;
        if (!filterActive) {
            removeInactiveShares();
        }

        inflater = LayoutInflater.from(context);
        dateFormat.setTimeZone(TimeZone.getTimeZone(CountryManager.getLocale()));
    }

    /**
     * The index advances only when nothing is removed, because remove shifts later items down. For
     * example, statuses [2,1,3] become [1,3] after removing index 0; index 0 is then kept, i
     * becomes 1, and the 3 is removed, leaving [1].
     */
    private void removeInactiveShares() {
        for (int i = 0; i < shares.size();) {
            if (shares.get(i).orderStatus != 1) {
                shares.remove(i);
            } else {
                i++;
            }
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.yyg_my_participation_list_item, parent, false);
        return new ShareViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ShareViewHolder shareViewHolder = (ShareViewHolder) holder;
        ShareData data = shares.get(position);

        // Exactly one share uses the single-share string; every other count uses the total-shares
        // string.
        if (data.boughtAmount == 1) {
            shareViewHolder.share.setText(String.format(context.getString(R.string.sporty_bingo__n_share), String.valueOf(data.boughtAmount)));
        } else {
            shareViewHolder.share.setText(String.format(context.getString(R.string.sporty_bingo__total_shares), String.valueOf(data.boughtAmount)));
        }

        if (data.numbers != null && data.numbers.contains(details.winningNo)) {
            shareViewHolder.cup.setVisibility(View.VISIBLE);
        } else {
            shareViewHolder.cup.setVisibility(View.GONE);
        }

        // Status 1 hides the status label. Status 3 shows "canceled". Both show the first number,
        // or "--" when there are no numbers. Status 2 shows "--" and a pending label. Any other
        // status leaves the recycled view's text unchanged.
        switch (data.orderStatus) {
            case 1:
            case 3:
                if (data.orderStatus == 1) {
                    shareViewHolder.status.setVisibility(View.GONE);
                }

                if (data.numbers != null && data.numbers.size() > 0) {
                    shareViewHolder.myNo.setText(data.numbers.get(0));
                } else {
                    shareViewHolder.myNo.setText("--");
                }

                if (data.orderStatus == 3) {
                    shareViewHolder.status.setVisibility(View.VISIBLE);
                    shareViewHolder.status.setText(context.getString(R.string.sporty_bingo__canceled));
                }

                break;
            case 2:
                shareViewHolder.status.setVisibility(View.VISIBLE);
                shareViewHolder.myNo.setText("--");
                shareViewHolder.status.setText(context.getString(R.string.component_wap_share_bet__pending));
                break;
            default:
                break;
        }

        shareViewHolder.time.setText(dateFormat.format(new Date(data.createTime)));
        shareViewHolder.stake.setText(CountryManager.getCurrencySymbol() + " " + AmountFormatter.format(data.stake));

        // The gift fields are made visible only in filter mode. favorType 1 gives the cash label
        // and 2 gives the discount label; any other type keeps the label's previous text.
        if (data.favorAmount > 0) {
            shareViewHolder.gift.setText("-" + AmountFormatter.format(data.favorAmount));
            if (filterActive) {
                shareViewHolder.giftLabel.setVisibility(View.VISIBLE);
                shareViewHolder.gift.setVisibility(View.VISIBLE);
            }

            if (data.favorType == 1) {
                shareViewHolder.giftLabel.setText(context.getString(R.string.common_functions__cash_gift));
            } else if (data.favorType == 2) {
                shareViewHolder.giftLabel.setText(context.getString(R.string.common_functions__discount_gift));
            }
        } else {
            shareViewHolder.giftLabel.setVisibility(View.GONE);
            shareViewHolder.gift.setVisibility(View.GONE);
        }

        GridLayout grid = shareViewHolder.grid;

        // Without several shares and a non-empty number list, both the toggle and the grid are
        // hidden and binding ends here.
        if (data.boughtAmount > 1 && data.numbers != null && data.numbers.size() > 0) {
            shareViewHolder.more.setVisibility(View.VISIBLE);
        } else {
            shareViewHolder.more.setVisibility(View.GONE);

            shareViewHolder.grid.setVisibility(View.GONE);
            return;
        }

        if (expanded) {
            grid.setVisibility(View.VISIBLE);
        } else {
            grid.setVisibility(View.GONE);
            return;
        }

        // Holders are recycled, so cells from a previous row must be cleared before the grid is
        // refilled.
        grid.removeAllViews();

        int padH = ViewUtils.dpToPx(context, 8);
        int padV = ViewUtils.dpToPx(context, 5);
        int margin = ViewUtils.dpToPx(context, 3);

        ViewGroup.MarginLayoutParams layoutParams =
                new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(margin, margin, margin, margin);

        // Measure one number cell to derive how many columns fit on screen
        TextView textView = createNumberView(layoutParams, padH, padV);
        textView.setText(data.numbers.get(0));

        // With UNSPECIFIED the 50 is ignored, so the cell measures at its natural text width and
        // is never narrower than the 50dp minimum set in createNumberView.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.UNSPECIFIED);
        textView.measure(widthSpec, widthSpec);
        int width = textView.getMeasuredWidth();

        // Active shares reserve 15dp more per cell for the cup drawable that winning numbers
        // carry.
        if (data.orderStatus == 1) {
            width += ViewUtils.dpToPx(context, 15);
        }

        int marginWidth = ViewUtils.dpToPx(context, 16) * 2;
        // For example, a 1080px-wide screen at density 3 loses 96px to margins; with 200px cells
        // this gives 984 / 200 = 4 columns.
        int numColumns = (context.getResources().getDisplayMetrics().widthPixels - marginWidth) / width;
        grid.setColumnCount(numColumns);

        for (String number : data.numbers) {
            textView = createNumberView(layoutParams, padH, padV);
            textView.setText(number);
            // Every cell gets the measured width, so cells line up with the computed column count.
            textView.setWidth(width);

            // Only active shares highlight the winning number. Canceled or pending shares show
            // every number in grey.
            if (data.orderStatus == 1 && number.equals(details.winningNo)) {
                textView.setBackgroundResource(R.drawable.yyg_bg_green_round);
                textView.setCompoundDrawablesWithIntrinsicBounds(DrawableLoader.getDrawable(context, R.drawable.yyg_cup_origin), null, null, null);
                textView.setTextColor(Color.parseColor("#ffffff"));
            } else {
                textView.setBackgroundResource(R.drawable.yyg_bg_grey_round);
                textView.setTextColor(Color.parseColor("#353a45"));
            }

            grid.addView(textView);
        }
    }

    /**
     * All cells share the one layoutParams instance passed in, so they all get the same 3dp
     * margins.
     */
    private TextView createNumberView(ViewGroup.MarginLayoutParams layoutParams, int padH, int padV) {
        TextView textView;
        textView = new TextView(context);
        textView.setLayoutParams(layoutParams);
        textView.setPadding(padH, padV, padH, padV);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(12);
        textView.setMinWidth(ViewUtils.dpToPx(context, 50));
        return textView;
    }

    @Override
    public int getItemCount() {
        if (shares != null) {
            return shares.size();
        } else {
            return 0;
        }
    }

    private class ShareViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView share, status, time, stake, gift, giftLabel, myNo, more;
        private ImageView cup;
        private GridLayout grid;

        public ShareViewHolder(View itemView) {
            super(itemView);
            share = (TextView) itemView.findViewById(R.id.share);
            cup = (ImageView) itemView.findViewById(R.id.cup);
            status = (TextView) itemView.findViewById(R.id.status);
            time = (TextView) itemView.findViewById(R.id.time);
            stake = (TextView) itemView.findViewById(R.id.stake);
            gift = (TextView) itemView.findViewById(R.id.gift);
            giftLabel = (TextView) itemView.findViewById(R.id.gift_label);
            myNo = (TextView) itemView.findViewById(R.id.my_no);
            more = (TextView) itemView.findViewById(R.id.more);
            grid = (GridLayout) itemView.findViewById(R.id.grid);

            // The tag carries the holder so onClick can find the row's current adapter position.
            more.setTag(this);
            more.setOnClickListener(this);

            // Without the filter, these fields are hidden once per holder and are never shown
            // again by binding.
            if (!filterActive) {
                itemView.findViewById(R.id.time_label).setVisibility(View.GONE);
                itemView.findViewById(R.id.stake_label).setVisibility(View.GONE);
                itemView.findViewById(R.id.stake).setVisibility(View.GONE);
                itemView.findViewById(R.id.gift_label).setVisibility(View.GONE);
                itemView.findViewById(R.id.gift).setVisibility(View.GONE);
                itemView.findViewById(R.id.status).setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.more) {
                ShareViewHolder holder = (ShareViewHolder) v.getTag();
                // Only the tapped row is redrawn now, but because the flag is shared, other rows
                // follow the new value the next time they are bound.
                expanded = !expanded;
                notifyItemChanged(holder.getAdapterPosition());
            }
        }
    }
}
