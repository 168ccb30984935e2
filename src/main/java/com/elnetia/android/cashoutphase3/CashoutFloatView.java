/*
 * Layout container that holds the instant cash-out view, the auto cash-out setting and result
 * views, and a tab bar, and looks each one up by id in onFinishInflate. Refresh requests and
 * cash-out info updates go to the instant and setting views only, so the result view and the tabs
 * receive neither. Whether info is forwarded depends on the cashoutEnabled flag, which is set from
 * outside.
 */
package com.elnetia.android.cashoutphase3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.material.tabs.TabLayout;
import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.data.CashOutLiteInfo;

public class CashoutFloatView extends RelativeLayout {

    public InstantCashoutView instantCashoutView;
    public AutoCashoutSettingView autoCashoutSettingView;
    public AutoCashoutResultView autoCashoutResultView;
    public TabLayout tabLayout;

    private boolean cashoutEnabled = false;

    public CashoutFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void refresh() {
        instantCashoutView.refresh();
        autoCashoutSettingView.refresh();
    }

    public void onCashOutInfoUpdated(CashOutLiteInfo info) {
        // When cashoutEnabled is true the update is dropped and neither child sees it.
        if (cashoutEnabled) {
            return;
        }
        instantCashoutView.onCashOutInfoChanged(info);
        autoCashoutSettingView.onCashOutInfoUpdated(info);
    }

    public void setCashoutEnabled(boolean enabled) {
        cashoutEnabled = enabled;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Each child must exist in the inflated layout, since refresh and the update methods use
        // these fields without null checks.
        instantCashoutView = findViewById(R.id.rc);
        // Registering a listener marks the child clickable, so taps on it are consumed here
        // instead of reaching views behind it.
        instantCashoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        autoCashoutSettingView = findViewById(R.id.auto_cash_out_setting);
        autoCashoutSettingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        autoCashoutResultView = findViewById(R.id.auto_cash_out_result);
        autoCashoutResultView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        tabLayout = findViewById(R.id.tab);
    }

    public CashoutFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
