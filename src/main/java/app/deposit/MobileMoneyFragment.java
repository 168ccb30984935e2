package app.deposit;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnetia.android.data.PayHintData;
import com.elnetia.android.fragment.AssetsAwareFragment;
import com.elnetia.android.gp.R;

/**
 * The Kenya deposit screen's mobile-money tab: the number the M-Pesa request goes to, the channel's
 * alert (when it has text) and the free-deposit threshold, as KeDepositActivity hands them over.
 */
public class MobileMoneyFragment extends AssetsAwareFragment {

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
        boolean hasAlert = payHintData != null && !TextUtils.isEmpty(payHintData.alert);
        root.findViewById(R.id.top_container).setVisibility(hasAlert ? View.VISIBLE : View.GONE);
        if (hasAlert) {
            topView.setText(payHintData.alert);
        }
        ((TextView) root.findViewById(R.id.mobile_money_phone)).setText(arguments.getString("phone_number"));
        ((TextView) root.findViewById(R.id.mobile_money_threshold)).setText(arguments.getString("threshold"));
        return root;
    }
}
