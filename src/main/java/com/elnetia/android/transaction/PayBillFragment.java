/*
 * Shows the pay bill deposit page: onCreateView inflates the view once, reads the optional top
 * hint and the threshold from its arguments, then requests two config entries, quick input offers
 * and bonus ranges. The response wrapper parses both, stores the ranges in rangeAmounts keyed by
 * their bounds, and builds a numbered offer list in which each line's bonus comes from a matching
 * range or else from the item's own bounty, ending with a line for the free deposit threshold.
 */
package com.elnetia.android.transaction;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.dorrimex.android.common.network.data.BaseResponse;
import com.elnetia.android.data.InputItem;
import com.elnetia.android.data.KEOnlineDepositBOConfig;
import com.elnetia.android.data.PayHintData;
import com.elnetia.android.data.QuickInputItem;
import com.elnetia.android.data.Range;
import com.elnetia.android.data.SimpleConverterResponseWrapper;
import com.elnetia.android.gp.R;
import com.elnetia.android.transaction.domain.model.TransactionCategory;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.inject.Inject;

import retrofit2.Call;

import region.RegionConfig;

import params.ConfigParams;

import api.GoodsApi;

import account.CountryManager;
import text.SpannedTextBuilder;

import router.Navigator;

import routes.Route;

import destinations.Destination;

public class PayBillFragment extends Hilt_PayBillFragment {

    /**
     * Config keys sent in the request; their order in the array decides which index convert()
     * reads each value from.
     */
    private static final String TAG_DEPOSIT_QUICK_INPUT = "deposit.bounty.quickInput";
    private static final String TAG_DEPOSIT_RANGE = "deposit.bounty.range";
    @Inject
    public CountryManager loginManager;
    private View rootView;
    private RelativeLayout exclusiveLayout;
    private PayHintData hintData;

    private TextView quickContentView;
    /**
     * Keyed by [lower, upper] lists but ordered by lower bound alone, so two ranges with the same
     * lower bound share one entry and the later amount replaces the earlier.
     */
    private Map<List<Long>, Long> rangeAmounts;
    private Call<BaseResponse<Object>> configCall;
    /**
     * Raw threshold string from the arguments; it is parsed with Long.valueOf when the offer text
     * is built, which throws NumberFormatException if it is null or not a whole number.
     */
    private String threshold;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Reuses the inflated view on later calls, so the listeners and the config request are set
        // up only on the first call.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_pay_bill, container, false);
        exclusiveLayout = rootView.findViewById(R.id.exclusive_layout);
        quickContentView = rootView.findViewById(R.id.quick_content);
        View topContainer = rootView.findViewById(R.id.top_container);
        TextView topView = rootView.findViewById(R.id.top_view);

        TextView checkTransaction = rootView.findViewById(R.id.check_transaction);

        checkTransaction.setOnClickListener(PayBillFragment::openTransactions);

        TextView payBillStepGuide = rootView.findViewById(R.id.paybill_step_guide);
        payBillStepGuide.setText(getString(R.string.common_payment_providers__mpesa_desc__KE,
                getString(R.string.main_footer__mpesa_value__KE)));

        if (getArguments() != null) {
            hintData = getArguments().getParcelable("key_show_top_view");
            threshold = getArguments().getString("threshold");
        }

        if (hintData != null && !TextUtils.isEmpty(hintData.alert)) {
            topContainer.setVisibility(View.VISIBLE);
            topView.setText(hintData.alert);
        } else {
            topContainer.setVisibility(View.GONE);
        }

        // Built before the request so the response callback has a map to fill; ordering comes from
        // the static compare below.
        rangeAmounts = new TreeMap<>((o1, o2) -> compare(o1, o2));

        requestDepositConfig();

        return rootView;
    }

    private void requestDepositConfig() {
        if (null != configCall) {
            configCall.cancel();
        }

        JsonArray array = new JsonArray();

        array.add(new ConfigParams.Builder("pocket", "application", TAG_DEPOSIT_QUICK_INPUT,
                RegionConfig.getCountryCode()).build());

        array.add(new ConfigParams.Builder("pocket", "application", TAG_DEPOSIT_RANGE,
                RegionConfig.getCountryCode()).build());

        // Logged-in users and guests go to different endpoints with the same payload.
        if (loginManager.isLoggedIn()) {
            configCall = GoodsApi.GoodsApiHolder.getService().getUserConfigs(array.toString());
        } else {
            configCall = GoodsApi.GoodsApiHolder.getService().getGuestConfigs(array.toString());
        }

        configCall.enqueue(new WalletConfigConverterResponseWrapper());
    }

    private void addRange(List<Range> ranges) {
        for (Range range : ranges) {
            List<Long> lowerAndUpper = new ArrayList<>();
            lowerAndUpper.add(range.lower);
            lowerAndUpper.add(range.upper);
            // Example: a Range with lower 0, upper 9990000 and amount 500000 becomes key [0,
            // 9990000] mapped to 500000.
            rangeAmounts.put(lowerAndUpper, range.amount);
        }
    }

    /**
     * Walks ranges in ascending lower bound and returns the amount of the first whose bounds
     * include the value at both ends, or null when none does. Example: with [0, 9990000] -> 500000
     * and [10000000, 50000000] -> 2000000, an amount of 10000000 matches only the second and
     * yields 2000000.
     */
    private Long findRangeAmount(Long amount) {
        for (List<Long> lowerAndUpper : rangeAmounts.keySet()) {
            if (amount >= lowerAndUpper.get(0) && amount <= lowerAndUpper.get(1)) {
                return rangeAmounts.get(lowerAndUpper);
            }
        }

        return null;
    }

    /**
     * Opens the transaction list filtered to deposits; static so it can serve as the click
     * listener by method reference.
     */
    private static void openTransactions(View view) {
        Bundle args = new Bundle();
        args.putInt("key_param_tx_category", TransactionCategory.Type.DEPOSIT.getValue());
        Navigator
                .getInstance()
                .navigate(Route.of(Destination.ME_TRANSACTIONS), args);
    }

    /**
     * Compares only the lower bounds; upper bounds play no part in ordering or key equality.
     */
    private static int compare(List<Long> o1, List<Long> o2) {
        return o1.get(0).compareTo(o2.get(0));
    }

    /**
     * Example: 123456789 becomes 12346 after the division and is printed as 12,346.
     */
    private String formatGroupedValue(long value) {
        // amounts are kept in units of 1/10000; round half up to a whole number
        // and format with thousand delimiters
        return String.format(Locale.US, "%,.0f",
                BigDecimal.valueOf(value)
                        .divide(BigDecimal.valueOf(10000L), 0, RoundingMode.HALF_UP));
    }

    /**
     * The two-argument divide keeps the dividend's scale, which is 0 for BigDecimal.valueOf(long),
     * so the result has no decimals: 15000 gives 1.5, rounded to 2 and printed without grouping.
     */
    private String formatPlainValue(long value) {
        // amounts are kept in units of 1/10000; round half up to a whole number
        return BigDecimal.valueOf(value)
                .divide(BigDecimal.valueOf(10000L), RoundingMode.HALF_UP).toString();
    }

    /**
     * Stores both values under the keys onCreateView reads back; a null hint leaves the top banner
     * hidden.
     */
    @NonNull
    public static PayBillFragment newInstance(PayHintData topHint, String threshold) {
        Bundle args = new Bundle();
        args.putString("threshold", threshold);
        args.putParcelable("key_show_top_view", topHint);

        PayBillFragment fragment = new PayBillFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private class WalletConfigConverterResponseWrapper
            extends SimpleConverterResponseWrapper<Object, KEOnlineDepositBOConfig> {
        @NonNull
        @Override
        public KEOnlineDepositBOConfig convert(@NonNull JsonArray data) {
            // Always returns a config object; its fields stay unset when the data or a value is
            // missing.
            KEOnlineDepositBOConfig target = new KEOnlineDepositBOConfig();
            if (data != null) {
                target = new KEOnlineDepositBOConfig();

                // Index 0 holds the quick input JSON, matching the first entry added in
                // requestDepositConfig.
                String inputItemStr = ConfigParams.getValueAt(0, data, null);
                if (!TextUtils.isEmpty(inputItemStr)) {
                    target.inputItem = new Gson().fromJson(inputItemStr, InputItem.class);
                }

                // Index 1 holds the JSON list of ranges; a parse that yields null leaves dataRange
                // unset.
                String dataRangeStr = ConfigParams.getValueAt(1, data, null);
                if (!TextUtils.isEmpty(dataRangeStr)) {
                    List<Range> rangeList = new Gson().fromJson(dataRangeStr,
                            new TypeToken<List<Range>>() {}.getType());
                    if (rangeList != null) {
                        target.dataRange = rangeList;
                    }
                }
            }
            return target;
        }

        @Override
        public void onSuccessData(KEOnlineDepositBOConfig result) {
            List<QuickInputItem> quickInputItems =
                    result.inputItem != null ? result.inputItem.quickInputItems : null;
            List<Range> dataRange = result.dataRange;
            // Ranges go into the map before the text is built, because each offer line looks up
            // its bonus there.
            if (dataRange != null) {
                addRange(dataRange);
            }

            if (quickInputItems != null && quickInputItems.size() > 0) {
                exclusiveLayout.setVisibility(View.VISIBLE);
                Context context = exclusiveLayout.getContext();
                SpannedTextBuilder finalText = new SpannedTextBuilder();
                // Counts only the offers shown, so numbering stays continuous when items with
                // other line values are skipped; after the loop it holds the number of the
                // threshold line.
                int order = 1;
                for (QuickInputItem item : quickInputItems) {
                    if (item.line == 1) {
                        // The second styled value is amount plus bonus: for amount 10000000 with a
                        // matching range amount of 2000000 it shows 1200, and without a matching
                        // range it adds the item's bounty instead.
                        finalText
                                .append(context.getString(R.string.page_payment__exclusive_offers_hint_prefix_1__KE,
                                        String.valueOf(order)))
                                .append("  ")
                                .appendStyled(true,
                                        context.getString(R.string.page_payment__exclusive_offers_hint_prefix_2__KE,
                                                formatPlainValue(item.amount)))
                                .append("  ")
                                .append(context.getString(R.string.page_payment__exclusive_offers_hint_prefix_3__KE))
                                .append("  ")
                                .appendStyled(true,
                                        context.getString(R.string.app_common__kes_prefix,
                                                formatPlainValue(
                                                        item.amount +
                                                                (findRangeAmount(item.amount) != null
                                                                        ? findRangeAmount(item.amount)
                                                                        : item.bounty))));
                        order++;
                    }
                }

                // The threshold line comes after the shown offers and takes the next number; with
                // two offers it reads 3.
                finalText
                        .appendNumber(order)
                        .append(".")
                        .append(" ")
                        .appendStyled(true, context.getString(R.string.page_payment__free_deposit_for_vcurrency_threshold_or_more__KE,
                                RegionConfig.getCurrencySymbol(),
                                formatGroupedValue(Long.valueOf(PayBillFragment.this.threshold))))
                        .append("  ")
                        .append(context.getString(R.string.page_payment__elnetia_will_credit_your_mpesa_charges_to_your_balance__KE));

                quickContentView.setText(finalText);
            } else {
                exclusiveLayout.setVisibility(View.GONE);
            }
        }

        /**
         * A failed request leaves the page as it was, so the offer section keeps whatever
         * visibility it already had.
         */
        @Override
        public void onFailure(Throwable throwable) {

        }

        @NonNull
        @Override
        public String getIdentifier() {
            return PayBillFragment.class.getSimpleName();
        }
    }
}
