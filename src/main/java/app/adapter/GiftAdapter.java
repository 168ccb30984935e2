/*
 * Builds a RecyclerView list for picking a gift, with a skip row fixed at position 0 and one card
 * per gift after it, so gift i sits at adapter position i + 1. Each card takes its texts, colours
 * and background from the gift's kind, and its header, dimming and click outcome from the gift's
 * type. Tapping the skip row, or a gift whose type is not one of the toast-only types, puts the
 * choice into a result Intent, sets RESULT_OK and finishes the activity. Both result paths also
 * report how many gifts have type 10 or 20.
 */
package app.adapter;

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

import app.country.CountryManager;
import app.util.AmountFormatter;
import app.favorites.ToastUtils2;

import com.elnetia.android.gp.R;
import com.dorrimex.android.common.data.Gift;

import res.DrawableLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * items is the list inherited from LoadMoreAdapter and held by reference; both holders index into
 * it directly, so any change to it needs a matching notify call before the next bind.
 */
public class GiftAdapter extends LoadMoreAdapter<Gift> {

    /**
     * Holds the same Activity as the inherited activity field; it is used for strings and to
     * finish the screen with a result.
     */
    private Activity activity2;
    /**
     * Together with selectedKind this names the gift to mark as chosen; an empty id or a kind of 0
     * means no card is marked (see applyStyle).
     */
    private String selectedGiftId;
    private int selectedKind;

    public GiftAdapter(Activity activity, List<Gift> items, String selectedGiftId, int selectedKind) {
        super(activity, items);
        this.activity2 = activity;
        this.selectedGiftId = selectedGiftId;
        this.selectedKind = selectedKind;
    }


    /**
     * Bound only at position 0. Its bind and onItemClick are empty because the button's own
     * listener does all the work.
     */
    private class SkipViewHolder extends ViewHolderBase implements View.OnClickListener{
        private Button skipButton;
        SkipViewHolder(View view){
            super(view);
            skipButton = view.findViewById(R.id.skip);
            skipButton.setOnClickListener(this);
        }

        @Override
        public void bind(int position) {

        }

        @Override
        protected void onItemClick(View view, int position) {

        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            // Returns the literal "Skip" as gift_value, with no gift_kind, gift_id or gift_limit,
            // unlike a gift pick.
            intent.putExtra("gift_value", "Skip");
            // Counts the gifts of type 10 or 20 by starting from the full size and subtracting
            // every other type, e.g. types [10, 20, 40] give 3 - 1 = 2.
            int size = items.size();
            for (Gift gift : items) {
                if (gift.type == 10 || gift.type == 20) {
                    continue;
                }else {
                    size--;
                }
            }
            intent.putExtra("gift_count", size);
            // The result is set before finish so that it is delivered to the caller.
            activity2.setResult(Activity.RESULT_OK, intent);
            activity2.finish();
        }
    }


    /**
     * Card for one gift. Its views and date formatter are created once per holder and reused on
     * every bind.
     */
    private class GiftViewHolder extends ViewHolderBase{
        private TextView currencyText;
        private TextView cashText;
        private TextView dateText;
        private TextView kindText;
        private TextView conditionText;
        private SimpleDateFormat dateFormat;
        private ConstraintLayout topArea;
        private ImageView selectedIcon;
        private TextView selectedText;
        private TextView headerText;

        public GiftViewHolder(View itemView) {
            super(itemView);
            currencyText = itemView.findViewById(R.id.currency);
            cashText = itemView.findViewById(R.id.cash);
            dateText = itemView.findViewById(R.id.date);
            kindText = itemView.findViewById(R.id.kind);
            conditionText = itemView.findViewById(R.id.condition);
            // Locale.US keeps the digits and separators of dd/MM/yyyy independent of the device
            // locale.
            dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            // The formatter's time zone comes from CountryManager instead of the device default.
            dateFormat.setTimeZone(TimeZone.getTimeZone(CountryManager.getLocale()));
            topArea = itemView.findViewById(R.id.layout_top_area);
            selectedIcon = itemView.findViewById(R.id.selected);
            selectedText = itemView.findViewById(R.id.selected_text);
            headerText = itemView.findViewById(R.id.header);
        }

        /**
         * Kinds 2 and 3 each have a fixed colour, and kind 1 and every other kind share the
         * default; the colour is used only behind the selected icon.
         */
        private int colorForKind(Gift gift) {
            switch (gift.kind) {
                case 2:
                    return Color.parseColor("#a3720d");
                case 3:
                    return Color.parseColor("#086a6e");
                case 1:
                default:
                    return Color.parseColor("#096b27");
            }
        }

        /**
         * Resets to text badge shown and icon hidden first, so a recycled holder never keeps an
         * earlier icon. Usable cards get the white badge and active colour; the rest get the gray
         * badge and inactive colour, and the date colour follows the same split.
         */
        private void applyStyle(boolean usable, Gift gift, int activeColor, int inactiveColor) {
            selectedText.setVisibility(View.VISIBLE);
            selectedIcon.setVisibility(View.GONE);
            if (usable) {
                selectedText.setBackgroundResource(R.drawable.spr_bg_white_rect2);
                selectedText.setTextColor(activeColor);
                // The icon replaces the text only when a selection was passed in and both the id
                // and the kind match, e.g. selected id "A" with kind 2 does not mark gift "A" of
                // kind 1.
                if (!TextUtils.isEmpty(selectedGiftId)&& selectedKind != 0 && TextUtils.equals(selectedGiftId,gift.giftId) && gift.kind == selectedKind) {
                    final Drawable drawable = DrawableLoader.getDrawable(activity, R.drawable.spr_jalvedor_gift_seleted);
                    // If the drawable cannot be loaded, the text badge simply stays visible.
                    if (drawable != null) {
                        // mutate keeps the bounds change off other drawables that share this
                        // resource's state.
                        drawable.mutate();
                        drawable.setBounds(0, 0, itemView.getResources().getDimensionPixelSize(R.dimen.twelve),itemView.getResources().getDimensionPixelSize(R.dimen.ten));
                        selectedText.setVisibility(View.GONE);
                        selectedIcon.setVisibility(View.VISIBLE);
                        selectedIcon.setImageDrawable(drawable);
                        selectedIcon.setBackgroundColor(colorForKind(gift));
                    }
                }
                dateText.setTextColor(ContextCompat.getColor(activity, R.color.text_type1_secondary));
            } else {
                selectedText.setTextColor(inactiveColor);
                selectedText.setBackgroundResource(R.drawable.spr_bg_use_gray);
                dateText.setTextColor(ContextCompat.getColor(activity, R.color.unused_date_color));
            }
        }

        @Override
        public void bind(int position) {
            // Position 0 is the skip row, so position 3 shows items.get(2).
            Gift gift = items.get(position - 1);
            // The trimmed symbol is read back through currencyText.getText() when the
            // original-value line is built.
            currencyText.setText(CountryManager.getCurrencySymbol().trim());

            Context context = itemView.getContext();
            // These are the defaults for kinds 1 and 3. Kind 2 replaces both before they reach the
            // type styling and applyStyle.
            int primaryColor = ContextCompat.getColor(context, R.color.brand_secondary);
            int unusedColor = ContextCompat.getColor(context, R.color.unused_gift_cash_color);

            // Only kinds 1, 2 and 3 set the texts and background here; kind 3 (free bet) shows as
            // kind 1 with its own label and background. For other kinds these views keep whatever
            // the holder last showed.
            switch (gift.kind) {
                case 1:
                case 3:
                    conditionText.setVisibility(View.GONE);
                    kindText.setText(activity2.getString(gift.kind == 3 ? R.string.common_functions__free_bet_gift : R.string.common_functions__cash_gift));
                    kindText.setTextColor(primaryColor);
                    // Unequal balances show the remaining amount with the "left" label plus an
                    // original-value line (initBal 100, curBal 40 shows 40 left and 100 as the
                    // original). Equal balances show only the amount with the "off" label and keep
                    // the condition hidden.
                    if (gift.curBal != gift.initBal){
                        conditionText.setVisibility(View.VISIBLE);
                        conditionText.setText(activity2.getString(R.string.component_coupon__original_value_colon) + " " + currencyText.getText() + " " + AmountFormatter.format(gift.initBal));
                        cashText.setText(AmountFormatter.format(gift.curBal) + " " + activity2.getString(R.string.component_coupon__left));
                    }else{
                        cashText.setText(AmountFormatter.format(gift.curBal) + " " + activity2.getString(R.string.component_coupon__u_off));
                    }
                    Drawable drawable = DrawableLoader.getDrawable(activity2, gift.kind == 3 ? R.drawable.iwqk_free_bet_gift : R.drawable.iwqk_cash_gift_up);
                    // mutate lets the setAlpha below dim only this card's background, not other
                    // cards built from the same drawable resource.
                    drawable.mutate();
                    ViewCompat.setBackground(topArea, drawable);
                    break;
                case 2:
                    conditionText.setVisibility(View.VISIBLE);
                    kindText.setText(activity2.getString(R.string.common_functions__discount_gift));
                    primaryColor = ContextCompat.getColor(context, R.color.discount_gift_primary);
                    unusedColor = ContextCompat.getColor(context, R.color.unused_discount_gift);
                    kindText.setTextColor(primaryColor);
                    cashText.setText(activity2.getString(R.string.sporty_bingo__gift_cash_discount, AmountFormatter.format(gift.curBal)));
                    conditionText.setText(activity2.getString(R.string.component_coupon__on_stakes_of_vcondition_or_more, AmountFormatter.format(gift.leastOrderAmount)));

                    Drawable drawableDiscount = DrawableLoader.getDrawable(activity2, R.drawable.iwqk_discount_gift_up);
                    drawableDiscount.mutate();
                    ViewCompat.setBackground(topArea, drawableDiscount);
                    break;
            }

            // For the first gift the header is hidden only for type 10. After that, it shows only
            // when the type differs from the previous gift's, so each run of one type gets a
            // single header, e.g. types [20, 20, 40] give shown, hidden, shown.
            if (position == 1 || position == 0 || items.size() < 2){
                if (gift.type == 10){
                    headerText.setVisibility(View.GONE);
                }else{
                    headerText.setVisibility(View.VISIBLE);
                }
            }else{
                if (items.get(position - 2).type ==gift.type){
                    headerText.setVisibility(View.GONE);
                }else {
                    headerText.setVisibility(View.VISIBLE);
                }
            }

            // Stays false for every type except 10.
            boolean usable = false;

            switch (gift.type) {
                // Type 10 always hides the header, overriding the grouping above, and is the only
                // type that makes the card usable.
                case 10:
                    usable = true;
                    headerText.setVisibility(View.GONE);
                    topArea.getBackground().setAlpha(255);
                    break;
                // An alpha of 80 out of 255 draws the background at about 31% opacity. The five
                // unusable types share this dimming and differ only in header text.
                case 50:
                    headerText.setText(activity2.getString(R.string.component_coupon__other_unusable_reasons));
                    topArea.getBackground().setAlpha(80);
                    kindText.setTextColor(unusedColor);
                    break;
                case 40:
                    headerText.setText(activity2.getString(R.string.component_coupon__not_in_valid_date));
                    topArea.getBackground().setAlpha(80);
                    kindText.setTextColor(unusedColor);
                    break;
                case 30:
                    headerText.setText(activity2.getString(R.string.sporty_bingo__exclusive_to_mobile_pc));
                    topArea.getBackground().setAlpha(80);
                    kindText.setTextColor(unusedColor);
                    break;
                case 20:
                    headerText.setText(activity2.getString(R.string.component_coupon__min_stake_required_not_met));
                    topArea.getBackground().setAlpha(80);
                    kindText.setTextColor(unusedColor);
                    break;
                case -10:
                    headerText.setText(activity2.getString(R.string.component_coupon__incompatible_bet_type));
                    topArea.getBackground().setAlpha(80);
                    kindText.setTextColor(unusedColor);
                    break;
                // Other types keep usable false but leave the header text, background alpha and
                // kind colour as they were.
                default:
                    break;
            }

            // Type 40 shows a start-to-end date range, and every other type shows only the expiry.
            // Both times go to new Date as epoch milliseconds.
            if (gift.type == 40){
                dateText.setText(activity2.getString(R.string.app_common__var_to_var, dateFormat.format(new Date(gift.usableTime)), dateFormat.format(new Date(gift.expireTime))));
            }else{
                dateText.setText(activity2.getString(R.string.component_coupon__expires_vtime, dateFormat.format(new Date(gift.expireTime))));
            }

            // Runs last so that it receives the colours kind 2 may have replaced.
            applyStyle(usable, gift, primaryColor, unusedColor);
        }

        @Override
        protected void onItemClick(View view, int position) {
            // Position 0 is the skip row, so gifts are offset by one here as in bind.
            Gift gift = items.get(position - 1);
            // Types 50, 40, 30, 20 and -10 only show a toast and keep the screen open. Type 10 and
            // any other type fall through and return the gift.
            switch (gift.type) {
                case -10:
                    ToastUtils2.show3(R.string.component_coupon__incompatible_bet_type, Toast.LENGTH_SHORT);
                    return;
                case 50:
                    ToastUtils2.show3(R.string.component_coupon__currently_not_meeting_the_requirements_of_usage, Toast.LENGTH_SHORT);
                    return;
                case 40:
                    ToastUtils2.show3(R.string.component_coupon__not_in_valid_date, Toast.LENGTH_SHORT);
                    return;
                case 30:
                    // deviceChScope containing 0, containing both 2 and 3, or containing 3 without
                    // 2 gives the mobile/PC message. 2 without 3 gives the PC message. A null or
                    // empty list, or any other contents, gives the generic requirements message.
                    List<Integer> deviceChScope = gift.deviceChScope;
                    if (deviceChScope != null && deviceChScope.size() > 0){
                        if (gift.deviceChScope.contains(0) || (gift.deviceChScope.contains(2) && gift.deviceChScope.contains(3))){
                            ToastUtils2.show3(R.string.sporty_bingo__exclusive_to_mobile_pc, Toast.LENGTH_SHORT);
                        }else if (gift.deviceChScope.contains(3)){
                            ToastUtils2.show3(R.string.sporty_bingo__exclusive_to_mobile_pc, Toast.LENGTH_SHORT);
                        }else if (gift.deviceChScope.contains(2)){
                            ToastUtils2.show3(R.string.component_coupon__exclusive_to_pc, Toast.LENGTH_SHORT);
                        }else{
                            ToastUtils2.show3(R.string.component_coupon__currently_not_meeting_the_requirements_of_usage, Toast.LENGTH_SHORT);
                        }
                    }else{
                        ToastUtils2.show3(R.string.component_coupon__currently_not_meeting_the_requirements_of_usage, Toast.LENGTH_SHORT);
                    }
                    return;
                case 20:
                    ToastUtils2.show3(R.string.component_coupon__min_stake_required_not_met, Toast.LENGTH_SHORT);
                    return;
                case 10:
                    break;
            }
            Intent intent = new Intent();
            // Both amounts are sent as formatted strings rather than numbers, while the kind and
            // id go through as they are.
            intent.putExtra("gift_value", AmountFormatter.format(gift.curBal));
            intent.putExtra("gift_kind", gift.kind);
            intent.putExtra("gift_id", gift.giftId);
            intent.putExtra("gift_limit",AmountFormatter.format(gift.leastOrderAmount));
            // Same type 10 or 20 count that the skip row reports.
            int size = items.size();
            for (Gift gift1 : items) {
                if (gift1.type == 10 || gift1.type == 20) {
                    continue;
                }else {
                    size--;
                }
            }
            intent.putExtra("gift_count", size);
            activity2.setResult(Activity.RESULT_OK, intent);
            activity2.finish();
        }
    }



    /**
     * Layout resource ids double as view types, so createContentViewHolder can inflate viewType
     * directly.
     */
    @Override
    public int getContentViewType(int position) {
        if (position == 0) {
            return R.layout.yyg_gift_skip_layout;
        }
        return R.layout.yyg_gift_list_item;
    }

    @Override
    public ViewHolderBase createContentViewHolder(ViewGroup parent, int viewType) {
        if (viewType == R.layout.yyg_gift_skip_layout){
            View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
            return new SkipViewHolder(view);
        }else {
            View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
            return new GiftViewHolder(view);
        }
    }

    /**
     * An empty list gives 0 rows, so the skip row never appears alone; otherwise 4 gifts give 5
     * rows.
     */
    @Override
    public int getItemCount() {
        return items.size() == 0 ? 0 : items.size() + 1;
    }
}
