/*
 * The static start packs the amount, destination, account number, trade id and type into the
 * intent as extras, and onCreate reads them back by the same keys to fill this screen's title and
 * four text lines. Both methods must use the same extra keys, or the screen shows blank fields.
 */
package com.elnetia.android.basepay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.elnetia.android.gp.R;

/**
 * Shown after a deposit (type 1) or a withdrawal (type 2; 3 when it was accepted) went through: the amount, where it went,
 * the account number and the trade id. Done closes it.
 */
public class TransactionSuccessActivity extends InjectableActivity {

    public static void start(Context context, String amount, String destination, String number, String tradeId, int type) {
        Intent intent = new Intent(context, TransactionSuccessActivity.class);
        intent.putExtra("amount", amount);
        intent.putExtra("destination", destination);
        intent.putExtra("number", number);
        intent.putExtra("tradeId", tradeId);
        intent.putExtra("type", type);
        // Starting an activity from a context that is not an activity, such as the application,
        // requires FLAG_ACTIVITY_NEW_TASK; without it Android throws when startActivity is called.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.g2_activity_transaction_success);
        Intent intent = getIntent();
        // Any type other than 1 counts as a withdrawal, so 2 and 3 both get the withdrawal title.
        // A launch without the extra falls back to 1 and shows the deposit title.
        boolean withdrawal = intent.getIntExtra("type", 1) != 1;
        ((TextView) findViewById(R.id.transaction_success_title)).setText(withdrawal
                ? R.string.g2_transaction_success__withdrawal : R.string.g2_transaction_success__deposit);
        ((TextView) findViewById(R.id.transaction_success_amount)).setText(intent.getStringExtra("amount"));
        ((TextView) findViewById(R.id.transaction_success_destination)).setText(intent.getStringExtra("destination"));
        ((TextView) findViewById(R.id.transaction_success_number)).setText(intent.getStringExtra("number"));
        ((TextView) findViewById(R.id.transaction_success_trade_id)).setText(
                getString(R.string.g2_transaction_success__trade_id, intent.getStringExtra("tradeId")));
        // Done calls finish without setting a result, so the user goes back to whatever screen
        // lies below in the task.
        findViewById(R.id.transaction_success_done).setOnClickListener(v -> finish());
    }
}
