/*
 * Shows the result of a completed transfer, using the amount, transferTo and tradeNo extras of the
 * launching intent, and routes the user onward. Done and back both navigate to the home
 * destination and finish. The history button opens the transaction list filtered to withdrawals
 * and finishes. While the activity is paused the window is marked secure, and the mark is removed
 * on resume.
 */
package com.elnetia.android.paystack.p2p;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.elnetia.android.activity.BaseActivity2;
import com.elnetia.android.gp.R;
import com.elnetia.android.service.IRequireAccount;
import com.elnetia.android.transaction.domain.model.TxCategory;

import app.gift.navigation.Destination;
import route.RouteFactory;
import app.util.AmountFormatter;
import app.util.ServiceLocator;

public class TransferSuccessActivity extends BaseActivity2 implements View.OnClickListener, IRequireAccount {

    private String amount;
    private String transferTo;
    private String tradeNo;

    private TextView amountView;
    private TextView transferToView;
    private TextView transferNumberView;
    private TextView tradeNoView;
    private TextView titleView;

    /**
     * Finishing after navigating keeps this screen out of the back stack.
     */
    private void returnToHome() {
        ServiceLocator.getPiService().navigate(RouteFactory.create(Destination.HOME));
        finish();
    }

    private void initViews() {
        amountView = (TextView) findViewById(R.id.amount);
        transferToView = (TextView) findViewById(R.id.transfer_to);
        transferNumberView = (TextView) findViewById(R.id.transfer_number);
        tradeNoView = (TextView) findViewById(R.id.tradeNo);
        titleView = (TextView) findViewById(com.appsflyer.R.id.title);

        // The amount extra is parsed with Long.valueOf before formatting, so it must be a
        // whole-number string. An empty or missing amount leaves the view as laid out.
        if (!TextUtils.isEmpty(amount)) {
            long amountLong = Long.valueOf(amount);
            amountView.setText(AmountFormatter.format(amountLong));
        }
        // The recipient goes into the number view, while transferToView below gets a fixed label.
        transferNumberView.setText(transferTo);
        tradeNoView.setText(tradeNo);

        findViewById(R.id.done_btn).setOnClickListener(this);
        findViewById(R.id.history).setOnClickListener(this);
        titleView.setText(getString(R.string.component_supporter__transfer_succceeded));
        transferToView.setText(getString(R.string.component_supporter__transfer_to));
    }

    @Override
    public void onBackPressed() {
        returnToHome();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.history) {
            Bundle b = new Bundle();
            // Passes the withdrawals category code so the transactions screen opens already
            // filtered.
            b.putInt("key_param_tx_category", TxCategory.Withdrawals.INSTANCE.getCode());
            ServiceLocator.getPiService().navigate(RouteFactory.create(Destination.ME_TRANSACTIONS), b);
            finish();
        } else if (view.getId() == R.id.done_btn) {
            returnToHome();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_success);

        // Missing extras stay null, which shows as empty text.
        if (getIntent() != null) {
            amount = getIntent().getStringExtra("amount");
            transferTo = getIntent().getStringExtra("transferTo");
            tradeNo = getIntent().getStringExtra("tradeNo");
        }

        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Keep the transfer details out of the recent-apps snapshot.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is only needed for the snapshot, so it is cleared while the screen is in front.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }
}
