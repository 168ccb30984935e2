/*
 * Shows a mobile-money deposit form built from the arguments that newInstance packs into a Bundle:
 * the payer's phone number, an optional alert from PayHintData and a free-deposit threshold
 * string. Top up parses the typed amount and posts a JSON deposit request on the M-Pesa channel.
 * On a success code it opens MedialOtherActivity with the returned tradeId; otherwise it shows the
 * server's message or a generic error. The button stays disabled while a request is pending, and
 * both callback paths enable it again.
 */
package app.deposit;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.elnetia.android.basepay.MedialOtherActivity;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.data.CallbackWrapper;
import com.elnetia.android.data.PayHintData;
import com.elnetia.android.fragment.AssetsAwareFragment;
import com.elnetia.android.gp.R;

import java.math.BigDecimal;
import java.util.Locale;

import app.country.CountryManager;
import app.service.ApiServices;
import app.util.JsonUtils;

/**
 * The Kenya deposit screen's mobile-money tab: the number the M-Pesa request goes to, the channel's
 * alert (when it has text), the amount and the free-deposit threshold, as KeDepositActivity hands
 * them over. Top up sends the M-Pesa request and opens the page that waits for the payer.
 */
public class MobileMoneyFragment extends AssetsAwareFragment {

    /** The operator the request goes to, by its name (payChId 40, as Ghana's page sends it). */
    private static final String MPESA = "M-Pesa";

    private EditText amountInput;
    private TextView resultView;
    private Button depositButton;

    /**
     * These argument keys must match the ones onCreateView reads. The threshold travels as a
     * String and is parsed there with Long.parseLong, so it must hold only digits, or creating the
     * view throws.
     */
    public static MobileMoneyFragment newInstance(String phoneNumber, PayHintData payHintData, String threshold) {
        Bundle arguments = new Bundle();
        arguments.putString("phone_number", phoneNumber);
        arguments.putParcelable("key_show_top_view", payHintData);
        arguments.putString("threshold", threshold);
        MobileMoneyFragment fragment = new MobileMoneyFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_mobile_money, container, false);
        Bundle arguments = requireArguments();
        PayHintData payHintData = arguments.getParcelable("key_show_top_view");
        TextView topView = root.findViewById(R.id.top_view);
        // The alert row is hidden both when no PayHintData was passed and when its alert text is
        // null or empty.
        boolean hasAlert = payHintData != null && !TextUtils.isEmpty(payHintData.alert);
        root.findViewById(R.id.top_container).setVisibility(hasAlert ? View.VISIBLE : View.GONE);
        if (hasAlert) {
            topView.setText(payHintData.alert);
        }
        String phoneNumber = arguments.getString("phone_number");
        ((TextView) root.findViewById(R.id.mobile_money_phone)).setText(phoneNumber);
        // The threshold comes in 1/10000 of the currency, as the paybill tab reads it: 6000000 is 600.
        long threshold = Long.parseLong(arguments.getString("threshold"));
        ((TextView) root.findViewById(R.id.mobile_money_threshold)).setText(getString(
                R.string.page_payment__free_deposit_for_vcurrency_threshold_or_more__KE, CountryManager.getCurrencySymbol(),
                String.format(Locale.US, "%,d", threshold / 10000)));
        amountInput = root.findViewById(R.id.mobile_money_amount);
        amountInput.setHint(getString(R.string.common_functions__amount_label, CountryManager.getTrimmedSymbol()));
        resultView = root.findViewById(R.id.mobile_money_result);
        depositButton = root.findViewById(R.id.mobile_money_deposit);
        // The lambda captures the phone number read from the arguments, and deposit sends that
        // number as phoneNo.
        depositButton.setOnClickListener(v -> deposit(phoneNumber));
        return root;
    }

    private void deposit(String phoneNumber) {
        BigDecimal amount;
        try {
            // Empty or non-numeric input makes BigDecimal throw NumberFormatException, which shows
            // the enter-amount prompt and sends nothing. For example, "25.5" parses to 25.5 and
            // goes out as payAmount 255000.0.
            amount = new BigDecimal(amountInput.getText().toString().trim());
        } catch (NumberFormatException e) {
            resultView.setText(R.string.p04_gh_withdraw_enter_amount);
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("phoneNo", phoneNumber);
        // Amounts go to the server scaled by 10000.
        body.addProperty("payAmount", amount.multiply(BigDecimal.valueOf(10000)));
        body.addProperty("payChId", 40);
        body.addProperty("channel", MPESA);
        // The button stays off until a callback runs, so a second tap cannot send the request
        // twice while one is pending.
        depositButton.setEnabled(false);
        ApiServices.INSTANCE.getPocketApiService().submitDeposit(body.toString())
                .enqueue(new CallbackWrapper<BaseResponse<JsonObject>>(this) {
                    @Override
                    public void onResponseSuccess(BaseResponse<JsonObject> response) {
                        depositButton.setEnabled(true);
                        // Success needs both bizCode 10000 and non-null data; a success code with
                        // null data falls through to showing the message.
                        if (response.bizCode == 10000 && response.data != null) {
                            // JsonUtils reads tradeId from the response data, and the waiting page
                            // receives it together with the phone number and the channel name.
                            MedialOtherActivity.start(requireActivity(), JsonUtils.getString(response.data, "tradeId"), phoneNumber, MPESA);
                        } else {
                            resultView.setText(response.message);
                        }
                    }

                    @Override
                    public void onResponseFailure(Throwable t) {
                        depositButton.setEnabled(true);
                        resultView.setText(R.string.common_feedback__something_went_wrong_please_try_again);
                    }
                });
    }
}
