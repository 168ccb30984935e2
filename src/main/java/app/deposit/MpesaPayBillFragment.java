/*
 * Shows a pay-bill deposit screen with a step guide, an optional alert banner, a link to deposit
 * transactions and a section of quick-deposit offers built from remote config. onCreateView
 * inflates the layout once, reads the arguments set by newInstance, creates the range map and
 * starts loadConfig. Its callback parses two config values, fills the range map through addRanges,
 * then builds numbered offer lines whose credited totals come from findRangeAmount. Amounts are
 * divided by 10000 for display by the two format helpers.
 */
package app.deposit;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.config.prefix.ConfigUtils;
import app.country.CountryManager;
import app.gift.navigation.Destination;
import route.RouteFactory;
import app.service.ApiServices;
import app.util.ServiceLocator;
import app.util3.SpanBuilder;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.data.InputItem;
import com.elnetia.android.data.KEOnlineDepositBOConfig;
import com.elnetia.android.data.PayHintData;
import com.elnetia.android.data.QuickInputItem;
import com.elnetia.android.data.Range;
import com.elnetia.android.data.SimpleConverterResponseWrapper;
import com.elnetia.android.fragment.AssetsAwareFragment;
import com.elnetia.android.gp.R;
import com.elnetia.android.transaction.domain.model.TxCategory;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;

public class MpesaPayBillFragment extends AssetsAwareFragment {
    private View rootView;
    private RelativeLayout exclusiveLayout;
    private TextView quickContentView;
    /**
     * Keys are [lower, upper] pairs; values are the amount credited for a deposit inside that
     * range.
     */
    private Map<List<Long>, Long> rangeAmounts;
    /**
     * Threshold from the arguments, kept as a string; it must parse as a long once offers are
     * shown.
     */
    private String threshold;
    private PayHintData payHintData;
    private View topContainer;
    private TextView topViewText;

    private TextView checkTransactionView;

    /**
     * Held so that a new loadConfig cancels any request still in flight.
     */
    private Call<BaseResponse<Object>> hintCall;

    public MpesaPayBillFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The view is built once per fragment instance; later calls return the same tree and do
        // not reload config.
        if (rootView != null) {
            return rootView;
        }

        rootView = inflater.inflate(R.layout.fragment_pay_bill, container, false);

        exclusiveLayout = rootView.findViewById(R.id.exclusive_layout);
        quickContentView = rootView.findViewById(R.id.quick_content);

        topContainer = rootView.findViewById(R.id.top_container);
        topViewText = rootView.findViewById(R.id.top_view);
        checkTransactionView = rootView.findViewById(R.id.check_transaction);
        checkTransactionView.setOnClickListener(v -> {
            Bundle data = new Bundle();
            // The transactions screen receives the deposit category code under this key.
            data.putInt("key_param_tx_category", TxCategory.Deposits.INSTANCE.getCode());
            ServiceLocator.getPiService().navigate(RouteFactory.create(Destination.ME_TRANSACTIONS), data);
        });

        TextView paybillStepGuideTxtView = rootView.findViewById(R.id.paybill_step_guide);
        paybillStepGuideTxtView.setText(getString(R.string.common_payment_providers__mpesa_desc__KE
               , getString(R.string.main_footer__mpesa_value__KE)));

        if (getArguments() != null) {
            payHintData = getArguments().getParcelable("key_show_top_view");
            threshold = getArguments().getString("threshold");
        }
        // The banner shows only when the arguments carry a hint whose alert text is non-empty.
        if (payHintData != null && !TextUtils.isEmpty(payHintData.alert)) {
            topContainer.setVisibility(View.VISIBLE);
            topViewText.setText(payHintData.alert);
        } else {
            topContainer.setVisibility(View.GONE);
        }

        // Ranges are ordered by their lower bound
        rangeAmounts = new TreeMap<>((o1, o2) -> o1.get(0).compareTo(o2.get(0)));

        // The map must exist before loadConfig, because the request callback fills it.
        loadConfig();

        return rootView;
    }

    /**
     * Each Range becomes a two-element key [lower, upper]; the map compares lower bounds only, so
     * a later range with the same lower bound keeps the earlier key and overwrites its amount.
     */
    private void addRanges(List<Range> ranges) {
        for (Range range : ranges) {
            List<Long> range_items = new ArrayList<>();
            range_items.add(range.lower);
            range_items.add(range.upper);
            rangeAmounts.put(range_items, range.amount);
        }
    }

    /**
     * The quick-input key is added first and the range key second; convert reads the results back
     * by index 0 and 1, so this order must hold.
     */
    private void loadConfig() {
        if (hintCall != null) {
            hintCall.cancel();
        }
        JsonArray array = new JsonArray();
        ConfigUtils.ConfigKeyBuilder quickInputBuilder = new ConfigUtils.ConfigKeyBuilder("pocket", "application", "deposit.bounty.quickInput", CountryManager.getLanguage());
        array.add(quickInputBuilder.build());

        ConfigUtils.ConfigKeyBuilder rangeBuilder = new ConfigUtils.ConfigKeyBuilder("pocket", "application", "deposit.bounty.range", CountryManager.getLanguage());
        array.add(rangeBuilder.build());

        // International countries use the V2 query; others use the other one.
        if (CountryManager.isIntCountry()) {
            hintCall = ApiServices.INSTANCE.getInstance().queryCommonConfigV2(array.toString());
        } else {
            hintCall = ApiServices.INSTANCE.getInstance().queryCommonConfig(array.toString());
        }
        hintCall.enqueue(new SimpleConverterResponseWrapper<Object, KEOnlineDepositBOConfig>() {
            @Override
            public KEOnlineDepositBOConfig convert(JsonArray jsonArray) {
                KEOnlineDepositBOConfig keOnlineDepositBOConfig = new KEOnlineDepositBOConfig();
                // A null array yields an empty config object.
                if (jsonArray != null) {
                    keOnlineDepositBOConfig = new KEOnlineDepositBOConfig();
                    String quickInput = ConfigUtils.getString(0, jsonArray, null);
                    if (!TextUtils.isEmpty(quickInput)) {
                        keOnlineDepositBOConfig.inputItem = new Gson().fromJson(quickInput, InputItem.class);
                    }

                    String dataRange = ConfigUtils.getString(1, jsonArray, null);
                    if (!TextUtils.isEmpty(dataRange)) {
                        // The range JSON is read as a list of Range; a null result leaves
                        // dataRange unset.
                        List<Range> ranges = new Gson().fromJson(dataRange, new TypeToken<List<Range>>() {}.getType());
                        if (ranges != null) {
                            keOnlineDepositBOConfig.dataRange = ranges;
                        }
                    }
                }

                return keOnlineDepositBOConfig;
            }

            @Override
            public void onSuccessData(KEOnlineDepositBOConfig data) {
                List<QuickInputItem> quickInput = data.inputItem.quickInputItems;
                List<Range> dataRange = data.dataRange;
                // Ranges are added before the lines are built so that findRangeAmount can see
                // them.
                if (dataRange != null) {
                    addRanges(dataRange);
                }
                if (quickInput != null && quickInput.size() > 0) {
                    exclusiveLayout.setVisibility(View.VISIBLE);
                    Context context = exclusiveLayout.getContext();
                    SpanBuilder spanBuilder = new SpanBuilder();
                    // index numbers the offer lines and, after the loop, the closing threshold
                    // line: with two line-1 items the lines read 1, 2 and 3.
                    int index = 1;
                    for (QuickInputItem item : quickInput) {
                        // Only items whose line is 1 produce an offer line.
                        if (item.line == 1) {
                            // Each line shows the deposit and a credited total, which is the
                            // amount plus the matching range amount or, when no range holds it,
                            // the item's bounty: amount 500000 with a range [0, 1000000] worth
                            // 100000 gives 600000, shown as 60.
                            spanBuilder.append(context.getString(R.string.page_payment__exclusive_offers_hint_prefix_1__KE, String.valueOf(index)))
                                    .append("  ")
                                    .appendBoldIf(true, context.getString(R.string.page_payment__exclusive_offers_hint_prefix_2__KE, formatPlainAmount(item.amount)))
                                    .append("  ")
                                    .append(context.getString(R.string.page_payment__exclusive_offers_hint_prefix_3__KE))
                                    .append("  ")
                                    .appendBoldIf(true, context.getString(R.string.app_common__kes_prefix, formatPlainAmount(item.amount + (findRangeAmount(item.amount) != null ? findRangeAmount(item.amount) : item.bounty))));
                            index++;
                        }
                    }
                    // The threshold is shown with the currency symbol and thousands separators;
                    // Long.valueOf throws NumberFormatException if it is null or not a whole
                    // number.
                    spanBuilder.appendObject(index)
                            .append(".")
                            .append(" ")
                            .appendBoldIf(true, context.getString(R.string.page_payment__free_deposit_for_vcurrency_threshold_or_more__KE, CountryManager.getCurrencySymbol(), formatAmountWithCommas(Long.valueOf(threshold))))
                            .append("  ")
                            .append(context.getString(R.string.page_payment__elnetia_will_credit_your_mpesa_charges_to_your_balance__KE));

                    quickContentView.setText(spanBuilder);

                } else {
                    // With no quick-input items, the offer section is hidden.
                    exclusiveLayout.setVisibility(View.GONE);
                }

            }

            // On failure nothing changes on screen, so the offer section keeps the visibility the
            // layout gives it.
            @Override
            public void onFailure(Throwable throwable) {
                // Errors are ignored
            }

            @Override
            public String getIdentifier() {
                return MpesaPayBillFragment.class.getSimpleName();
            }
        });
    }

    /**
     * Divides by 10000, rounds half up to whole units and groups thousands in US format:
     * 123456780000 becomes "12,345,678".
     */
    private String formatAmountWithCommas(long value) {
        BigDecimal amount = BigDecimal.valueOf(value);
        BigDecimal displayAmount = amount.divide(BigDecimal.valueOf(10000L), 0, RoundingMode.HALF_UP);
        return String.format(Locale.US, "%,.0f", displayAmount);
    }

    /**
     * The quotient keeps the scale of the input, which is 0 for a long, so 125000 gives 12.5,
     * rounded half up to "13".
     */
    private String formatPlainAmount(long value) {
        BigDecimal v = BigDecimal.valueOf(value);
        return v.divide(BigDecimal.valueOf(10000L), RoundingMode.HALF_UP).toString();
    }

    /**
     * Scans the ranges in ascending lower bound and returns the amount of the first one whose
     * inclusive bounds contain value, or null when none does.
     */
    private Long findRangeAmount(Long value) {
        for (List<Long> range : rangeAmounts.keySet()) {
            if (value >= range.get(0) && value <= range.get(1)) {
                return rangeAmounts.get(range);
            }
        }
        return null;
    }

    /**
     * These keys must match those read back in onCreateView.
     */
    public static MpesaPayBillFragment newInstance(PayHintData payHintData, String threshold) {
        Bundle arguments = new Bundle();
        arguments.putString("threshold", threshold);
        arguments.putParcelable("key_show_top_view", payHintData);
        MpesaPayBillFragment fragment = new MpesaPayBillFragment();
        fragment.setArguments(arguments);
        return fragment;
    }
}
