/*
 * Shows a bingo tab fragment under a header with a back icon and an account balance label.
 * onCreate inflates the layout, wires the back icon to normal back handling and stores the balance
 * view, so it must run before updateBalance is called. updateBalance runs whenever
 * onAccountInfoUpdate reports new account info, and reads both the account and its assets from
 * AccountHelper.
 */
package com.elnetia.plugin.yyg.activities;

import android.accounts.Account;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.activity.SimpleActivity;
import app.country.CountryManager;
import app.util.AmountFormatter;

import com.elnetia.android.auth.AccountHelper;
import com.elnetia.android.gp.R;
import com.elnetia.android.service.AssetsInfo;
import com.elnetia.android.service.IGetAccountInfo;

import yyg.fragments.BingoTabFragment;

public class BingoActivity extends SimpleActivity implements View.OnClickListener, IGetAccountInfo {
    private TextView balanceView;
    private Fragment bingoFragment;

    public void updateBalance() {
        Account account = AccountHelper.getInstance().getAccount();

        // With no signed-in account the balance label is removed from the layout entirely.
        if (account == null) {
            balanceView.setVisibility(View.GONE);
        } else {
            balanceView.setVisibility(View.VISIBLE);

            AssetsInfo info = AccountHelper.getInstance().getAssetsInfo();

            // A placeholder is shown when assets are not loaded yet or belong to a different
            // account, so another account's balance is not displayed.
            if (info == null || !account.equals(info.account)) {
                balanceView.setText("--");
            } else {
                balanceView.setText(
                        CountryManager.getCurrencySymbol() + " " +
                                AmountFormatter.format(info.balance));
            }
        }
    }

    @Override
    public void onAccountInfoUpdate(AssetsInfo info) {
        updateBalance();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_icon) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yyg_activity_bingo);

        findViewById(R.id.back_icon).setOnClickListener(this);
        balanceView = (TextView) findViewById(R.id.balance);

        // The fragment is added only on a fresh start, because on restore the fragment manager
        // re-adds the saved fragment and adding it again would stack a duplicate; bingoFragment
        // then stays null.
        if (savedInstanceState == null) {
            bingoFragment = new BingoTabFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame, bingoFragment)
                    .commit();
        }
    }
}
