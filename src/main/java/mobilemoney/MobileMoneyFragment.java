/*
 * Builds a withdraw form from its fragment arguments and sends a withdrawal to the payment server.
 * newInstance packs the audit status, phone number and hint into the arguments. onCreateView reads
 * them back, fills the views and decides if the button works. A click runs withdraw, which parses
 * the amount, builds the JSON body and enqueues the request. The callbacks then re-enable the
 * button and write the outcome into the result view.
 */
package mobilemoney;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.data.CallbackWrapper;
import com.elnetia.android.data.CydaNexResponse;
import com.elnetia.android.data.PayHintData;
import com.elnetia.android.fragment.AssetsAwareFragment;
import com.elnetia.android.gp.R;

import java.math.BigDecimal;

import app.service.ApiServices;

/**
 * The withdraw page's mobile-money tab: the pay hint, the number the money goes to and the amount;
 * Withdraw asks the payment server for the trade and shows its answer. With a blocked audit status
 * (11-13) the form stays disabled.
 */
public class MobileMoneyFragment extends AssetsAwareFragment {

    /**
     * The keys written here must match the ones onCreateView reads; hint may be null.
     */
    public static MobileMoneyFragment newInstance(int auditStatus, String phoneNumber, PayHintData hint) {
        Bundle args = new Bundle();
        args.putInt("auditStatus", auditStatus);
        args.putString("phoneNumber", phoneNumber);
        args.putParcelable("hint", hint);
        MobileMoneyFragment fragment = new MobileMoneyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private EditText amountInput;
    private TextView resultView;
    private Button withdrawButton;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_gh_mobile_money_withdraw, container, false);
        Bundle args = requireArguments();
        PayHintData hint = args.getParcelable("hint");
        TextView hintView = root.findViewById(R.id.mobile_money_hint);
        // The hint is hidden when there is no hint or its alert text is empty.
        hintView.setVisibility(hint != null && !TextUtils.isEmpty(hint.alert) ? View.VISIBLE : View.GONE);
        if (hint != null) hintView.setText(hint.alert);
        ((TextView) root.findViewById(R.id.mobile_money_phone)).setText(args.getString("phoneNumber"));
        amountInput = root.findViewById(R.id.mobile_money_amount);
        resultView = root.findViewById(R.id.mobile_money_result);
        withdrawButton = root.findViewById(R.id.mobile_money_withdraw);
        // A missing audit status reads as 0, which leaves the button enabled.
        int auditStatus = args.getInt("auditStatus");
        withdrawButton.setEnabled(auditStatus != 11 && auditStatus != 12 && auditStatus != 13);
        // The phone number is read from the arguments again on each click.
        withdrawButton.setOnClickListener(v -> withdraw(args.getString("phoneNumber")));
        return root;
    }

    private void withdraw(String phoneNumber) {
        BigDecimal amount;
        try {
            // The text is trimmed before parsing; empty or non-numeric input, such as "1,000",
            // throws and shows the enter-amount message without sending.
            amount = new BigDecimal(amountInput.getText().toString().trim());
        } catch (NumberFormatException e) {
            resultView.setText(R.string.p04_gh_withdraw_enter_amount);
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("phoneNo", phoneNumber);
        // Amounts go to the server scaled by 10000, as the deposit page sends them.
        body.addProperty("payAmount", amount.multiply(BigDecimal.valueOf(10000)));
        body.addProperty("isConfirmAudit", 0);
        // Disabled while the request is in flight so it can't be sent twice; each callback enables
        // it again.
        withdrawButton.setEnabled(false);
        ApiServices.INSTANCE.getPocketApiService().submitCydaNex(body.toString())
                .enqueue(new CallbackWrapper<BaseResponse<CydaNexResponse>>(this) {
                    @Override
                    public void onResponseSuccess(BaseResponse<CydaNexResponse> response) {
                        withdrawButton.setEnabled(true);
                        // Only a bizCode of 10000 shows the submitted text; any other code shows
                        // the server's message.
                        resultView.setText(response.bizCode == 10000
                                ? getString(R.string.p04_gh_withdraw_submitted) : response.message);
                    }

                    @Override
                    public void onResponseFailure(Throwable t) {
                        withdrawButton.setEnabled(true);
                        // A failed call shows a generic retry message and keeps the amount the
                        // user typed.
                        resultView.setText(R.string.common_feedback__something_went_wrong_please_try_again);
                    }
                });
    }
}
