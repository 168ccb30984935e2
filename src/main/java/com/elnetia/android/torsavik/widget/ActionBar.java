/*
 * Builds the Instant Virtuals top bar in code as one horizontal row of five text views: back,
 * title, balance, Login and Register. The title soaks up the spare width, so back sits at the left
 * and the rest at the right. Callers toggle each part's visibility and attach its click listeners;
 * the bar keeps no state beyond its views.
 */
package com.elnetia.android.torsavik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnetia.android.gp.R;
import com.elnetia.android.service.AssetsInfo;

import java.math.BigDecimal;

/**
 * The Instant Virtuals screens' top bar: back, title, and the user's balance or the Login and
 * Register buttons.
 */
public class ActionBar extends LinearLayout {
    private final TextView back;
    private final TextView title;
    private final TextView balance;
    private final TextView login;
    private final TextView settings;

    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Views are added left to right in this order, which fixes their order on screen.
        back = add(context.getString(R.string.p14_back));
        title = add("");
        // Zero width with weight 1 makes the title fill all space the other four leave.
        title.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        balance = add("");
        login = add(context.getString(R.string.p14_login));
        // The settings field holds the Register button, whose listener is the second one given to
        // setLoginButtons.
        settings = add(context.getString(R.string.p14_register));
    }

    private TextView add(String text) {
        TextView v = new TextView(getContext());
        v.setText(text);
        // Padding is in pixels, not dp.
        v.setPadding(16, 16, 16, 16);
        addView(v);
        return v;
    }

    public void setBackButtonVisible(boolean visible) {
        back.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setBackButton(View.OnClickListener listener) {
        back.setOnClickListener(listener);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    /**
     * Toggles the same balance view as showBalance and hideBalance.
     */
    public void showUserInfo() {
        balance.setVisibility(VISIBLE);
    }

    public void hideUserInfo() {
        balance.setVisibility(GONE);
    }

    /** The balance comes in ten-thousandths of the currency. */
    public void setAssets(AssetsInfo assets, String symbol) {
        // A null assets clears the text; otherwise, for example, balance 123456789 becomes
        // 12345.6789, then truncates (never rounds up) to "12345.67" after the symbol.
        balance.setText(assets == null ? "" : symbol + " " + BigDecimal.valueOf(assets.balance).movePointLeft(4).setScale(2, java.math.RoundingMode.DOWN).toPlainString());
    }

    public void setUserInfoButton(View.OnClickListener listener) {
        balance.setOnClickListener(listener);
    }

    public void showBalance() {
        balance.setVisibility(VISIBLE);
    }

    public void hideBalance() {
        balance.setVisibility(GONE);
    }

    public void showLoginButtons() {
        login.setVisibility(VISIBLE);
        settings.setVisibility(VISIBLE);
    }

    public void hideLoginButtons() {
        login.setVisibility(GONE);
        settings.setVisibility(GONE);
    }

    public void setLoginButtons(View.OnClickListener onLogin, View.OnClickListener onSettings) {
        login.setOnClickListener(onLogin);
        settings.setOnClickListener(onSettings);
    }

    /** Asks the player to log in, as the Login button does. */
    public void showLoginDialog() {
        // Runs whatever listener setLoginButtons gave the Login button, even while that button is
        // hidden.
        login.performClick();
    }
}
