/*
 * Title bar view that shows register and login buttons when no account is signed in, and a balance
 * readout when one is. The constructor inflates the layout and caches the child views.
 * refreshBalance reads the account and cached assets from AccountHelper each time it is called, so
 * the bar keeps the layout's default visibility until a caller invokes it.
 */
package com.elnetia.android.virtual;

import android.accounts.Account;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.AmountFormatter;

import com.elnetia.android.auth.AccountHelper;
import com.elnetia.android.gp.R;
import com.elnetia.android.service.AssetsInfo;

import app.country.CountryManager;

public class TitleBar extends RelativeLayout {

    private TextView balanceText;
    private TextView titleText;
    private View registerButton;
    private View loginButton;
    private View dividerLine;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflating with this as the root attaches the layout's children directly to the bar, so
        // the findViewById lookups below resolve against them.
        View.inflate(getContext(), R.layout.title_bar, this);

        balanceText = (TextView) findViewById(R.id.balance);
        titleText = (TextView) findViewById(R.id.title);
        registerButton = findViewById(R.id.register);
        loginButton = findViewById(R.id.login);
        dividerLine = findViewById(R.id.divide_line);
    }

    public void refreshBalance() {
        Account account = AccountHelper.getInstance().getAccount();

        if (account == null) {
            registerButton.setVisibility(VISIBLE);
            loginButton.setVisibility(VISIBLE);
            dividerLine.setVisibility(VISIBLE);
            balanceText.setVisibility(GONE);
        } else {
            registerButton.setVisibility(GONE);
            loginButton.setVisibility(GONE);
            dividerLine.setVisibility(GONE);
            balanceText.setVisibility(VISIBLE);

            AssetsInfo assetsInfo = AccountHelper.getInstance().getAssetsInfo();
            // The balance is shown only when the cached assets belong to the current account;
            // assets from another account, or none yet, display "--" instead.
            if (assetsInfo != null && account.equals(assetsInfo.account)) {
                balanceText.setText(CountryManager.prefixCurrency(
                        AmountFormatter.format(assetsInfo.balance)));
            } else {
                balanceText.setText("--");
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Takes a string resource id, which setText resolves, rather than literal text.
     */
    public void setTitle(int title) {
        titleText.setText(title);
    }
}
