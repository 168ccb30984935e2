/*
 * Shows gifts in a load-more list whose first row is a skip row; every later row at position n
 * shows items[n - 1]. Choosing the skip row or an acceptable gift finishes the hosting Activity
 * with RESULT_OK. The result Intent carries the choice and the number of gifts whose type is 10 or
 * 20. A gift's type decides its grouping, header text, dimming and whether a click is accepted.
 * Its kind decides the labels, colors and top-area background, and selectedGiftId with
 * selectedKind marks the gift already in use with an icon.
 */
package app.gift.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import app.banner.BaseViewHolder2;
import app.banner.LoadMoreAdapter;

import app.country.CountryManager;

import app.util.AmountFormatter;
import app.favorites.ToastUtils2;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.jackpot.data.Gift;

import resources.DrawableLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class GiftListAdapter extends LoadMoreAdapter<Gift> {

    /**
     * Activity that receives the result and is finished after a choice. It also supplies strings
     * and drawables.
     */
    private Activity activity3;
    /**
     * Inserted into the jackpot tip toast. A null or empty name switches to the generic tip text.
     */
    private String gameName;
    /**
     * When true, hides the skip row's note and, together with matchCount, can block picking a
     * usable gift.
     */
    private final boolean isJackpot;
    /**
     * In a jackpot list, zero here blocks choosing a type 10 gift.
     */
    private long matchCount;
    /**
     * Identifies the gift already in use; the icon appears only when this id and selectedKind both
     * match a gift.
     */
    private String selectedGiftId;
    /**
     * A value of 0 turns the in-use icon off even when the ids match.
     */
    private int selectedKind;

    public GiftListAdapter(Activity activity,
                           String gameName,
                           List<Gift> items,
                           boolean isJackpot,
                           long matchCount,
                           String selectedGiftId,
                           int selectedKind) {
        super(activity, items);
        this.activity3 = activity;
        this.gameName = gameName;
        this.isJackpot = isJackpot;
        this.matchCount = matchCount;
        this.selectedGiftId = selectedGiftId;
        this.selectedKind = selectedKind;
    }

    @Override
    protected int getContentViewType(int position) {
        // Position 0 is always the skip row and every other position is a gift row. The layout id
        // doubles as the view type.
        return position == 0 ? R.layout.jap_gift_skip_layout : R.layout.jap_gift_list_item;
    }

    @Override
    protected BaseViewHolder2 createItemHolder(ViewGroup parent, int viewType) {
        // The view type is the layout id returned above, so it is inflated directly.
        if (viewType == R.layout.jap_gift_skip_layout) {
            return new SkipViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(viewType, parent, false));
        } else {
            return new GiftViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(viewType, parent, false));
        }
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows at all, not even the skip row. Otherwise one row is added
        // for the skip row, so 3 gifts give 4 rows.
        return items.size() == 0 ? 0 : items.size() + 1;
    }

    /**
     * Row at position 0 that returns "Skip" as the gift value instead of a gift.
     */
    private class SkipViewHolder extends BaseViewHolder2 implements View.OnClickListener {

        private Button skipButton;

        SkipViewHolder(View itemView) {
            super(itemView);
            skipButton = (Button) itemView.findViewById(R.id.skip);
            skipButton.setOnClickListener(this);
            TextView textView = itemView.findViewById(R.id.note);
            // The note is hidden in jackpot lists.
            textView.setVisibility(isJackpot ? View.GONE : View.VISIBLE);
        }

        @Override
        public void bind(int position) {
            // The skip row has no data to bind.
        }

        @Override
        protected void configure(View v, int position) {

        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            intent.putExtra("gift_value", "Skip");
            // gift_count is found by starting at the list size and subtracting each gift whose
            // type is neither 10 nor 20. For example, types 10, 20 and 40 give 2.
            int count = items.size();
            for (Gift gift : items) {
                if (gift.type != 10
                        && gift.type != 20) {
                    count--;
                }
            }
            intent.putExtra("gift_count", count);
            // The result is set before finish so the caller receives this Intent.
            activity3.setResult(Activity.RESULT_OK, intent);
            activity3.finish();
        }
    }

    /**
     * Row for one gift. bind draws it and configure handles choosing it.
     */
    private class GiftViewHolder extends BaseViewHolder2 {

        private TextView headerView;
        private TextView currencyView;
        private TextView conditionView;
        private TextView dateView;
        private TextView cashView;
        private TextView kindView;
        private SimpleDateFormat dateFormat;
        private ConstraintLayout topArea;
        private ImageView selectedIcon;
        private TextView selectedTextView;

        public GiftViewHolder(View itemView) {
            super(itemView);
            currencyView = (TextView) itemView.findViewById(R.id.currency);
            cashView = (TextView) itemView.findViewById(R.id.cash);
            dateView = (TextView) itemView.findViewById(R.id.date);
            kindView = (TextView) itemView.findViewById(R.id.kind);
            conditionView = itemView.findViewById(R.id.condition);
            // Dates are shown as day/month/year with a fixed US locale, so the output does not
            // vary with device settings.
            dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            topArea = itemView.findViewById(R.id.layout_top_area);
            selectedIcon = itemView.findViewById(R.id.selected);
            selectedTextView = itemView.findViewById(R.id.selected_text);
            headerView = itemView.findViewById(R.id.header);
        }

        /**
         * Kinds 2 and 3 get their own background color for the in-use icon; any other kind gets
         * the default color.
         */
        private int getKindColor(Gift gift) {
            switch (gift.kind) {
                case 2:
                    return Color.parseColor("#a3720d");
                case 3:
                    return Color.parseColor("#086a6e");
                default:
                    return Color.parseColor("#096b27");
            }
        }

        /**
         * Starts by showing the text badge and hiding the icon, because holders are reused and a
         * previous gift may have left the icon visible. The enabled flag is true only for type 10
         * gifts. Usable gifts get the primary color and may switch to the in-use icon, while
         * unusable ones get gray styling.
         */
        private void applyStyle(boolean enabled, Gift gift, int primaryColor, int unusedColor) {
            selectedTextView.setVisibility(View.VISIBLE);
            selectedIcon.setVisibility(View.GONE);
            if (enabled) {
                selectedTextView.setBackgroundResource(R.drawable.spr_bg_white_rect2);
                selectedTextView.setTextColor(primaryColor);
                // The icon needs a non-empty selectedGiftId, a non-zero selectedKind, and an exact
                // match on both id and kind.
                if (!TextUtils.isEmpty(selectedGiftId) && selectedKind != 0
                        && TextUtils.equals(selectedGiftId, gift.giftId)
                        && gift.kind == selectedKind) {
                    Drawable inuseIcon = DrawableLoader.getDrawable(GiftListAdapter.this.activity,
                            R.drawable.spr_jalvedor_gift_seleted);
                    // If the drawable cannot be loaded, the text badge stays visible.
                    if (inuseIcon != null) {
                        // mutate gives this drawable its own state, so changes to it do not reach
                        // other drawables loaded from the same resource.
                        inuseIcon.mutate();
                        inuseIcon.setBounds(0, 0,
                                itemView.getResources().getDimensionPixelSize(R.dimen.twelve),
                                itemView.getResources().getDimensionPixelSize(R.dimen.ten));
                        selectedTextView.setVisibility(View.GONE);
                        selectedIcon.setVisibility(View.VISIBLE);
                        selectedIcon.setImageDrawable(inuseIcon);
                        selectedIcon.setBackgroundColor(getKindColor(gift));
                    }
                }
                dateView.setTextColor(ContextCompat.getColor(GiftListAdapter.this.activity,
                        R.color.text_type1_secondary));
            } else {
                // Unusable gifts get the unused color on a gray badge and a different date color.
                // The in-use icon stays hidden because of the reset above.
                selectedTextView.setTextColor(unusedColor);
                selectedTextView.setBackgroundResource(R.drawable.spr_bg_use_gray);
                dateView.setTextColor(ContextCompat.getColor(GiftListAdapter.this.activity,
                        R.color.unused_date_color));
            }
        }

        @Override
        public void bind(int position) {
            // Positions are shifted by one because row 0 is the skip row, so position 1 shows
            // items[0].
            final Gift gift = items.get(position - 1);
            currencyView.setText(CountryManager.getCurrencySymbol().trim());
            Context context = itemView.getContext();
            // These defaults fit cash and free bet gifts; kind 2 replaces both with discount
            // colors.
            int primaryColor = ContextCompat.getColor(context, R.color.brand_secondary);
            int unusedColor = ContextCompat.getColor(context, R.color.unused_gift_cash_color);
            // Only kinds 1, 2 and 3 set the value texts and the top background here.
            switch (gift.kind) {
                // Cash gift, and free bet gift with its own label and background.
                case 1:
                case 3:
                    conditionView.setVisibility(View.GONE);
                    kindView.setText(activity3.getString(gift.kind == 3 ? R.string.common_functions__free_bet_gift : R.string.common_functions__cash_gift));
                    kindView.setTextColor(primaryColor);
                    // A partly used gift shows its original value and the remaining balance with
                    // the "left" label. An untouched gift shows its balance with the "off" label.
                    if (gift.curBal != gift.initBal) {
                        conditionView.setVisibility(View.VISIBLE);
                        conditionView.setText(activity3
                                .getString(R.string.component_coupon__original_value_colon)
                                + " " + currencyView.getText() + " "
                                + AmountFormatter.format(gift.initBal));
                        cashView.setText(AmountFormatter.format(gift.curBal) + " " +
                                activity3.getString(R.string.component_coupon__left));
                    } else {
                        cashView.setText(AmountFormatter.format(gift.curBal) + " " +
                                activity3.getString(R.string.component_coupon__u_off));
                    }
                    Drawable cashGift = DrawableLoader.getDrawable(activity3, gift.kind == 3 ? R.drawable.iwqk_free_bet_gift : R.drawable.iwqk_cash_gift_up);
                    // mutate keeps the alpha set further down on this background from changing
                    // other drawables loaded from the same resource.
                    cashGift.mutate();
                    ViewCompat.setBackground(topArea, cashGift);
                    break;

                // Discount gift.
                case 2:
                    conditionView.setVisibility(View.VISIBLE);
                    // Discount gifts use their own primary and unused colors, which are also
                    // passed to applyStyle.
                    primaryColor = ContextCompat.getColor(context, R.color.discount_gift_primary);
                    unusedColor = ContextCompat.getColor(context, R.color.unused_discount_gift);
                    kindView.setText(activity3.getString(R.string.common_functions__discount_gift));
                    kindView.setTextColor(primaryColor);
                    // Kind 2 always shows its condition line, with the minimum order amount it
                    // needs.
                    cashView.setText(activity3.getString(R.string.sporty_bingo__gift_cash_discount,
                            AmountFormatter.format(gift.curBal)));
                    conditionView.setText(activity3
                            .getString(R.string.component_coupon__on_stakes_of_vcondition_or_more,
                                    AmountFormatter.format(gift.leastOrderAmount)));
                    Drawable discountGift = DrawableLoader.getDrawable(activity3, R.drawable.iwqk_discount_gift_up);
                    discountGift.mutate();
                    ViewCompat.setBackground(topArea, discountGift);
                    break;
            }

            // Header display logic.
            if (position == 1 || position == 0 || items.size() < 2) {
                // For the first gift row, or when the list has fewer than two gifts, the header
                // shows unless the gift is usable (type 10).
                if (gift.type == 10) {
                    headerView.setVisibility(View.GONE);
                } else {
                    headerView.setVisibility(View.VISIBLE);
                }
            } else {
                // Otherwise the header shows only where the type differs from the previous gift,
                // so consecutive gifts of one type share a single header. For example, types 20,
                // 20, 40 show headers on rows 1 and 3.
                Gift superior = items.get(position - 2);
                if (superior.type == gift.type) {
                    headerView.setVisibility(View.GONE);
                } else {
                    headerView.setVisibility(View.VISIBLE);
                }
            }

            // Header type label.
            boolean enabled = false;
            // Unusable types set the header reason, dim the top background to alpha 80 out of 255,
            // and gray the kind label. Type values not listed leave the header text and alpha as
            // they were, and leave the gift disabled.
            switch (gift.type) {
                case -10:
                    headerView.setText(activity3.getString(R.string.component_coupon__incompatible_bet_type));
                    topArea.getBackground().setAlpha(80);
                    kindView.setTextColor(unusedColor);
                    break;

                case 10:
                    // Type 10 hides the header even when the check above showed it, for example
                    // after a type 20 gift. It also restores full alpha, which a reused row may
                    // have lowered.
                    headerView.setVisibility(View.GONE);
                    topArea.getBackground().setAlpha(255);
                    enabled = true;
                    break;

                case 20:
                    headerView.setText(activity3.getString(R.string.component_coupon__min_stake_required_not_met));
                    topArea.getBackground().setAlpha(80);
                    kindView.setTextColor(unusedColor);
                    break;
                case 50:
                    headerView.setText(activity3.getString(R.string.component_coupon__other_unusable_reasons));
                    topArea.getBackground().setAlpha(80);
                    kindView.setTextColor(unusedColor);
                    break;
                case 40:
                    headerView.setText(activity3.getString(R.string.component_coupon__not_in_valid_date));
                    topArea.getBackground().setAlpha(80);
                    kindView.setTextColor(unusedColor);
                    break;
                case 30:
                    headerView.setText(activity3.getString(R.string.sporty_bingo__exclusive_to_mobile_pc));
                    topArea.getBackground().setAlpha(80);
                    kindView.setTextColor(unusedColor);
                    break;
            }

            // Expiry date.
            if (gift.type == 40) {
                // Type 40 shows the range from its usable time to its expiry; every other type
                // shows only the expiry. Both times go to new Date, so they are epoch
                // milliseconds.
                dateView.setText(activity3.getString(R.string.app_common__var_to_var,
                        dateFormat.format(new Date(gift.usableTime)),
                        dateFormat.format(new Date(gift.expireTime))));
            } else {
                dateView.setText(activity3
                        .getString(R.string.component_coupon__expires_vtime,
                                dateFormat.format(new Date(gift.expireTime))));
            }

            // Set item view style.
            applyStyle(enabled, gift, primaryColor, unusedColor);
        }

        @Override
        protected void configure(View v, int position) {
            // Uses the same position shift as bind. Gifts that cannot be chosen only show a toast
            // and keep the screen open.
            Gift gift = items.get(position - 1);
            if (gift.type == 10) {
                // In a jackpot list with no matches, even a usable gift is refused and a tip is
                // shown instead.
                if (isJackpot && matchCount == 0) {
                    ToastUtils2.showText(TextUtils.isEmpty(gameName) ? activity3
                            .getString(R.string.jackpot__please_choose_from_all_of_the_games_first) :
                            activity3.getString(R.string.jackpot__please_choose_from_all_of_the_vgamesize_tip,
                                    gameName), Toast.LENGTH_SHORT);
                    return;
                }
            } else {
                // Types -10, 20, 30, 40 and 50 show the reason as a toast and keep the screen open.
                if (gift.type == 20) {
                    ToastUtils2.showRes(R.string.component_coupon__min_stake_required_not_met,
                            Toast.LENGTH_SHORT);
                    return;
                } else if (gift.type == 30) {
                    // Type 30 picks its toast from deviceChScope. A scope containing 0, or both 2
                    // and 3, gives the mobile/PC text; 3 alone gives the mobile web text; 2 alone
                    // gives the PC text. Anything else, including a null or empty list, gives the
                    // generic requirements text.
                    if (gift.deviceChScope != null && gift.deviceChScope.size() > 0) {
                        if (gift.deviceChScope.contains(0)
                                || (gift.deviceChScope.contains(2) && gift.deviceChScope.contains(3))) {
                            ToastUtils2.showRes(R.string.sporty_bingo__exclusive_to_mobile_pc,
                                    Toast.LENGTH_SHORT);
                        } else if (gift.deviceChScope.contains(3)) {
                            ToastUtils2.showRes(R.string.component_coupon__exclusive_to_the_mobile_web,
                                    Toast.LENGTH_SHORT);
                        } else if (gift.deviceChScope.contains(2)) {
                            ToastUtils2.showRes(R.string.component_coupon__exclusive_to_pc,
                                    Toast.LENGTH_SHORT);
                        } else {
                            ToastUtils2.showRes(R.string.component_coupon__currently_not_meeting_the_requirements_of_usage,
                                    Toast.LENGTH_SHORT);
                        }
                    } else {
                        ToastUtils2.showRes(R.string.component_coupon__currently_not_meeting_the_requirements_of_usage,
                                Toast.LENGTH_SHORT);
                    }
                    return;
                } else if (gift.type == 40) {
                    ToastUtils2.showRes(R.string.component_coupon__not_in_valid_date,
                            Toast.LENGTH_SHORT);
                    return;
                } else if (gift.type == 50) {
                    ToastUtils2.showRes(R.string.component_coupon__currently_not_meeting_the_requirements_of_usage,
                            Toast.LENGTH_SHORT);
                    return;
                } else if (gift.type == -10) {
                    ToastUtils2.showRes(R.string.component_coupon__incompatible_bet_type,
                            Toast.LENGTH_SHORT);
                    return;
                }
            }

            // Reached for type 10 and for any type not tested above, such as 60, which is returned
            // like a usable gift.
            Intent intent = new Intent();
            // The value and the limit are sent as formatted strings, not as numbers.
            intent.putExtra("gift_value", AmountFormatter.format(gift.curBal));
            intent.putExtra("gift_kind", gift.kind);
            intent.putExtra("gift_id", gift.giftId);
            intent.putExtra("gift_limit", AmountFormatter.format(gift.leastOrderAmount));

            // Counted the same way as in the skip row: gifts of type 10 or 20.
            int count = items.size();
            for (Gift item : items) {
                if (item.type != 10
                        && item.type != 20) {
                    count--;
                }
            }
            intent.putExtra("gift_count", count);
            // The result is set before finish so the caller receives this Intent.
            activity3.setResult(Activity.RESULT_OK, intent);
            activity3.finish();
        }
    }
}
