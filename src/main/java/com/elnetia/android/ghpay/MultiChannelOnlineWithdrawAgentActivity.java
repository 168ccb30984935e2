/*
 * Runs the registration KYC check on creation, reporting "withdraw" as its source. On a successful
 * result with a signed-in account it opens the multi-channel withdraw screen, passing the account
 * name as the "phoneNumber" extra. The window is marked secure while paused and cleared on resume,
 * matching the withdraw screen.
 */
package com.elnetia.android.ghpay;

import android.accounts.Account;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.elnetia.android.account.RegistrationKYC;
import com.elnetia.android.account.RegistrationKYCListener;
import com.elnetia.android.account.RegistrationKYCActivity;
import com.elnetia.android.auth.AccountHelper;
import com.elnetia.android.util.NavigationUtil;

public class MultiChannelOnlineWithdrawAgentActivity extends RegistrationKYCActivity implements RegistrationKYCListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkAccountAndRegistrationKYC();
    }

    @Override
    protected void onPause() {
        super.onPause();
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
        );
    }

    @Override
    protected String getRegistrationKYCSource() {
        return "withdraw";
    }

    @Override
    protected void onRegistrationKYCResult(RegistrationKYC.Result result) {
        Account account = AccountHelper.getInstance().getAccount();
        if (result.success && account != null) {
            Intent intent = new Intent(this, MultiChannelOnlineWithdrawActivity.class);
            intent.putExtra("phoneNumber", account.name);
            NavigationUtil.startActivity(this, intent);
        }
        // Runs on failure too, so this screen never stays open once the check reports.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }
}
